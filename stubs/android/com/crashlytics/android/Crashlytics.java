package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit of the Fabric crash-reporting SDK, which is not served. It
 * reports nothing.
 */
public class Crashlytics {
}
