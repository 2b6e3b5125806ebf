package app.common.core.web;

/** Intent extras of WebViewActivity. */
public final class WebExtras {
    public static final String EXTRA_URL = "url";
}
