/*
 * Declares DPI calls by openId and device code: fetch starred DPIs, fetch selected ones, replace a
 * custom or starred value. All of them return void.
 */
package com.dormeren.mouse.dao.IDao;

public interface IDpiHttpDao {
    void getAllStarDpis(String openId, String deviceCode, int count);
    void getSelectedDpis(String openId);
    void replaceCustomDpi(String openId, String deviceCode, String value, int index);
    void replaceStarDpi(String openId, String deviceCode, String value);
}
