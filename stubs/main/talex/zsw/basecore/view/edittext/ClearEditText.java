// Stand-in for talex.zsw.basecore's ClearEditText (library not served): an EditText usable in layouts.
package talex.zsw.basecore.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearEditText extends EditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
