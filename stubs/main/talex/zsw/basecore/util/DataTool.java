// Stand-in for talex.zsw.basecore's DataTool (library not served): string resources through the application context.
package talex.zsw.basecore.util;

public final class DataTool {
    private DataTool() {
    }

    public static String getString(int resId) {
        return Tool.getContext().getString(resId);
    }
}
