/*
 * Holds two string fields for a subscribe action's reply and has no logic.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

/**
 * 订阅和取消订阅接口返回数据
 */
public class SubscribeOperatorDataResult {
	public String msg; // 返回信息
	public String hottype;// 返回热度类型，1：上升，2：下降，0：无任何改变
}
