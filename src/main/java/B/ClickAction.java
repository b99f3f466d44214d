/*
 * Runs one of three click actions chosen by kind, each casting its three stored values in a fixed
 * way. Kind 5 checks a phone number held in Compose state and then either starts the login view
 * model's code request or shows a toast. Kinds 6 and 7 launch a settings coroutine block in the
 * given scope, kind 7 on the IO dispatcher.
 */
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
public final class ClickAction implements Function0 {
    public final int kind;
    public final Object first, second, third;

    public ClickAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 5:
                LoginActivity activity = (LoginActivity) this.first;
                Function1 showToast = (Function1) this.second;
                MutableState phone = (MutableState) this.third;
                String value = (String) phone.getValue();
                // Only an 11-character value starts the request. Anything else shows the toast
                // instead.
                if (value.length() == 11) {
                    LoginViewModel loginViewModel = activity.getViewModel();
                    String phoneNumber = (String) phone.getValue();
                    // The launch uses the view model's scope, so the request ends when that model
                    // is cleared rather than with the screen; sendCode itself moves the model's
                    // sendCodeState through loading to a result.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(loginViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> loginViewModel.sendCode(phoneNumber, continuation));
                } else {
                    showToast.invoke("请输入正确的手机号");
                }
                return unit;
            case 6:
                CoroutineScope scope = (CoroutineScope) this.first;
                Context context = (Context) this.second;
                String version = (String) this.third;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutineBlock(context, version, null, 4));
                return unit;
            case 7:
                CoroutineScope launchScope = (CoroutineScope) this.first;
                Context settingsContext = (Context) this.second;
                SnackbarHostState snackbarHostState = (SnackbarHostState) this.third;
                // Block kind 19 clears Glide's disk cache, which must not run on the main thread,
                // hence the IO dispatcher here.
                BuildersKt.launch(launchScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SettingsCoroutineBlock(settingsContext, snackbarHostState, null, 19));
                return unit;
        }
        // Kinds other than 5, 6 and 7 do nothing and return null rather than Unit.
        return null;
    }
}
