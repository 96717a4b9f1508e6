// Stand-in for talex.zsw.basecore's GlideTool (library not served): image loading handed on to Glide.
package talex.zsw.basecore.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideTool {
    private GlideTool() {
    }

    public static void loadImg(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
