// Stand-in for talex.zsw.basecore's PermissionHelper (library not served): answers from the real permission state.
package talex.zsw.basecore.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestCamera(PermissionTool.FullCallback callback) {
        request(callback, Manifest.permission.CAMERA);
    }

    public static void requestStorage(PermissionTool.FullCallback callback) {
        request(callback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens this app's page in the system settings. */
    public static void launchAppDetailsSettings() {
        Context context = Tool.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** All granted -> onGranted; otherwise onDenied with the missing ones (none known to be denied forever). */
    private static void request(PermissionTool.FullCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(Tool.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
        } else {
            callback.onDenied(new ArrayList<>(), missing);
        }
    }
}
