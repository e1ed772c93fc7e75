/*
 * Builds the byte frames the service sends: 0xAA, a length byte equal to parameter count plus one,
 * a header checksum, the command, its parameters, an XOR checksum and a closing 0x55.
 */
package com.dormeren.mouse.ble;

/**
 * 蓝牙计算公式类
 */
public class BluetoothFormula {

    /**
     * The output is params.length + 6 bytes. The header checksum is (0xAA + length byte) & 0xFF,
     * and the data checksum XORs bytes 0 through 3 + params.length, header included; order 0x09
     * with no parameters gives AA 01 AB 09 09 55.
     */
    public static byte[] params2Bytes(int order, int... params) {
        // 参数
        int length = params.length + 6;
        byte[] result = new byte[length];
        Integer[] data = new Integer[length];

        // 第一段：AA 数据长度(参数个数+1) 数据校验位：0xAA和数据长度字段形成的校验位
        data[0] = 0xAA;
        data[1] = params.length + 1;
        data[2] = ((data[0] + data[1]) & 0xFF);
        // 第二段数据 指令 参数 数据校验位
        data[3] = order;
        for (int i = 4; i < params.length + 4; i++) {
            data[i] = (params[i - 4]);
        }
        Integer code = 0;
        for (int j = 0; j < params.length + 4; j++) {
            code ^= (data[j]);
        }
        data[4 + params.length] = code;

        // 第三段 0x55
        data[4 + params.length + 1] = 0x55;

        // 存进result数组中
        for (int i = 0; i < length; i++) {
            // Only the low 8 bits of each value are kept, so a parameter of 0x1FF is sent as 0xFF.
            result[i] = (byte) data[i].intValue();
        }
        return result;
    }

    /**
     * Same body as params2Bytes, so it returns the same bytes for the same arguments.
     */
    public static byte[] params2Bytess(int order, int... params) {
        // 参数
        int length = params.length + 6;
        byte[] result = new byte[length];
        Integer[] data = new Integer[length];

        // 第一段：AA 数据长度(参数个数+1) 数据校验位：0xAA和数据长度字段形成的校验位
        data[0] = 0xAA;
        data[1] = params.length + 1;
        data[2] = ((data[0] + data[1]) & 0xFF);
        // 第二段数据 指令 参数 数据校验位
        data[3] = order;
        for (int i = 4; i < params.length + 4; i++) {
            data[i] = (params[i - 4]);
        }
        Integer code = 0;
        for (int j = 0; j < params.length + 4; j++) {
            code ^= (data[j]);
        }
        data[4 + params.length] = code;

        // 第三段 0x55
        data[4 + params.length + 1] = 0x55;

        // 存进result数组中
        for (int i = 0; i < length; i++) {
            result[i] = (byte) data[i].intValue();
        }
        return result;
    }
}
