package com.telrania.kiddos;

/** Written by hand: the Maven build has no Android plug-in to generate it. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.telrania.kiddos";
}
