/*
 * Holds a server time that stays -1 until assigned; toString labels it TimeBean.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity;

public class TimeModel {
	public long serverTime = -1;

	@Override
	public String toString() {
		return "TimeBean{" + "serverTime=" + serverTime + '}';
	}
}
