/*
 * Gathers the Bluetooth LE identifiers used to talk to the device: one service holding three
 * characteristics, plus the descriptor that switches notification or indication on. All of them
 * use the Bluetooth base form, so only their first group differs.
 */
package com.dormeren.mouse.ble;

import java.util.UUID;

/**
 * The device's GATT service and characteristics.
 */
public class Uuids {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** The mouse: commands are written here and replies come back on it by indication. */
    public static final UUID TE_ZHENG_MA = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** The keyboard: commands are written here. */
    public static final UUID TE_ZHENG_MA_REQUEST = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /** The keyboard: replies come back here by notification. */
    public static final UUID TE_ZHENG_MA_RESPONSE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    /** The standard client characteristic configuration descriptor. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Another name for the same descriptor, not a separate UUID.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_on = CLIENT_CHARACTERISTIC_CONFIG;
}
