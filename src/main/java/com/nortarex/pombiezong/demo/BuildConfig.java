package com.nortarex.pombiezong.demo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
