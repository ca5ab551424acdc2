package com.mineza.lib.videoplayer;

public final class R {
	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
	}
	public static final class string {
		public static final int app_name = 0x7f0a004a;
	}
}
