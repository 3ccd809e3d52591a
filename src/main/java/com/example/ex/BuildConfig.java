package com.example.ex;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
