// Stand-in for talex.zsw.basecore's IntentTool (library not served): an intent that opens a web address.
package talex.zsw.basecore.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentTool {
    private IntentTool() {
    }

    public static Intent getWebIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
