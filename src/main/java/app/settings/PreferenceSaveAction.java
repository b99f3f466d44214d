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
 * No-argument action whose fields are cast per kind. Kind 0 reads them as activity, scope holder,
 * states and snackbar host; any other kind reads them as p0 holder data.
 */
public final class PreferenceSaveAction implements Function0 {
    public final int kind;
    public final Object owner;
    public final Object prefs;
    public final Object nameState;
    public final Object delimiterState;
    public final Object selection;
    public final Object extras;

    public PreferenceSaveAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i) {
        this.kind = i;
        this.owner = obj;
        this.prefs = obj2;
        this.nameState = obj3;
        this.delimiterState = obj4;
        this.selection = obj5;
        this.extras = obj6;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.owner;
        Object obj2 = this.prefs;
        Object obj3 = this.nameState;
        Object obj4 = this.delimiterState;
        Object obj5 = this.selection;
        Object obj6 = this.extras;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                // The file name and the delimiter are written in two separate edits, each applied
                // on its own. After that, selection is set to false and SettingsCoroutineBlock is
                // launched in the scope.
                DownloadActivity downloadActivity = (SettingsActivity) obj;
                CoroutineScope scopeholder = (CoroutineScope) obj2;
                MutableState mutableliveData = (MutableState) obj3;
                MutableState mutablelivedata = (MutableState) obj4;
                MutableState mutableliveData2 = (MutableState) obj5;
                SnackbarHostState snackbarHostState = (SnackbarHostState) obj6;
                MultiTypeHolder multiTypeHolder = downloadActivity.getPrefs();
                String fileName = ((TextFieldValue) mutableliveData.getValue()).getText();
                SharedPreferences.Editor edit = ((SharedPreferences) multiTypeHolder.getTarget()).edit();
                edit.putString("download_file_name", fileName);
                edit.apply();
                MultiTypeHolder multiTypeHolder2 = downloadActivity.getPrefs();
                String delimiter = (String) mutablelivedata.getValue();
                Intrinsics.checkNotNull(delimiter);
                SharedPreferences.Editor edit2 = ((SharedPreferences) multiTypeHolder2.getTarget()).edit();
                edit2.putString("artists_delimiter", delimiter);
                edit2.apply();
                mutableliveData2.setValue(Boolean.FALSE);
                BuildersKt.launch(scopeholder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutineBlock(snackbarHostState, null, 1));
                return unit;
            }
        }
        return null;
    }
}
