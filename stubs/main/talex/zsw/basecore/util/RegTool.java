// Stand-in for talex.zsw.basecore's RegTool (library not served): empty checks and a simple mainland mobile number check.
package talex.zsw.basecore.util;

import java.util.regex.Pattern;

public final class RegTool {
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    private RegTool() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence s) {
        return s != null && MOBILE_SIMPLE.matcher(s).matches();
    }
}
