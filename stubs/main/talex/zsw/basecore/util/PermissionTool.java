// Stand-in for talex.zsw.basecore's PermissionTool (library not served): the permission result callback.
package talex.zsw.basecore.util;

import java.util.List;

public final class PermissionTool {
    private PermissionTool() {
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
