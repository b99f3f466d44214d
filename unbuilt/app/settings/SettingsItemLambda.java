/*
 * Draws one of three settings rows for SettingsActivity, chosen by the kind given to the
 * constructor: a theme-color option row, a dark-mode option row, or a file-naming row that can
 * open an editing dialog. The method c receives an item scope, a slot scope and change flags, and
 * every path through it returns b4.n_2.a. Each icon is built on its first use and kept in a static
 * field, so later calls reuse it. The option rows give OptionItem a ThemeCallback built over the
 * shared state and navigator. The naming row keeps two boolean holders, builds an annotated help
 * text listing the naming variables, and reads the saved naming preferences only while its dialog
 * is shown.
 */
package app.settings;

import F0.I_2;

import android.content.SharedPreferences;

import app.preview.PreviewLambda;
import app.state.StateCallback;
import app.theme.ThemeCallback;

import c0.A_2;
import c0.q1_2;
import c0.z_2;

import c1.F_2;
import c1.H_2;

import com.zendador.cloudx.ui.settings.SettingsActivity;

import g0.U_2;
import g0.Z;

import java.util.ArrayList;
import java.util.List;

import z0.K_2;

/**
 * Holds one row's inputs so that a single class can serve all three rows, with the row picked
 * later from kind.
 */
public final class SettingsItemLambda implements o4.f_2 {
    /**
     * Picks the branch in c: 0 gives the theme-color row, 1 gives the dark-mode row, and any other
     * value gives the file-naming row.
     */
    public final int kind;

    public final SettingsActivity activity;

    /**
     * Shared with every callback and with NamePreviewLambda; when slotScope.h(state) returns true,
     * the option callbacks are built again around it.
     */
    public final z4.t_2 state;

    /**
     * Passed alongside state to each ThemeCallback and to the dialog's NamePreviewLambda.
     */
    public final q1_2 navigator;

    public SettingsItemLambda(SettingsActivity activity, z4.t_2 state, q1_2 navigator, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
        this.navigator = navigator;
    }

    @Override // o4.f_2
    public final Object c(Object itemScope, Object composerObject, Object changedFlags) {
        b4.n_2 unit = b4.n_2.a;
        U_2 composer = g0.n_2.a;
        int stable = SettingsActivity.$stable;
        p4.j_2.e((H.c_2) itemScope, "$this$item");
        g0.s_2 slotScope = (g0.s_2) composerObject;
        int flags = (Integer) changedFlags;
        SettingsActivity settingsActivity = this.activity;
        // 0: theme color item, 1: dark mode item, otherwise: file naming rule item with its dialog
        switch (this.kind) {
            case 0:
                // The second argument is false only when bit 16 is set and bit 1 is clear: flags
                // 16 gives false, while 17 or 0 give true. When N returns false, the row is
                // skipped and Q is called instead.
                if (slotScope.N(flags & 1, (flags & 17) != 16)) {
                    F0.f_2 imageVectorPalette = com.bumptech.glide.c_2.b;
                    // The palette icon is built only while the static field is null. Once it is
                    // stored, every later call with kind 0 skips the path building and reuses the
                    // same object.
                    if (imageVectorPalette == null) {
                        F0.e_2 imageVectorBuilder = new F0.e_2("Outlined.Palette", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultValue = I_2.a;
                        long color = z0.r.b;
                        K_2 solidColor = new K_2(color);
                        F0.g_2 pathBuilder = new F0.g_2(0);
                        pathBuilder.m(12.0f, 22.0f);
                        pathBuilder.e(6.49f, 22.0f, 2.0f, 17.51f, 2.0f, 12.0f);
                        F0.q_2 quadTo = new F0.q_2(6.49f, 2.0f, 12.0f, 2.0f);
                        ArrayList outlineNodes = pathBuilder.a;
                        outlineNodes.add(quadTo);
                        pathBuilder.n(10.0f, 4.04f, 10.0f, 9.0f);
                        pathBuilder.f(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f);
                        pathBuilder.j(-1.77f);
                        pathBuilder.f(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f);
                        pathBuilder.f(0.0f, 0.12f, 0.05f, 0.23f, 0.13f, 0.33f);
                        pathBuilder.f(0.41f, 0.47f, 0.64f, 1.06f, 0.64f, 1.67f);
                        pathBuilder.e(14.5f, 20.88f, 13.38f, 22.0f, 12.0f, 22.0f);
                        pathBuilder.d();
                        pathBuilder.m(12.0f, 4.0f);
                        pathBuilder.f(-4.41f, 0.0f, -8.0f, 3.59f, -8.0f, 8.0f);
                        pathBuilder.n(3.59f, 8.0f, 8.0f, 8.0f);
                        pathBuilder.f(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f);
                        pathBuilder.f(0.0f, -0.16f, -0.08f, -0.28f, -0.14f, -0.35f);
                        pathBuilder.f(-0.41f, -0.46f, -0.63f, -1.05f, -0.63f, -1.65f);
                        pathBuilder.f(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f);
                        pathBuilder.i(16.0f);
                        pathBuilder.f(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f);
                        pathBuilder.e(20.0f, 7.14f, 16.41f, 4.0f, 12.0f, 4.0f);
                        pathBuilder.d();
                        // The outline path goes in first, then four small sub-paths, each added
                        // through F0.e_2.a with its own K_2 built from the same color value.
                        F0.e_2.a(imageVectorBuilder, outlineNodes, solidColor);
                        K_2 solidColor2 = new K_2(color);
                        ArrayList dotNodes1 = new ArrayList(32);
                        dotNodes1.add(new F0.o_2(6.5f, 11.5f));
                        dotNodes1.add(new F0.w_2(-1.5f, 0.0f));
                        dotNodes1.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f));
                        dotNodes1.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f));
                        F0.e_2.a(imageVectorBuilder, dotNodes1, solidColor2);
                        K_2 solidColor3 = new K_2(color);
                        ArrayList dotNodes2 = new ArrayList(32);
                        dotNodes2.add(new F0.o_2(9.5f, 7.5f));
                        dotNodes2.add(new F0.w_2(-1.5f, 0.0f));
                        dotNodes2.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f));
                        dotNodes2.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f));
                        F0.e_2.a(imageVectorBuilder, dotNodes2, solidColor3);
                        K_2 solidColor4 = new K_2(color);
                        ArrayList dotNodes3 = new ArrayList(32);
                        dotNodes3.add(new F0.o_2(14.5f, 7.5f));
                        dotNodes3.add(new F0.w_2(-1.5f, 0.0f));
                        dotNodes3.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f));
                        dotNodes3.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f));
                        F0.e_2.a(imageVectorBuilder, dotNodes3, solidColor4);
                        K_2 solidColor5 = new K_2(color);
                        ArrayList dotNodes4 = new ArrayList(32);
                        dotNodes4.add(new F0.o_2(17.5f, 11.5f));
                        dotNodes4.add(new F0.w_2(-1.5f, 0.0f));
                        dotNodes4.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, 3.0f, 0.0f));
                        dotNodes4.add(new F0.s_2(1.5f, 1.5f, 0.0f, true, true, -3.0f, 0.0f));
                        F0.e_2.a(imageVectorBuilder, dotNodes4, solidColor5);
                        F0.f_2 builtIcon = imageVectorBuilder.b();
                        // The field is written before the icon is used, so the null check above
                        // succeeds only on the first pass.
                        com.bumptech.glide.c_2.b = builtIcon;
                        imageVectorPalette = builtIcon;
                    }
                    // The first option matches the default label passed to OptionItem below, so
                    // with nothing chosen the row shows the first of its three options.
                    List<String> themeOptions = c4.l.R(new String[]{"跟随系统", "青色", "粉色"});
                    boolean stateChanged = slotScope.h(this.state);
                    Object themeCallback = slotScope.K();
                    // The callback is built again when h reports a change to state or when K
                    // returns the composer sentinel; otherwise the stored instance is reused, so
                    // no new one is made on each call.
                    if (stateChanged || themeCallback == composer) {
                        // Kind 0 builds its ThemeCallback with mode 3, and the dark-mode row uses
                        // mode 1. The two rows share everything else, so this number is what tells
                        // their callbacks apart.
                        themeCallback = new ThemeCallback(this.state, this.navigator, 3);
                        slotScope.f0(themeCallback);
                    }
                    settingsActivity.OptionItem(imageVectorPalette, "主题颜色", themeOptions, "跟随系统", (o4.c_2) themeCallback, slotScope, 265648);
                    return unit;
                }
                slotScope.Q();
                return unit;
            case 1:
                if (slotScope.N(flags & 1, (flags & 17) != 16)) {
                    // Same lazy caching as the palette icon, using field a on the same holder
                    // class instead of b.
                    F0.f_2 imageVectorDarkMode = com.bumptech.glide.c_2.a;
                    if (imageVectorDarkMode == null) {
                        F0.e_2 imageVectorBuilder2 = new F0.e_2("Outlined.DarkMode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultValue2 = I_2.a;
                        long color2 = z0.r.b;
                        K_2 solidColor6 = new K_2(color2);
                        F0.g_2 pathBuilder2 = new F0.g_2(0);
                        pathBuilder2.m(9.37f, 5.51f);
                        pathBuilder2.e(9.19f, 6.15f, 9.1f, 6.82f, 9.1f, 7.5f);
                        pathBuilder2.f(0.0f, 4.08f, 3.32f, 7.4f, 7.4f, 7.4f);
                        pathBuilder2.f(0.68f, 0.0f, 1.35f, -0.09f, 1.99f, -0.27f);
                        pathBuilder2.e(17.45f, 17.19f, 14.93f, 19.0f, 12.0f, 19.0f);
                        pathBuilder2.f(-3.86f, 0.0f, -7.0f, -3.14f, -7.0f, -7.0f);
                        pathBuilder2.e(5.0f, 9.07f, 6.81f, 6.55f, 9.37f, 5.51f);
                        pathBuilder2.d();
                        pathBuilder2.m(12.0f, 3.0f);
                        pathBuilder2.f(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f);
                        pathBuilder2.n(4.03f, 9.0f, 9.0f, 9.0f);
                        pathBuilder2.n(9.0f, -4.03f, 9.0f, -9.0f);
                        pathBuilder2.f(0.0f, -0.46f, -0.04f, -0.92f, -0.1f, -1.36f);
                        pathBuilder2.f(-0.98f, 1.37f, -2.58f, 2.26f, -4.4f, 2.26f);
                        pathBuilder2.f(-2.98f, 0.0f, -5.4f, -2.42f, -5.4f, -5.4f);
                        pathBuilder2.f(0.0f, -1.81f, 0.89f, -3.42f, 2.26f, -4.4f);
                        pathBuilder2.e(12.92f, 3.04f, 12.46f, 3.0f, 12.0f, 3.0f);
                        pathBuilder2.k(12.0f, 3.0f);
                        pathBuilder2.d();
                        // This icon has a single path with two closed contours, added in one
                        // F0.e_2.a call.
                        F0.e_2.a(imageVectorBuilder2, pathBuilder2.a, solidColor6);
                        F0.f_2 builtIcon2 = imageVectorBuilder2.b();
                        com.bumptech.glide.c_2.a = builtIcon2;
                        imageVectorDarkMode = builtIcon2;
                    }
                    List<String> darkModeOptions = c4.l.R(new String[]{"跟随系统", "启用", "关闭"});
                    boolean stateChanged2 = slotScope.h(this.state);
                    Object darkModeCallback = slotScope.K();
                    if (stateChanged2 || darkModeCallback == composer) {
                        darkModeCallback = new ThemeCallback(this.state, this.navigator, 1);
                        slotScope.f0(darkModeCallback);
                    }
                    settingsActivity.OptionItem(imageVectorDarkMode, "深色模式", darkModeOptions, "跟随系统", (o4.c_2) darkModeCallback, slotScope, 265648);
                    return unit;
                }
                slotScope.Q();
                return unit;
            default:
                if (slotScope.N(flags & 1, (flags & 17) != 16)) {
                    // Both boolean holders start as FALSE and are created only when K returns the
                    // sentinel. On later calls the same holders come back, so a dialog that is
                    // already open stays open.
                    Object dialogVisibleValue = slotScope.K();
                    if (dialogVisibleValue == composer) {
                        dialogVisibleValue = g0.b_2.p(Boolean.FALSE);
                        slotScope.f0(dialogVisibleValue);
                    }
                    Z dialogVisible = (Z) dialogVisibleValue;
                    Object contentToggleValue = slotScope.K();
                    if (contentToggleValue == composer) {
                        contentToggleValue = g0.b_2.p(Boolean.FALSE);
                        slotScope.f0(contentToggleValue);
                    }
                    Z contentToggle = (Z) contentToggleValue;
                    // Six variable and description pairs. Each placeholder is the text that gets
                    // highlighted, and also the text stored in the VAR annotation.
                    List<b4.h_2> variables = c4.l.R(new b4.h_2[]{new b4.h_2("${name}", "歌曲名称"), new b4.h_2("${id}", "歌曲id"), new b4.h_2("${album}", "专辑名称"), new b4.h_2("${albumId}", "专辑id"), new b4.h_2("${artists}", "艺术家"), new b4.h_2("${level}", "实际下载音质 (格式为 [音质] ，若为标准音质则为空)")});
                    slotScope.V(725999301);
                    StringBuilder sb = new StringBuilder(16);
                    new ArrayList();
                    ArrayList ranges = new ArrayList();
                    new ArrayList();
                    // The header takes 10 characters, newline included, so the first placeholder
                    // "${name}" covers offsets 10 to 17. Its space and four-character description
                    // end at 22, the newline moves the next start to 23, and "${id}" then covers
                    // 23 to 28.
                    sb.append("命名规则可用变量：\n");
                    slotScope.V(726002529);
                    int index = 0;
                    for (b4.h_2 pair : variables) {
                        int nextIndex = index + 1;
                        // index starts at 0 and grows by one for each pair, so this branch can
                        // only be reached if the count wraps past Integer.MAX_VALUE.
                        if (index < 0) {
                            r4.a_2.c0();
                            throw null;
                        }
                        String variable = (String) pair.i;
                        String description = (String) pair.j;
                        // The start and end are taken around the placeholder alone, so the
                        // description that follows is never inside the highlighted range.
                        int length = sb.length();
                        sb.append(variable);
                        int length2 = sb.length();
                        // The highlight color is read from the slot scope on each pass, so every
                        // placeholder uses the value current at this call.
                        long variableColor = ((z_2) slotScope.j(A_2.a)).a;
                        g1.l fontWeight = g1.l.m;
                        n1.l decoration = n1.l.c;
                        // Each variable adds two entries over the same range: a style entry with
                        // the color, font weight and decoration, and an H_2 entry tagged "VAR"
                        // that holds the placeholder text.
                        ranges.add(new c1.c_2(new F_2(variableColor, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, decoration, null, 61434), length, length2, ""));
                        ranges.add(new c1.c_2(new H_2(variable), length, length2, "VAR"));
                        sb.append(" ".concat(description));
                        // No newline is added when index equals r4.a_2.B(variables), so the
                        // trailer added below starts right after the final description.
                        if (index != r4.a_2.B(variables)) {
                            sb.append("\n");
                        }
                        index = nextIndex;
                    }
                    slotScope.p(false);
                    // The delimiter note is added after the loop, so it carries no annotation.
                    sb.append("\n\n艺术家分隔符：若有多个艺术家则在多个艺术家间添加分隔符");
                    String text = sb.toString();
                    int rangeCount = ranges.size();
                    // With six variables, ranges holds 12 entries, and this list is sized to
                    // match.
                    ArrayList annotations = new ArrayList(rangeCount);
                    int count = ranges.size();
                    for (int i = 0; i < count; i++) {
                        // Each entry is turned into an annotation by passing it the length of the
                        // finished text.
                        annotations.add(((c1.c_2) ranges.get(i)).a(sb.length()));
                    }
                    c1.g_2 annotatedText = new c1.g_2(text, annotations);
                    slotScope.p(false);
                    F0.f_2 imageVectorEdit = com.bumptech.glide.d_2.n_3;
                    // The edit icon is cached the same way as the others, but in a field on
                    // com.bumptech.glide.d_2.
                    if (imageVectorEdit == null) {
                        F0.e_2 imageVectorBuilder3 = new F0.e_2("Outlined.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultValue3 = I_2.a;
                        long color3 = z0.r.b;
                        K_2 solidColor7 = new K_2(color3);
                        F0.g_2 pathBuilder3 = new F0.g_2(0);
                        pathBuilder3.m(14.06f, 9.02f);
                        pathBuilder3.l(0.92f, 0.92f);
                        pathBuilder3.k(5.92f, 19.0f);
                        pathBuilder3.k(5.0f, 19.0f);
                        pathBuilder3.q(-0.92f);
                        pathBuilder3.l(9.06f, -9.06f);
                        pathBuilder3.m(17.66f, 3.0f);
                        pathBuilder3.f(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f);
                        pathBuilder3.l(-1.83f, 1.83f);
                        pathBuilder3.l(3.75f, 3.75f);
                        pathBuilder3.l(1.83f, -1.83f);
                        pathBuilder3.f(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder3.l(-2.34f, -2.34f);
                        pathBuilder3.f(-0.2f, -0.2f, -0.45f, -0.29f, -0.71f, -0.29f);
                        pathBuilder3.d();
                        pathBuilder3.m(14.06f, 6.19f);
                        pathBuilder3.k(3.0f, 17.25f);
                        pathBuilder3.k(3.0f, 21.0f);
                        pathBuilder3.j(3.75f);
                        pathBuilder3.k(17.81f, 9.94f);
                        pathBuilder3.l(-3.75f, -3.75f);
                        pathBuilder3.d();
                        F0.e_2.a(imageVectorBuilder3, pathBuilder3.a, solidColor7);
                        F0.f_2 builtIcon3 = imageVectorBuilder3.b();
                        com.bumptech.glide.d_2.n_3 = builtIcon3;
                        imageVectorEdit = builtIcon3;
                    }
                    Object openCallback = slotScope.K();
                    if (openCallback == composer) {
                        // StateCallback with code 9 is built once over dialogVisible and given to
                        // ClickItem as the row's click action. The dismiss action below uses code
                        // 10 on the same holder.
                        openCallback = new StateCallback(dialogVisible, 9);
                        slotScope.f0(openCallback);
                    }
                    settingsActivity.ClickItem(imageVectorEdit, "文件命名规则", "修改下载的歌曲文件名命名规则", (o4.a_2) openCallback, null, slotScope, 265648, 16);
                    // The preferences are read, and the dialog is built, only while dialogVisible
                    // holds true. When it is false, only the V call in the else branch runs.
                    if ((Boolean) dialogVisible.getValue()) {
                        slotScope.V(1032852743);
                        Object fileNameValue = slotScope.K();
                        if (fileNameValue == composer) {
                            // getString returns the given default when the key is missing, so an
                            // empty store yields "${level}${name}-${artists}". Because of the
                            // sentinel check, the stored value is read only the first time this
                            // slot is filled.
                            SharedPreferences sharedPreferences = ((SharedPreferences) settingsActivity.getSettings().j);
                            String fileName = sharedPreferences.getString("download_file_name", "${level}${name}-${artists}");
                            p4.j_2.b(fileName);
                            // The loaded name goes into an h1.v_2 with 0L and 6 before it is
                            // placed in a holder, and NamePreviewLambda and PreviewLambda share
                            // that same holder.
                            fileNameValue = g0.b_2.p(new h1.v_2(fileName, 0L, 6));
                            slotScope.f0(fileNameValue);
                        }
                        Z fileNameState = (Z) fileNameValue;
                        Object delimiterValue = slotScope.K();
                        if (delimiterValue == composer) {
                            SharedPreferences sharedPreferences2 = ((SharedPreferences) settingsActivity.getSettings().j);
                            // The delimiter defaults to "、" when the key is missing, and like the
                            // name it is read once per filled slot.
                            delimiterValue = g0.b_2.p(sharedPreferences2.getString("artists_delimiter", "、"));
                            slotScope.f0(delimiterValue);
                        }
                        Z delimiterState = (Z) delimiterValue;
                        Object dismissCallback = slotScope.K();
                        if (dismissCallback == composer) {
                            dismissCallback = new StateCallback(dialogVisible, 10);
                            slotScope.f0(dismissCallback);
                        }
                        // Builds the dialog from the dismiss callback, three composed lambdas and
                        // the shared title. NamePreviewLambda gets the activity, state, both text
                        // holders, dialogVisible and navigator. PreviewLambda gets the annotated
                        // help text, the name holder, contentToggle and the delimiter holder.
                        c0.s_2.a((o4.a_2) dismissCallback, o0.h_2.d(535094297, new NamePreviewLambda(settingsActivity, this.state, fileNameState, delimiterState, dialogVisible, this.navigator), slotScope), null, o0.h_2.d(1206927191, new OverlapBoundsLambda(dialogVisible, 0), slotScope), SettingsComposables.dialogTitle, o0.h_2.d(67192884, new PreviewLambda(annotatedText, fileNameState, contentToggle, delimiterState, 1), slotScope), null, 0L, 0L, 0L, 0L, 0.0f, null, slotScope, 1772598);
                    } else {
                        slotScope.V(1019546396);
                    }
                    // A single p(false) follows both branches, each of which opened with its own V
                    // key.
                    slotScope.p(false);
                    return unit;
                }
                slotScope.Q();
                return unit;
        }
    }
}
