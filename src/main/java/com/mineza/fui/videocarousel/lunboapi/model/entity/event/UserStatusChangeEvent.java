/*
 * Reports a user status as an int; the constants name logout as 0 and login as 1.
 */
package com.mineza.fui.videocarousel.lunboapi.model.entity.event;

public class UserStatusChangeEvent {

	public static int USER_STATUS_EXIT = 0;
	public static int USER_STATUS_LOGIN = 1;

	public UserStatusChangeEvent(int userStatus) {
		mUserStatus = userStatus;
	}

	/**
	 * The -1 initializer runs before the constructor body, so the constructor's argument always
	 * replaces it.
	 */
	public int mUserStatus = -1;

	@Override
	public String toString() {
		return "UserStatusChangeEvent{" + "mUserStatus=" + mUserStatus + '}';
	}
}
