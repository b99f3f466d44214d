package B;

import android.content.Context;

import c0.q1_2;

import com.zendador.cloudx.ui.login.LoginActivity;
import com.zendador.cloudx.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A zero-argument action. The kind picks how the three stored values are cast and used.
 */
public final class j_2 implements o4.a_2 {
    public final int i;
    public final Object j, k, l_2;

    /**
     * This form always uses kind 8, and the holder argument is not stored.
     */
    public j_2(g0.s_2 composer, h0.a_2 changes, g0.A0_2 reader, g0.Y_2 holder) {
        this.i = 8;
        this.j = composer;
        this.k = changes;
        this.l_2 = reader;
    }

    public j_2(Object first, Object second, Object third, int kind) {
        this.i = kind;
        this.j = first;
        this.k = second;
        this.l_2 = third;
    }

    @Override
    public final Object a() {
        int i = this.i;
        b4.n_2 unit = b4.n_2.a;
        switch (i) {
            case 5:
                LoginActivity activity = (LoginActivity) this.j;
                o4.c_2 showToast = (o4.c_2) this.k;
                g0.N0_2 phone = (g0.Z) this.l_2;
                int defaultCode = LoginActivity.DEFAULT_CODE;
                String value = (String) phone.getValue();
                // Only an 11-character value starts the request. Anything else shows the toast
                // instead.
                if (value.length() == 11) {
                    W3.s_2 loginViewModel = (W3.s_2) activity.viewModel.getValue();
                    String phoneNumber = (String) phone.getValue();
                    z4.v_2.r(androidx.lifecycle.W_2.i(loginViewModel), null, new p_2(loginViewModel, phoneNumber, null, 11), 3);
                } else {
                    showToast.f("请输入正确的手机号");
                }
                return unit;
            case 6:
                z4.t_2 scope = (z4.t_2) this.j;
                Context context = (Context) this.k;
                String version = (String) this.l_2;
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                z4.v_2.r(scope, null, new V3.A_2(context, version, null, 4), 3);
                return unit;
            case 7:
                z4.t_2 launchScope = (z4.t_2) this.j;
                Context settingsContext = (Context) this.k;
                q1_2 fragmentManager = (q1_2) this.l_2;
                int settingsDefault = SettingsActivity.DEFAULT_INDEX;
                G4.e_2 dispatcher = z4.D_2.a;
                z4.v_2.r(launchScope, G4.d_2.k, new f0_2(settingsContext, fragmentManager, null, 19), 2);
                return unit;
        }
    }
}
