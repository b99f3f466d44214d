/*
 * Builds a login activity on DownloadActivity. onCreate styles the system bars for the running API
 * level and sets a RecomposeBlock as the content. The other public methods draw screen parts
 * through the composer they receive. LoginScreen fills a scaffold with RecomposeBlock,
 * SnackbarSlot and LoginScaffoldContent blocks. The form methods keep text and flag states in
 * composer slots and pass input to handlers that hold this activity. Each drawing method opens
 * with W and a fixed key, draws or calls Q depending on its $changed bits, and finishes by storing
 * a block built from its own arguments in the scope returned by r.
 */
package com.zendador.cloudx.ui.login;

import A.l;

import F.d0_2;

import I4.z_2;

import J.G_2;

import N.a0;

import R0.h_2;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.viewinterop.a_2;

import app.download.DownloadActivity;

import app.login.LoginResultHandler;

import app.login.screen.LoginClickHandler;
import app.login.screen.LoginComposables;
import app.login.screen.LoginResult;
import app.login.screen.LoginScaffoldContent;
import app.login.screen.LoginTab;
import app.login.screen.LoginViewModel;
import app.login.screen.ParamRecomposeBlock;
import app.login.screen.RecomposeBlock;
import app.login.screen.SavedValueInit;
import app.login.screen.SnackbarSlot;
import app.login.screen.ViewModelProducer;

import app.music2.HomeSuspendAction;
import app.music2.ValueMapper;

import app.ui.lambda.CaptureCallback;
import app.ui.lambda.IconSlot;
import app.ui.lambda.SizeProvider;
import app.ui.lambda.StateSetter;

import app.ui.slot.ErrorSlot;

import c.C_2;
import c.o_2;
import c.p_2;
import c.q_2;
import c.r;

import c0.A_2;
import c0.T0;
import c0.a2_2;
import c0.e1_2;
import c0.f2_2;
import c0.n2_2;
import c0.o2_2;
import c0.q1_2;

import c1.N_2;

import g0.N0_2;
import g0.U_2;
import g0.Z;
import g0.m0_2;
import g0.r0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import p0.k;

import z4.t_2;

public final class LoginActivity extends DownloadActivity {

    /**
     * Built from LoginViewModel's class and three ViewModelProducer objects. CodeLoginForm casts
     * its getValue result to LoginViewModel on each pass.
     */
    public final z_2 viewModel;

    public LoginActivity() {
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        viewModel = new z_2(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelProducer(this, 1), factoryProducer, new ViewModelProducer(this, 2));
    }

    /**
     * Draws either a notice or an embedded view, depending on whether a cookie is already stored.
     */
    public final void WebLoginPage(Function1 onTouchEvent, g0.s_2 $composer, int $changed) {

        Intrinsics.checkNotNullParameter(onTouchEvent, "onTouchEvent");
        $composer.W(801638650);
        // h(this) adds bit 5 (32) or bit 4 (16). With $changed 2 and h false, i is 18 and i & 19
        // equals 18. N then gets false as its second argument, and when N returns false the else
        // branch calls Q.
        int i = $changed | ($composer.h(this) ? 32 : 16);
        if ($composer.N(i & 1, (i & 19) != 18)) {
            Object url$delegate = $composer.K();
            U_2 empty = g0.n_2.a;
            // The url state is seeded with a fixed start address only when K returns the empty
            // marker. It is stored back with f0 so later passes reuse it.
            if (url$delegate == empty) {
                url$delegate = g0.b_2.p("https://music.163.com/");
                $composer.f0(url$delegate);
            }
            Z url = (Z) url$delegate;
            // A non-empty cookie from getPrefs() shows only the notice asking the user to log out
            // before web login, in the w color read from A_2.a. The embedded view is not built
            // then.
            if (!getPrefs().getCookie().equals("")) {
                $composer.V(1599039757);
                long color = ((c0.z_2) $composer.j(A_2.a)).w;
                f2_2.b("请先退出登录后再进行网页登录",
                        androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.b), color, 0L, 0L,
                        0L, 0, false, 0, 0, null, $composer, 54, 262136);
                $composer.p(false);
            } else {
                $composer.V(1599387081);
                FillElement fillMax = androidx.compose.foundation.layout.c_2.b;
                boolean changed = $composer.h(this);
                Object factory = $composer.K();
                // The factory captures onTouchEvent, this activity and the url state, so it is
                // rebuilt whenever h(this) reports a change. The update callback below keeps its
                // first instance.
                if (changed || factory == empty) {
                    factory = new CaptureCallback(onTouchEvent, this, url, 11);
                    $composer.f0(factory);
                }
                Function1 viewFactory = (Function1) factory;
                Object update = $composer.K();
                if (update == empty) {
                    update = new StateSetter(url, 10);
                    $composer.f0(update);
                }
                a_2.a(viewFactory, fillMax, (Function1) update, $composer, 432);
                $composer.p(false);
            }
        } else {
            $composer.Q();
        }
        r0_2 scope = $composer.r();
        // The scope can be null. When present, it gets a block carrying the same onTouchEvent and
        // $changed, so the page can be drawn again from its original inputs.
        if (scope != null) {
            scope.d = new ParamRecomposeBlock(this, onTouchEvent, $changed, 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bar styles derive a Boolean from the decor view's resources through ValueMapper(9).
        // The start style passes 0 for both scrim values; the end style uses the two values from
        // c.n_2.
        Function1 startUiVis = new ValueMapper(9);
        C_2 startBarStyle = new C_2(0, 0, startUiVis);
        int scrim = c.n_2.a;
        int darkScrim = c.n_2.b;
        Function1 endUiVis = new ValueMapper(9);
        C_2 endBarStyle = new C_2(scrim, darkScrim, endUiVis);
        View view = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "getDecorView(...)");
        Resources $this$systemBarStyle$iv = view.getResources();
        Intrinsics.checkNotNullExpressionValue($this$systemBarStyle$iv, "getResources(...)");
        // isDark and isDark2 are each computed from their own style's function and passed to O in
        // that order.
        boolean isDark = (Boolean) startUiVis.invoke($this$systemBarStyle$iv);
        Resources $this$systemBarStyle$iv2 = view.getResources();
        Intrinsics.checkNotNullExpressionValue($this$systemBarStyle$iv2, "getResources(...)");
        boolean isDark2 = (Boolean) endUiVis.invoke($this$systemBarStyle$iv2);
        // Pick the system bar handling for the running API level
        int sdk = Build.VERSION.SDK_INT;
        a.a_2 impl;
        // Tests run from the newest API down, so each level takes the first match: 30 and up gets
        // c.s_2, 29 gets r, 28 gets q_2, 26 and 27 get p_2, and anything older gets o_2. For
        // example, SDK 27 fails the first three tests and gets p_2.
        if (sdk >= 30) {
            impl = new c.s_2();
        } else if (sdk >= 29) {
            impl = new r();
        } else if (sdk >= 28) {
            impl = new q_2();
        } else if (sdk >= 26) {
            impl = new p_2();
        } else {
            impl = new o_2();
        }
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        impl.O(startBarStyle, endBarStyle, window, view, isDark, isDark2);
        Window window2 = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "getWindow(...)");
        // i gets the window only after O has applied both styles.
        impl.i(window2);
        RecomposeBlock content = new RecomposeBlock(this, 0);
        // The RecomposeBlock with mode 0 becomes the content, wrapped in o0.c_2 with a fixed key
        // and true.
        d.b_2.a(this, new o0.c_2(1231782743, true, content));
    }

    /**
     * Draws the phone field, a second input and a login button in one layout. Both inputs are
     * states made through k.c.
     */
    public final void PhoneInputForm(int $changed, g0.s_2 $composer) {
        $composer.W(494614946);
        // Here h(this) sets bit 2 (4) or bit 1 (2). With $changed 0, h false gives 2, so (i3_3 &
        // 3) != 2 is false, while h true gives 4 and true.
        int i3_3 = $changed | ($composer.h(this) ? 4 : 2);
        if ($composer.N(i3_3 & 1, (i3_3 & 3) != 2)) {
            Object[] phoneInputs = new Object[0];
            boolean phoneInitChanged = $composer.h(this);
            Object phoneInit = $composer.K();
            U_2 empty = g0.n_2.a;
            if (phoneInitChanged || phoneInit == empty) {
                phoneInit = new SavedValueInit(this, 1);
                $composer.f0(phoneInit);
            }
            // Both states come from k.c with an empty inputs array. SavedValueInit mode 1 seeds
            // the phone and mode 2 the code, and each init is rebuilt when h(this) reports a
            // change.
            Z phone$delegate = (Z) k.c(phoneInputs, (Function0) phoneInit, $composer, 0);
            Object[] codeInputs = new Object[0];
            boolean codeInitChanged = $composer.h(this);
            Object codeInit = $composer.K();
            if (codeInitChanged || codeInit == empty) {
                codeInit = new SavedValueInit(this, 2);
                $composer.f0(codeInit);
            }
            Z code$delegate = (Z) k.c(codeInputs, (Function0) codeInit, $composer, 0);
            s0.r modifier$iv = androidx.compose.foundation.layout.b_2.f(s0.o_2.a, 24).d(androidx.compose.foundation.layout.c_2.b);
            F.r rowMeasurePolicy$iv = F.p_2.a(F.i_2.c, s0.c_2.u, $composer, 0);
            int j2 = Long.hashCode($composer.T);
            m0_2 localMap$iv = $composer.l();
            s0.r r = s0.a_2.c($composer, modifier$iv);
            R0.k.b.getClass();
            R0.i_2 constructor = R0.j_2.b;
            $composer.Y();
            // S chooses between k with the constructor and i0. The setters that follow run on
            // either path.
            if ($composer.S) {
                $composer.k(constructor);
            } else {
                $composer.i0();
            }
            g0.b_2.t($composer, rowMeasurePolicy$iv, R0.j_2.f);
            g0.b_2.t($composer, localMap$iv, R0.j_2.e);
            h_2 setCompositeKeyHash$iv$iv = R0.j_2.g;
            // The composite key hash is written only when S is set or the slot value differs from
            // j2, the hash of the composer's T field.
            if ($composer.S || !Intrinsics.areEqual($composer.K(), j2)) {
                l.n(j2, $composer, j2, setCompositeKeyHash$iv$iv);
            }
            g0.b_2.t($composer, r, R0.j_2.d);
            String phone = (String) phone$delegate.getValue();
            a0 phoneKeyboard = new a0(7, 115);
            FillElement fillWidth = androidx.compose.foundation.layout.c_2.a;
            boolean phoneChanged = $composer.f(phone$delegate);
            Object onPhoneChange = $composer.K();
            // Each change callback is bound to its own state and rebuilt when f reports that state
            // changed.
            if (phoneChanged || onPhoneChange == empty) {
                onPhoneChange = new StateSetter(phone$delegate, 11);
                $composer.f0(onPhoneChange);
            }
            T0.b(phone, (Function1) onPhoneChange, fillWidth, false, null, LoginComposables.phoneLabel, null, null, false, null, phoneKeyboard, null, true, 0, 0, null, null,
                    $composer, 1573248, 12779520, 8224696);
            String code = (String) code$delegate.getValue();
            float f = 12;
            s0.r codeModifier = androidx.compose.foundation.layout.b_2.i(fillWidth, 0.0f, f, 0.0f, 13);
            // The code field uses a0(7, 119) and a2_2.a, whereas the phone field uses a0(7, 115)
            // and T0.b.
            a0 codeKeyboard = new a0(7, 119);
            boolean codeChanged = $composer.f(code$delegate);
            Object onCodeChange = $composer.K();
            if (codeChanged || onCodeChange == empty) {
                onCodeChange = new StateSetter(code$delegate, 12);
                $composer.f0(onCodeChange);
            }
            a2_2.a(code, (Function1) onCodeChange, codeModifier, false, null, LoginComposables.codeLabel, null, codeKeyboard, null, 12, 5, null, null, $composer, 1573248);
            // Rebuilt when this activity or either state changed. It receives phone before code
            // with mode 1, whereas CodeLoginForm passes code before phone with mode 0.
            boolean loginChanged = $composer.h(this) | $composer.f(phone$delegate) | $composer.f(code$delegate);
            Object onLogin = $composer.K();
            if (loginChanged || onLogin == empty) {
                onLogin = new LoginClickHandler(this, phone$delegate, code$delegate, 1);
                $composer.f0(onLogin);
            }
            c0.s_2.b((Function0) onLogin, androidx.compose.foundation.layout.b_2.i(fillWidth, 0.0f, f, 0.0f, 13), false, null, null,
                    null, null, LoginComposables.loginButtonText, $composer, 805306416, 508);
            $composer.p(true);
        } else {

            $composer.Q();
        }
        r0_2 scope = $composer.r();
        if (scope != null) {
            // The stored RecomposeBlock uses mode 2 here and mode 4 in LoginScreen.
            scope.d = new RecomposeBlock(this, $changed, 2);
        }
    }

    /**
     * Lays out the tabbed login screen from a snackbar holder, the object from g0.b_2.j, a pager
     * over LoginTab.tabs and a send-code flag, all handed to e1_2.a.
     */
    public final void LoginScreen(int $changed, g0.s_2 $composer) {
        $composer.W(-530243076);
        int i3_3 = (($composer.h(this) ? 4 : 2) | $changed);
        if ($composer.N(i3_3 & 1, (i3_3 & 3) != 2)) {
            Object it$iv = $composer.K();
            U_2 empty = g0.n_2.a;
            // The snackbar holder and the g0.b_2.j object are created only when their slots are
            // empty. Later passes share the same instance of each with the slot blocks and
            // LoginScaffoldContent.
            if (it$iv == empty) {
                it$iv = new q1_2();
                $composer.f0(it$iv);
            }
            q1_2 snackBar = (q1_2) it$iv;
            Object value$iv$iv = $composer.K();
            if (value$iv$iv == empty) {
                value$iv$iv = g0.b_2.j($composer);
                $composer.f0(value$iv$iv);
            }
            t_2 coroutine = (t_2) value$iv$iv;
            i4.b_2 tabs = LoginTab.tabs;
            boolean tabsChanged = $composer.h(tabs);
            Object it$iv2 = $composer.K();
            if (tabsChanged || it$iv2 == empty) {
                it$iv2 = new SizeProvider(16, tabs);
                $composer.f0(it$iv2);
            }
            Function0 provider = (Function0) it$iv2;
            float pagerDefault = G_2.a;
            Object[] inputs = new Object[0];
            U2.b_2 saver = J.b_2.I;
            // The pager state comes from k.d with saver J.b_2.I. Its init captures the provider
            // and is rebuilt when d(0), c(0.0F) or f(provider) reports a change.
            boolean stateChanged = $composer.d(0) | $composer.c(0.0F) | $composer.f(provider);
            Object stateInit = $composer.K();
            if (stateChanged || stateInit == empty) {
                stateInit = new A.j_2(provider, 2);
                $composer.f0(stateInit);
            }
            J.b_2 pagerState = (J.b_2) k.d(inputs, saver, (Function0) stateInit, $composer, 0);
            // The provider is written into H on every drawn pass, so a pager state kept from an
            // earlier pass still reads the latest provider.
            pagerState.H.setValue(provider);
            Object it$iv3 = $composer.K();
            if (it$iv3 == empty) {
                it$iv3 = g0.b_2.p(Boolean.TRUE);
                $composer.f0(it$iv3);
            }
            // Starts true and is passed to LoginScaffoldContent with the pager state, the g0.b_2.j
            // object, the tabs, this activity and the snackbar holder.
            Z isShowSendCodePage = (Z) it$iv3;
            e1_2.a(s0.a_2.a(androidx.compose.foundation.layout.c_2.b, new d0_2()),
                    o0.h_2.d(-1672705856, new RecomposeBlock(this, 3), $composer), null, o0.h_2.d(1583676866, new SnackbarSlot(snackBar, 0), $composer),
                    null, 0, 0L, 0L, null, o0.h_2.d(-1535086325, new LoginScaffoldContent(pagerState, coroutine, isShowSendCodePage, tabs, this, snackBar), $composer), $composer,
                    805309488, 500);
        } else {

            $composer.Q();
        }
        r0_2 scope = $composer.r();
        if (scope != null) {
            scope.d = new RecomposeBlock(this, $changed, 4);
        }
    }

    /**
     * Draws the code-login form: a validated phone field, a code field with the sendCodeIcon
     * block, a login button and a fixed notice. Two effects report results through showSnackBar.
     */
    public final void CodeLoginForm(Function1 showSnackBar, g0.s_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter(showSnackBar, "showSnackBar");
        $composer.W(-918714665);
        // h(showSnackBar) sets bit 2 (4) or bit 1 (2), and h(this) sets bit 5 (32) or bit 4 (16).
        // i3 & 14 later isolates the showSnackBar part.
        int i3 = $changed | ($composer.h(showSnackBar) ? 4 : 2) | ($composer.h(this) ? 32 : 16);
        if ($composer.N(i3 & 1, (i3 & 19) != 18)) {
            Object phone$delegate = $composer.K();
            U_2 empty = g0.n_2.a;
            if (phone$delegate == empty) {
                phone$delegate = g0.b_2.p("");
                $composer.f0(phone$delegate);
            }
            Z phone = (Z) phone$delegate;
            Object code$delegate = $composer.K();
            if (code$delegate == empty) {
                code$delegate = g0.b_2.p("");
                $composer.f0(code$delegate);
            }
            Z code = (Z) code$delegate;
            Object it$iv = $composer.K();
            if (it$iv == empty) {
                it$iv = g0.b_2.p(Boolean.FALSE);
                $composer.f0(it$iv);
            }
            // phoneTouched and phoneValid both start false, so no phone error shows on the first
            // pass. phone and code start as empty strings.
            N0_2 phoneTouched = (Z) it$iv;
            Object it$iv2 = $composer.K();
            if (it$iv2 == empty) {
                it$iv2 = g0.b_2.p(Boolean.FALSE);
                $composer.f0(it$iv2);
            }
            N0_2 phoneValid = (Z) it$iv2;
            z_2 viewModelLazy = viewModel;
            // Both results are read from the view model on each drawn pass, and each keys one of
            // the two effects below.
            LoginResult loginVm = (LoginResult) ((LoginViewModel) viewModelLazy.getValue()).loginState.getValue();
            LoginResult codeLoginVm = (LoginResult) ((LoginViewModel) viewModelLazy.getValue()).codeLoginState.getValue();
            Object focus$delegate = $composer.K();
            if (focus$delegate == empty) {
                focus$delegate = new x0.p_2();
                $composer.f0(focus$delegate);
            }
            x0.p_2 focus = (x0.p_2) focus$delegate;
            s0.o_2 $this$drawCodeLoginForm_u24lambda_u241 = s0.o_2.a;
            s0.r modifier$iv = androidx.compose.foundation.layout.b_2.f($this$drawCodeLoginForm_u24lambda_u241, 24).d(androidx.compose.foundation.layout.c_2.b);
            F.r rowMeasurePolicy$iv = F.p_2.a(F.i_2.c, s0.c_2.u, $composer, 0);
            int j1_ = Long.hashCode($composer.T);
            m0_2 localMap$iv = $composer.l();
            s0.r r_ = s0.a_2.c($composer, modifier$iv);
            R0.k.b.getClass();
            R0.i_2 constructor = R0.j_2.b;
            $composer.Y();
            if ($composer.S) {
                $composer.k(constructor);
            } else {
                $composer.i0();
            }
            g0.b_2.t($composer, rowMeasurePolicy$iv, R0.j_2.f);
            g0.b_2.t($composer, localMap$iv, R0.j_2.e);
            h_2 setCompositeKeyHash$iv$iv = R0.j_2.g;
            if ($composer.S || !Intrinsics.areEqual($composer.K(), j1_)) {
                l.n(j1_, $composer, j1_, setCompositeKeyHash$iv$iv);
            }
            g0.b_2.t($composer, r_, R0.j_2.d);

            String end = (String) phone.getValue();
            // Needs both a touch and a failed check. For example, touched true and valid false
            // shows the error, while touched false never does.
            boolean phoneAlertShow = (Boolean) phoneTouched.getValue() && !(Boolean) phoneValid.getValue();
            FillElement $this$drawCodeLoginForm_u24lambda_u247 = androidx.compose.foundation.layout.c_2.a;
            s0.r focusModifier = androidx.compose.ui.focus.a_2.a($this$drawCodeLoginForm_u24lambda_u247, focus);
            Object it$iv3 = $composer.K();
            if (it$iv3 == empty) {
                it$iv3 = new CaptureCallback(phone, phoneTouched, phoneValid, 10);
                $composer.f0(it$iv3);
            }
            // The focus modifier is extended with a callback, created once, that holds the phone,
            // phoneTouched and phoneValid states.
            s0.r $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u243 = androidx.compose.ui.focus.a_2.b(focusModifier, (Function1) it$iv3);
            a0 $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u245 = new a0(6, 115);
            Object it$iv4 = $composer.K();
            if (it$iv4 == empty) {
                it$iv4 = new StateSetter(phone, 8);
                $composer.f0(it$iv4);
            }
            Function1 onPhoneChange = (Function1) it$iv4;
            o0.c_2 errorIcon = o0.h_2.d(-1571816118, new ErrorSlot(5, phoneTouched, phoneValid), $composer);
            T0.b(end, onPhoneChange, $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u243, false, null, LoginComposables.codePhoneLabel, LoginComposables.codePhonePlaceholder, errorIcon, phoneAlertShow, null, $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u245, null, false, 0, 0, null, null, $composer,
                    907542576, 196608, 8346808);
            // Repeats the phoneAlertShow test. Each branch opens with its own V key, and both
            // close with the p(false) below.
            if ((Boolean) phoneTouched.getValue() && !(Boolean) phoneValid.getValue()) {
                $composer.V(-200535558);
                long alertColor = ((c0.z_2) $composer.j(A_2.a)).w;
                N_2 alertStyle = ((n2_2) $composer.j(o2_2.a)).l_2;
                // Asks for a correct phone number, in the w color and l_2 style, with 16 and 4 as
                // padding values.
                f2_2.b("请输入正确的手机号",
                        androidx.compose.foundation.layout.b_2.i($this$drawCodeLoginForm_u24lambda_u241, 16, 4, 0.0F, 12), alertColor, 0L, 0L, 0L, 0, false, 0, 0,
                        alertStyle, $composer, 54, 131064);
            } else {
                $composer.V(-209835775);
            }
            $composer.p(false);

            String end2 = (String) code.getValue();
            a0 $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u244 = new a0(7, 115);
            float f = 12;
            s0.r $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u246 = androidx.compose.foundation.layout.b_2.i($this$drawCodeLoginForm_u24lambda_u241, 0.0f, f, 0.0f, 13).d($this$drawCodeLoginForm_u24lambda_u247);
            Object it$iv5 = $composer.K();
            if (it$iv5 == empty) {
                it$iv5 = new StateSetter(code, 9);
                $composer.f0(it$iv5);
            }
            Function1 onCodeChange = (Function1) it$iv5;
            o0.c_2 sendCodeIcon = o0.h_2.d(951808627, new IconSlot(this, showSnackBar, phone, 3), $composer);
            T0.b(end2, onCodeChange, $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u246, false, null, LoginComposables.verifyCodeLabel, null, sendCodeIcon, false, null, $this$drawCodeLoginForm_u24lambda_u244_u24lambda_u244, null, false, 0, 0, null, null, $composer,
                    806879664, 196608, 8355256);

            boolean loginChanged = $composer.f(loginVm);
            int i_2 = i3 & 14;
            // Because | binds more loosely than ==, this reads loginChanged | (i_2 == 4). With
            // $changed 0 and h(showSnackBar) true, i_2 is 4, so the effect block is rebuilt on
            // every drawn pass.
            boolean loginEffectChanged = loginChanged | i_2 == 4;
            Object loginEffect = $composer.K();
            if (loginEffectChanged || loginEffect == empty) {
                loginEffect = new HomeSuspendAction(loginVm, showSnackBar, null, 2);
                $composer.f0(loginEffect);
            }
            g0.b_2.e($composer, loginVm, (Function2) loginEffect);
            boolean ignored = $composer.h(this);
            Object it$iv6 = $composer.K();
            if (ignored || it$iv6 == empty) {
                // The button handler receives code before phone with mode 0 and is rebuilt only
                // when h(this) reports a change.
                it$iv6 = new LoginClickHandler(this, code, phone, 0);
                $composer.f0(it$iv6);
            }
            c0.s_2.b((Function0) it$iv6, androidx.compose.foundation.layout.b_2.i($this$drawCodeLoginForm_u24lambda_u247, 0.0f, f, 0.0f, 13), false, null, null,
                    null, null, LoginComposables.codeLoginButtonText, $composer, 805306416, 508);
            boolean codeLoginChanged = $composer.f(codeLoginVm) | i_2 == 4 | $composer.h(this);
            Object codeLoginEffect = $composer.K();
            if (codeLoginChanged || codeLoginEffect == empty) {
                // Unlike the first effect, this handler also holds this activity, so h(this) joins
                // its rebuild test.
                codeLoginEffect = new LoginResultHandler(codeLoginVm, showSnackBar, this, null);
                $composer.f0(codeLoginEffect);
            }
            g0.b_2.e($composer, codeLoginVm, (Function2) codeLoginEffect);

            long j = ((c0.z_2) $composer.j(A_2.a)).w;
            N_2 noticeStyle = ((n2_2) $composer.j(o2_2.a)).l_2;
            // Warns against requesting codes or logging in repeatedly in a short time, since that
            // can freeze the account.
            f2_2.b("注意：请勿短时间内多次请求验证码或重复登录，容易冻结账号",
                    androidx.compose.foundation.layout.b_2.i($this$drawCodeLoginForm_u24lambda_u241, 0.0F, 4, 0.0F, 13), j, 0L, 0L, 0L, 0, false, 0, 0, noticeStyle,
                    $composer, 54, 131064);
            $composer.p(true);
        } else {

            $composer.Q();
        }
        r0_2 scope = $composer.r();
        if (scope != null) {
            // Uses ParamRecomposeBlock mode 0 here and mode 1 in WebLoginPage. Both carry the
            // callback parameter and $changed.
            scope.d = new ParamRecomposeBlock(this, showSnackBar, $changed, 0);
        }
    }

}
