// Stand-in for talex.zsw.basecore's RichText (library not served): a TextView usable in layouts.
package talex.zsw.basecore.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichText extends TextView {
    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
