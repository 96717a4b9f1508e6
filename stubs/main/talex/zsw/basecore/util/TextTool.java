// Stand-in for talex.zsw.basecore's TextTool (library not served): builds styled text piece by piece.
package talex.zsw.basecore.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public final class TextTool {
    private TextTool() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder().append(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int lastStart;

        public Builder append(CharSequence piece) {
            lastStart = text.length();
            text.append(piece);
            return this;
        }

        /** Makes the last appended piece clickable. */
        public Builder setClickSpan(ClickableSpan span) {
            text.setSpan(span, lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView textView) {
            textView.setText(text);
        }
    }
}
