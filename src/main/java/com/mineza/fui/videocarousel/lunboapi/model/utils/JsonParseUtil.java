/*
 * Converts between JSON text and objects, using a new Gson instance on each call.
 */
package com.mineza.fui.videocarousel.lunboapi.model.utils;

import com.google.gson.Gson;

/**
 * 解析数据工具类，用于把json字符串转换为实体类/实体类转化为json字符串
 * 
 */
public class JsonParseUtil {
	
	public static <T> T parse(String aJson, Class<T> aClazz){
		
		Gson lGson = new Gson();
		T lEntity = lGson.fromJson(aJson, aClazz);
		
		return lEntity;
	}
	
	
	public static String toJson(Object aObj){
		
		// A null object returns null before Gson is reached.
		if(aObj == null){
			return null;
		}
		Gson lGson = new Gson();
		return lGson.toJson(aObj);
		
	}
}
