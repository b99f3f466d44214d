/*
 * Collects StaticLayout options in public fields, sets their defaults in the constructor, and
 * build() turns them into a StaticLayout.Builder chain. Before building, build() replaces null
 * text with an empty string, shortens text to the width when only one line is allowed, and clamps
 * end to the text length. It also switches single-line right-to-left text to opposite alignment.
 * These changes are written back to the fields, so later build() calls see them.
 */
package app.ui.support;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

import textinput.TextInputBinding;

public final class TextLayoutBuilder {
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    /**
     * Exclusive end index of the laid-out text; it starts at the full length and can only be
     * lowered by build().
     */
    public int end;
    public Layout.Alignment alignment;
    /**
     * Integer.MAX_VALUE means no line limit; a value of 1 turns on pre-ellipsizing and turns off
     * hyphenation.
     */
    public int maxLines;
    public float lineSpacingExtra;
    public float lineSpacingMultiplier;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;
    public boolean rtl;
    /**
     * When set, build() casts it to TextInputBinding and copies the break strategy it reaches
     * through that binding's layout.
     */
    public BreakStrategySource breakStrategyOwner;
    public int hyphenationFrequency;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingExtra = 0.0F;
        this.lineSpacingMultiplier = 1.0F;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }

        // A negative width becomes 0, for example -5 gives 0, and this clamped value is used for
        // both ellipsizing and layout.
        int width = Math.max(0, this.width);
        CharSequence text = this.text;
        if (maxLines == 1) {
            text = TextUtils.ellipsize(text, paint, (float) width, ellipsize);
        }
        // Ellipsizing can shorten the text; for example, 20 characters cut to 12 with end at 20
        // leaves end at 12, so the range stays inside the text.
        this.end = Math.min(text.length(), this.end);

        if (this.rtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder builder;
        builder = StaticLayout.Builder.obtain(text, 0, this.end, paint, width)
                .setAlignment(this.alignment)
                .setIncludePad(this.includePad)
                .setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

        if (this.ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }

        builder.setMaxLines(this.maxLines);
        // Line spacing is set only when it differs from the defaults of 0 extra and a multiplier
        // of 1.
        if (this.lineSpacingExtra != 0f || this.lineSpacingMultiplier != 1f) {
            builder.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
        }

        // Hyphenation applies only to multi-line layouts.
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }

        if (this.breakStrategyOwner != null) {
            builder.setBreakStrategy(((TextInputLayout) ((TextInputBinding) breakStrategyOwner).layout).C.getBreakStrategy());
        }

        return builder.build();
    }
}
