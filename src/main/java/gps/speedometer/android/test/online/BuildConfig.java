package gps.speedometer.android.test.online;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
