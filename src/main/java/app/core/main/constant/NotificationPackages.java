package app.core.main.constant;

/** Packages whose notifications the band shows as a call or as a text message. */
public final class NotificationPackages {
    public static final String callPackage = "com.android.dialer";
    public static final String messagePackage = "com.android.mms";
}
