/*
 * Base for the response beans: it holds a result code and message, and isSuccess treats code 0 as
 * success and any other value, including -1, as failure.
 */
package com.dormeren.mouse.bean;

public class BaseBean {
    private int ret_num;
    private String ret_msg;

    public BaseBean(int ret_num, String ret_msg) {
        this.ret_num = ret_num;
        this.ret_msg = ret_msg;
    }

    /**
     * Leaves ret_num at 0, so a bean built this way reports success until a code is set.
     */
    public BaseBean() {}

    /**
     * The flag is ignored: any call builds a failed bean with code -1 and the JSON parse error
     * message.
     */
    public BaseBean(boolean parseFailed) {
        this(-1, "解析JSON错误");
    }

    public int getRet_num() {
        return ret_num;
    }

    public void setRet_num(int ret_num) {
        this.ret_num = ret_num;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public boolean isSuccess() {
        return this.ret_num == 0; // 返回0表示成功
    }
}
