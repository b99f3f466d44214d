package B;

import android.content.Context;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.login.screen.LoginViewModel;
import app.settings.SettingsCoroutineBlock;

import com.zendador.cloudx.ui.login.LoginActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A zero-argument action. The kind picks how the three stored values are cast and used.
 */
public final class j_2 implements Function0 {
    public final int i;
    public final Object j, k, l_2;

    public j_2(Object first, Object second, Object third, int kind) {
        this.i = kind;
        this.j = first;
        this.k = second;
        this.l_2 = third;
    }

    @Override
    public final Object invoke() {
        int i = this.i;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 5:
                LoginActivity activity = (LoginActivity) this.j;
                Function1 showToast = (Function1) this.k;
                MutableState phone = (MutableState) this.l_2;
                int defaultCode = LoginActivity.DEFAULT_CODE;
                String value = (String) phone.getValue();
                // Only an 11-character value starts the request. Anything else shows the toast
                // instead.
                if (value.length() == 11) {
                    LoginViewModel loginViewModel = activity.getViewModel();
                    String phoneNumber = (String) phone.getValue();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> loginViewModel.sendCode(phoneNumber, continuation));
                } else {
                    showToast.invoke("请输入正确的手机号");
                }
                return unit;
            case 6:
                CoroutineScope scope = (CoroutineScope) this.j;
                Context context = (Context) this.k;
                String version = (String) this.l_2;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutineBlock(context, version, null, 4));
                return unit;
            case 7:
                CoroutineScope launchScope = (CoroutineScope) this.j;
                Context settingsContext = (Context) this.k;
                SnackbarHostState snackbarHostState = (SnackbarHostState) this.l_2;
                BuildersKt.launch(launchScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SettingsCoroutineBlock(settingsContext, snackbarHostState, null, 19));
                return unit;
        }
        return null;
    }
}
