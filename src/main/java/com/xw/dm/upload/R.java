package com.xw.dm.upload;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = 2131230754;
    }
}
