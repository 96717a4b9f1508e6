// Stand-in for talex.zsw.basecore's MapTool (library not served): starts the map app's navigation to a point.
package talex.zsw.basecore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MapTool {
    private MapTool() {
    }

    public static void gaodeNaviActivity(Context context, String lat, String lon, String dev, String style) {
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
