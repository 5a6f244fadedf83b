package com.valdato.airport;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
