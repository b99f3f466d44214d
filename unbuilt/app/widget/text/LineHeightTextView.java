/*
 * Text view that, when c_2.U returns true for the context, also applies a line height taken from
 * the text appearance style passed to setTextAppearance.
 */
package app.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.widget.compat.CompatTextView;
import app.widget.style.StyleAttrs;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

public final class LineHeightTextView extends CompatTextView {
    @Override
    public final void setTextAppearance(Context context, int id) {
        super.setTextAppearance(context, id);
        boolean enable = c_2.U(context, 2130904301, true);
        if (enable) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(id, StyleAttrs.TEXT_APPEARANCE);
            Context context1 = getContext();
            int lineHeightPx = -1;
            // Indexes 2 and 4 are tried in that order, and -1 marks that no size was found.
            int[] attrs = {2, 4};
            // first attribute that resolves to a non-negative size wins
            for (int i = 0; i < 2 && lineHeightPx < 0; i++) {
                int attr = attrs[i];
                lineHeightPx = d_2.v(context1, ta, attr, -1);
            }
            // The size has already been read out, so the TypedArray can be recycled before it is
            // used.
            ta.recycle();
            // A negative value means neither attribute gave a size, so the current line height is
            // kept.
            if (lineHeightPx >= 0) {
                this.setLineHeight(lineHeightPx);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }
}
