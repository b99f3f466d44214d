/*
 * Copies the search field's text into the view model's searchText after every edit, so the view
 * model always holds the latest text. The other two callbacks do nothing.
 */
package app.music2;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendador.cloudx.ui.home.MainActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into "null" instead of throwing.
        activity.getViewModel().searchText = String.valueOf(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
