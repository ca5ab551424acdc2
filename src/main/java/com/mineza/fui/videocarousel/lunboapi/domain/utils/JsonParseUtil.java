package com.mineza.fui.videocarousel.lunboapi.domain.utils;

import com.google.gson.Gson;

/**
 * 对外提供将json字符串转化成具体实体的工具类
 */

public class JsonParseUtil {
    /**
     * 转型
     *
     * @param aJson  json
     * @param aClazz 转型类
     * @param <T>    转型类的泛型
     * @return 转型后的类
     */
    public static <T> T parse(String aJson, Class<T> aClazz) {
        // A new Gson is created on every call; Gson yields null when aJson is null or empty.
        Gson lGson = new Gson();
        T lEntity = lGson.fromJson(aJson, aClazz);
        return lEntity;
    }

    /**
     * json化
     *
     * @param aObj json化对象
     */
    public static String toJson(Object aObj) {
        String lJson = null;
        // A null object gives null, not the JSON text "null".
        if (aObj != null) {
            Gson lGson = new Gson();
            lJson = lGson.toJson(aObj);
        }
        return lJson;
    }
}
