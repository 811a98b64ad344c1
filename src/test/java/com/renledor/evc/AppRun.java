/*
 * Runs one full launch under Robolectric and reports it on standard output instead of asserting
 * anything. The splash activity is set up and its licence dialog's text is printed. Its agree
 * button is then clicked, and the intent this starts is turned into a built activity. That
 * activity's visible text is printed through the same recursive print walk, and its decor view is
 * rendered into a bitmap file.
 */
package com.renledor.evc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotia.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts the stand-in server, launches
 * the launcher activity through the Application, agrees to the licence, follows the start to the
 * main screen and prints what it shows; the window is drawn (native graphics) to target/app-main-screen.png.
 */
@RunWith(StandInTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void startTheApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog licence = ShadowDialog.getLatestDialog();
        System.out.println("== " + splash.getClass().getSimpleName() + " shows the licence dialog:");
        print(licence.getWindow().getDecorView());
        licence.findViewById(R.id.main_user_license_agree).performClick();

        Intent next = StandIn.waitForStartedActivity();
        // A null intent means the agree click led to no start that the wait saw; the run prints
        // that and returns without building or drawing anything.
        if (next == null) {
            System.out.println("== the start did not reach the main screen");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(target, next).setup().get();
        // Idling runs the tasks posted during setup, so the printed tree and the drawing include
        // what those tasks change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View window = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getName() + " shows:");
        print(window);
        // The app.run.png system property overrides the path; FileOutputStream creates no folders,
        // so the parent directory must already exist.
        File png = new File(System.getProperty("app.run.png", "target/app-main-screen.png"));
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero width
        // or height, which a window that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window drawn to " + png.getAbsolutePath());
    }

    /**
     * Depth first in child order; a view that is not VISIBLE returns before its children, so its
     * whole subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
