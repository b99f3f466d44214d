/*
 * Saves the download file name and the artists delimiter from dialog state into shared
 * preferences, then hides the dialog and launches a coroutine that is given the snackbar host.
 * Only kind 0 does this work. The seven constructor arguments are held as untyped fields and are
 * cast only when invoke runs, so a caller must pass objects of the types the kind-0 branch
 * expects, or the casts throw ClassCastException. Any other kind does nothing and returns null
 * instead of Unit.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import app.download.DownloadActivity;
import app.ui.holder.MultiTypeHolder;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * No-argument action whose fields are cast per kind. Kind 0 reads them as activity, coroutine
 * scope, states and snackbar host.
 */
public final class PreferenceSaveAction implements Function0 {
    /**
     * Selects the branch in invoke. Only 0 has behaviour, and every other value falls through to
     * return null.
     */
    public final int kind;
    /**
     * For kind 0 this is the settings activity, and its getPrefs result supplies the
     * SharedPreferences that both edits write to.
     */
    public final Object owner;
    public final Object scope;
    public final Object nameState;
    public final Object delimiterState;
    /**
     * For kind 0 this is a MutableState of Boolean, set to false only after both preferences have
     * been applied.
     */
    public final Object dialogVisible;
    public final Object snackbarHostState;

    /**
     * Stores each argument unchanged with no type check. kind comes last in the argument list even
     * though it is assigned first.
     */
    public PreferenceSaveAction(Object owner, Object scope, Object nameState, Object delimiterState, Object dialogVisible, Object snackbarHostState, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
        this.nameState = nameState;
        this.delimiterState = delimiterState;
        this.dialogVisible = dialogVisible;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // The file name and the delimiter are written in two separate edits, each applied
                // on its own. After that, dialogVisible is set to false and SettingsCoroutineBlock
                // is launched in the scope.
                DownloadActivity downloadActivity = (SettingsActivity) this.owner;
                CoroutineScope scope = (CoroutineScope) this.scope;
                MutableState nameState = (MutableState) this.nameState;
                MutableState delimiterState = (MutableState) this.delimiterState;
                MutableState dialogVisible = (MutableState) this.dialogVisible;
                SnackbarHostState snackbarHostState = (SnackbarHostState) this.snackbarHostState;
                MultiTypeHolder prefs = downloadActivity.getPrefs();
                // The TextFieldValue text is stored as it is, so an empty field saves an empty
                // string under download_file_name.
                String fileName = ((TextFieldValue) nameState.getValue()).getText();
                // The holder's target must be a SharedPreferences or this cast throws before
                // anything is saved.
                SharedPreferences.Editor edit = ((SharedPreferences) prefs.getTarget()).edit();
                edit.putString("download_file_name", fileName);
                // apply() returns without waiting for the disk write, and the new value is already
                // visible to later reads from the same preferences.
                edit.apply();
                String delimiter = (String) delimiterState.getValue();
                // A null delimiter throws here after the file name has already been applied, which
                // leaves the name saved, the delimiter unchanged and the dialog still visible.
                Intrinsics.checkNotNull(delimiter);
                SharedPreferences.Editor delimiterEdit = ((SharedPreferences) prefs.getTarget()).edit();
                delimiterEdit.putString("artists_delimiter", delimiter);
                delimiterEdit.apply();
                // The dialog is hidden only once both saves have got this far.
                dialogVisible.setValue(Boolean.FALSE);
                // CoroutineStart.DEFAULT schedules the block at once in the given scope. The null
                // and 1 are passed to SettingsCoroutineBlock as given.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutineBlock(snackbarHostState, null, 1));
                return unit;
            }
        }
        // Reached for every kind except 0, and returns null rather than Unit.
        return null;
    }
}
