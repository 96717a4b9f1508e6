// Stand-in for talex.zsw.basecore's Tool (library not served): holds the application context for the other tools.
package talex.zsw.basecore.util;

import android.content.Context;

public final class Tool {
    private static Context context;

    private Tool() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
