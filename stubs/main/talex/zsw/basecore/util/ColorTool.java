// Stand-in for talex.zsw.basecore's ColorTool (library not served): colour resources through the application context.
package talex.zsw.basecore.util;

import androidx.core.content.ContextCompat;

public final class ColorTool {
    private ColorTool() {
    }

    public static int getColorById(int resId) {
        return ContextCompat.getColor(Tool.getContext(), resId);
    }
}
