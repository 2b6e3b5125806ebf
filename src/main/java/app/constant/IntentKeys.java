package app.constant;

import app.common.core.web.WebExtras;

public final class IntentKeys {
    /** The page WebViewActivity loads. */
    public static final String URL = WebExtras.EXTRA_URL;
}
