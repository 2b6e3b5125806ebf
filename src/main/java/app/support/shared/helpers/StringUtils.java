package app.support.shared.helpers;

import com.dradanor.orunningplus.OSportApplciation;

import java.util.Objects;

public final class StringUtils {
    private StringUtils() {
    }

    /** A new builder for a view's text; a null view throws with the view's name. */
    public static StringBuilder checkedStringBuilder(Object view, String name) {
        Objects.requireNonNull(view, name);
        return new StringBuilder();
    }

    /** The string resource; msg names the lookup in the null check. */
    public static String resourceString(int id, String msg) {
        return Objects.requireNonNull(OSportApplciation.getContext().getResources().getString(id), msg);
    }
}
