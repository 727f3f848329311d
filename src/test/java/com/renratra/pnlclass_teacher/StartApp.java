/*
 * Follows the app's screens from launch: each pass idles the current activity's main looper for up
 * to 8 seconds of wall time, waiting for it to start another activity, then builds that activity
 * from the intent. The loop stops at the first screen that starts nothing within that budget. That
 * screen, and the latest dialog if it is still showing, are laid out at a fixed size, drawn into a
 * bitmap, and written out. Their visible text is printed with printText.
 */
package com.renratra.pnlclass_teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.view.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the app from its launcher activity against the backend stand-in, follows the
 * screens it opens until one stays, then saves a PNG of that screen (and of a dialog over it) under target/ and
 * prints the visible text.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // Prints the API base URL passed in the app.api.url system property, or null when that
        // property is not set.
        System.out.println("backend stand-in: " + System.getProperty("app.api.url"));
        // Starts the launcher activity with a MAIN/LAUNCHER intent, the one a home screen would
        // send.
        Activity screen = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        while (true) {
            Activity current = screen;
            // Each screen gets 8000 ms of wall time. Each round advances the looper by 500 ms and
            // sleeps 50 ms, giving background threads time to post their replies.
            long end = System.currentTimeMillis() + 8000;
            while (shadowOf(current).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // Unlike the peek above, getNextStartedActivity also removes the intent from the
            // queue.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Only explicit intents are followed: the activity class is loaded from the intent's
            // component name and must be an Activity subclass.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        File dir = new File("target");
        System.out.println("screen: " + screen.getClass().getSimpleName());
        save(screen.getWindow().getDecorView(), new File(dir, "screen.png"));
        printText(screen.getWindow().getDecorView());
        // Only the most recent dialog is captured, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over the screen:");
            save(dialog.getWindow().getDecorView(), new File(dir, "screen-dialog.png"));
            printText(dialog.getWindow().getDecorView());
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view that was never laid out reports 0, so 720x1280 is used instead. For example,
        // width 0 and height 1920 give 720x1920.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        // EXACTLY specs fix the size before layout, so the drawing matches the bitmap it is drawn
        // into.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printText(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint, as on screen. Other TextViews print their text,
            // and empty text is skipped.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // Walks the children depth-first in order, so lines print top to bottom in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
