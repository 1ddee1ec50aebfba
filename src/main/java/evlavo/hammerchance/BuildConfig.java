package evlavo.hammerchance;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
