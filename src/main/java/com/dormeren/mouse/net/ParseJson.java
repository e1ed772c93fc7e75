/*
 * Turns a server response string into an instance of the requested class through fastjson, logging
 * the raw text first. A parse failure is logged and swallowed, so callers get null instead of an
 * exception and must check for it.
 */
package com.dormeren.mouse.net;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class ParseJson {
    /**
     * 将json字符串转为javabean
     *
     * @param <T>  javabean类型
     * @param json json字符串
     * @param cls  javabean类型
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T item = null;
        // Every response body is written in full to the log at warn level before parsing.
        Log.w("返回的json", json);
        try {
            item = JSONObject.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ParseJson", "服务器返回json数据错误");
        }
        return item;
    }

    public static <T extends AA & BB> AABB test(String str, Class<T> cls) {
        return new AABB();
    }

    public static <T> CC<T> makeC(Class<T> cls) {
        return new CC<>();
    }

    public static class AA {
        public void printAA() {
            System.out.println("AA");
        }
    }

    public interface BB {
        void printBB();
    }

    public static class AABB extends AA implements BB {
        @Override
        public void printBB() {

        }
    }

    public static class CC<T> {
    }
}
