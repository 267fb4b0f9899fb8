package com.raltania.Hummingbird;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
