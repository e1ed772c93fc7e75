/*
 * Declares device binding calls by openId: list the bound devices, bind one, unbind one. All of
 * them return void.
 */
package com.dormeren.mouse.dao.IDao;

public interface IDeviceBind {

    /**
     * 查询已绑定的设备
     */
    void getAllBindDevice(String openId);
    void bindDevice(String openId, String deviceCode, String deviceName);
    void unbindDevice(String openId, String unbindDeviceCode);
}
