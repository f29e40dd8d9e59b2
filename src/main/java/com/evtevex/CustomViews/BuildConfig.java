package com.evtevex.CustomViews;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
