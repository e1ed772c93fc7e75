package com.lanvarel.library.net;

import com.alibaba.fastjson.JSONObject;

/**
 * A thin wrapper over fastjson, so callers do not import it directly.
 */
public class ParseJson {

    /**
     * 解析json串，便于使用Json提供java化的对象。
     *
     * @param json             待解析json串
     * @param className        返回的对象类型class
     * @param <T>              返回的对象类型
     * @return  返回的对象
     */
    public static <T> T fromJson(String json, Class<T> className) {
        // fastjson's parseObject decides what happens with null or malformed JSON.
        return JSONObject.parseObject(json, className);
    }
}
