// Stand-in for talex.zsw.basecore's RxToast (library not served): short toasts on the application context.
package talex.zsw.basecore.view.other;

import android.widget.Toast;

import talex.zsw.basecore.util.Tool;

public final class RxToast {
    private RxToast() {
    }

    public static void normal(String message) {
        Toast.makeText(Tool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void error(String message) {
        normal(message);
    }

    public static void success(String message) {
        normal(message);
    }
}
