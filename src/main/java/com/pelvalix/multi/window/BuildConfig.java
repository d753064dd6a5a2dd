package com.pelvalix.multi.window;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
