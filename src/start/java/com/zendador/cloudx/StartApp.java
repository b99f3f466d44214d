/*
 * Drives a single Robolectric run: points the app's API at a fresh local server, builds the chosen
 * activity through its lifecycle, drains the main looper, then walks the window's views and, for
 * Compose hosts, their semantics tree, printing one indented line per element. The screenshot is
 * drawn from the decor view at its laid-out size.
 */
package com.zendador.cloudx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import server.MusicServer;

/**
 * Starts the app under Robolectric (run by ./start, not by mvn test) with the music server of stubs/ on a free port: the
 * application, then the activity named by -Dstart.activity (default: the launcher activity); prints its views and, with
 * NATIVE graphics (x86_64), writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, so the URL is known only after start; it is set before
        // any activity is built.
        System.setProperty("cloudx.api.url", MusicServer.start(0).baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // Unset and empty are treated alike: the launcher activity is looked up instead.
        if (name.isEmpty()) {
            // setPackage limits the query to this app's own activities.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("No launcher activity in the manifest: name one, ./start fully.qualified.Activity");
            }
            // With several launcher entries the first one found is taken.
            name = found.get(0).activityInfo.name;
        }
        System.out.println("Application " + app.getClass().getName() + ", activity " + name);
        // setup() runs create, start, postCreate, resume and visible; a name that is not an
        // Activity makes asSubclass throw, an unknown one makes forName throw.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Runs every task queued on the main looper, so work posted during setup is done before
        // the tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        print(decor, 0);
        // Only NATIVE mode renders real pixels; otherwise the run ends after the printout.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("No screenshot: needs -Drobolectric.graphicsMode=NATIVE (x86_64 only)");
            return;
        }
        // A decor of zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so it lands under the working directory.
        File file = new File("target/start/screenshot.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Prints class, id, TextView text and shown or hidden, indented two spaces per depth, then
     * descends into children.
     */
    private static void print(View view, int depth) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // isShown is false when this view or any ancestor is not visible, or when it is not
        // attached to a window.
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text + (view.isShown() ? " shown" : " hidden"));
        // For a Compose host the unmerged semantics tree is printed, so nodes merged into a parent
        // still appear one by one.
        if (view instanceof ViewRootForTest) {
            print(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), depth + 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Prints a node only if it has text or a content description; a silent node's children print
     * at its own depth. Example: a button node without text at depth 2 whose Text child has text
     * prints that child at depth 2.
     */
    private static void print(SemanticsNode node, int depth) {
        SemanticsConfiguration config = node.getConfig();
        String text = "";
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            // The text property is a list of pieces, joined with no separator.
            text += " \"" + String.join("", config.get(SemanticsProperties.INSTANCE.getText()).stream().map(Object::toString).toList()) + "\"";
        }
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            // The description list prints through its own toString, such as [Back].
            text += " description=" + config.get(SemanticsProperties.INSTANCE.getContentDescription());
        }
        if (!text.isEmpty()) {
            System.out.println("  ".repeat(depth) + "compose" + text);
        }
        for (SemanticsNode child : node.getChildren()) {
            print(child, text.isEmpty() ? depth : depth + 1);
        }
    }
}
