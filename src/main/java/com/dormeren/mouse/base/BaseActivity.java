/*
 * Gives every screen shared error toasts and a loader for the province, city and district lists of
 * the address pickers. initProvinceDatas reads an XML asset and fills three structures plus a
 * default current province and city.
 */
package com.dormeren.mouse.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dormeren.mouse.bean.BaseBean;
import com.lanvarel.library.base.MyBaseActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's activity base: the library's title bar and dialogs, the app's error messages and the
 * province/city data of the address pickers.
 */
public abstract class BaseActivity extends MyBaseActivity {

    /**
     * Stored before super.onCreate so that hooks run from there can read it. It is null on a first
     * launch.
     */
    protected Bundle savedInstanceState;

    /** Provinces, each province's cities and each city's districts (assets/province_data.xml). */
    protected String[] mProvinceDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    protected String mCurrentProviceName;
    protected String mCurrentCityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /** A request that did not come back with status 200. */
    public void httpError(int code) {
        // The status code is appended in parentheses after a fixed message, so a 404 shows that
        // message followed by (404).
        toastPrintShort("网络连接失败(" + code + ")");
    }

    /** A reply the server refused; a reply that could not be read arrives as null. */
    public void msgError(BaseBean baseBean) {
        // A null reply and an empty ret_msg both fall back to one fixed message.
        if (baseBean == null || TextUtils.isEmpty(baseBean.getRet_msg())) {
            toastPrintShort("数据错误");
        } else {
            toastPrintShort(baseBean.getRet_msg());
        }
    }

    protected void initProvinceDatas() {
        List<String> provinces = new ArrayList<String>();
        try {
            InputStream input = getAssets().open("province_data.xml");
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            List<String> cities = new ArrayList<String>();
            List<String> districts = new ArrayList<String>();
            String province = null;
            String city = null;
            // Walks the tags in order. A province tag starts a new city list, a city tag starts a
            // new district list, and each district name goes into the current city's list.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if ("province".equals(parser.getName())) {
                        province = name;
                        cities = new ArrayList<String>();
                    } else if ("city".equals(parser.getName())) {
                        city = name;
                        districts = new ArrayList<String>();
                    } else if ("district".equals(parser.getName())) {
                        districts.add(name);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // A city is filed only at its end tag, once all its districts are collected.
                    // City names are map keys, so a repeated name keeps the districts of the last
                    // such city.
                    if ("city".equals(parser.getName())) {
                        cities.add(city);
                        mDistrictDatasMap.put(city, districts.toArray(new String[districts.size()]));
                    } else if ("province".equals(parser.getName())) {
                        provinces.add(province);
                        mCitisDatasMap.put(province, cities.toArray(new String[cities.size()]));
                    }
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mProvinceDatas = provinces.toArray(new String[provinces.size()]);
        // Example: a single province P with city C yields mProvinceDatas {P} and current names P
        // and C. An empty asset leaves both current names unchanged.
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] cities = mCitisDatasMap.get(mCurrentProviceName);
            if (cities.length > 0) {
                mCurrentCityName = cities[0];
            }
        }
    }
}
