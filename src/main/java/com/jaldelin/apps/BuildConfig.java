package com.jaldelin.apps;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
