package com.bririlin.yzzsb.android.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
