package com.xw.dm.lib_alivcplay;

public final class R {
    public R() {
    }
}
