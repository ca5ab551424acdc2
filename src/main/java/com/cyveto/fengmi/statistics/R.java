package com.cyveto.fengmi.statistics;

public final class R {
    public static final class string {
        public static final int app_name = 2131361866;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;

    }
}
