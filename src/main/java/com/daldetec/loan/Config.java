/*
 * Process-wide static settings: two fixed SDK constants, plus channel and credential fields that
 * stay null until assigned.
 */
package com.daldetec.loan;

public class Config {

    public static final String SDK_SOURCE_TYPE = "4";
    public static final String SDK_VERSION = "1.4";
    public static String channel;
    public static String appId;
    public static String appSecret;
    public static String appKey;
}
