/*
 * Carries a device's stored name and type from a getDeviceInfo reply, both as plain strings with
 * no checking.
 */
package com.dormeren.mouse.bean;

/**
 * Reply of device/getDeviceInfo: the name the server keeps for a device, and its type.
 */
public class DeviceNameBean extends BaseBean {
    private String device_name;
    /**
     * The type is text, so callers compare it as a string.
     */
    private String device_type;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
