/*
 * Inserts pasted or dropped clip content into a TextView's editable text. Payloads from source 2
 * are handed back untouched; all others are consumed by writing each clip item's text at the
 * selection.
 */
package app.ui.touch;

import app.ui.holder.ContentPayload;
import app.ui.holder.ContentPayloadData;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHelper {
    public static ContentPayload onReceiveContent(View view, ContentPayload inputPayload) {
        // Level 3 is Log.DEBUG, so the payload is logged only when debug logging is on for this
        // tag.
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + inputPayload);
        }
        ContentPayloadData impl = inputPayload.impl;
        if (impl.getSource() == 2) {
            return inputPayload;
        }
        ClipData clip = impl.getClip();
        int flags = impl.getFlags();
        // The view must be a TextView whose text is an Editable, or these casts throw
        // ClassCastException.
        TextView targetView = (TextView) view;
        Editable editable = (Editable) targetView.getText();
        Context context = targetView.getContext();
        boolean handled = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence coerced;
            // Flag bit 1 asks for plain text: items are coerced to text, and any spans are dropped
            // by converting to String.
            if ((flags & 1) != 0) {
                coerced = item.coerceToText(context);
                if (coerced instanceof Spanned) {
                    coerced = coerced.toString();
                }
            } else {
                coerced = item.coerceToStyledText(context);
            }
            if (coerced != null) {
                if (!handled) {
                    // The first item replaces the selection; min and max handle reversed selection
                    // ends, and max with 0 turns a missing selection (-1) into position 0.
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    int start = Math.max(0, Math.min(selStart, selEnd));
                    int end = Math.max(0, Math.max(selStart, selEnd));
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, coerced);
                    handled = true;
                } else {
                    // Each later item goes at the cursor after a newline, so items end up one per
                    // line.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerced);
                }
            }
        }
        // Returns null whether or not any item had text, so the payload is never passed back from
        // here.
        return null;
    }
}
