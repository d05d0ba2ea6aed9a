/*
 * Runs as one JUnit test under Robolectric. The launcher's main-looper work is driven by hand
 * until the launcher asks for its next screen, and that intent builds MainActivity. MainActivity's
 * decor view is then drawn into a bitmap, saved, and walked for its texts. The backend starts
 * before any activity and is stopped in the finally block, so it goes down even when a step
 * throws.
 */
package com.mellevel.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellevel.utilitaires.Standard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;

/**
 * The program's start here, where Robolectric is its host (`mvn -Pstart test`, not part of the
 * normal test run): starts the backend stand-in, runs the launcher, follows it into MainActivity,
 * writes what shows to target/start.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0, new File("stubs/server"));
        // The address uses the port the backend reports rather than the 0 passed to start. It is
        // set before any activity exists, so the app's requests go to this local server.
        Standard.adresse_serveur = "http://127.0.0.1:" + backend.port() + "/";
        try {
            AccueilActivity launcher = Robolectric.buildActivity(AccueilActivity.class).setup().get();
            Intent next = null;
            // Each round runs what is queued on the paused main looper and then asks whether the
            // launcher started another activity. The loop ends at the first intent or after 400
            // rounds, which is at least 400 × 25 ms = 10 s of sleep for background work to post
            // its results.
            for (int i = 0; i < 400 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(launcher).getNextStartedActivity();
                Thread.sleep(25);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = main.getWindow().getDecorView();
            // The size comes from the class's qualifiers: 360 × 640 dp at xhdpi's factor of 2
            // gives a 720 × 1280 pixel bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
            printTexts(root);
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks depth first, printing a parent before its children. An invisible or gone view returns
     * at once, so nothing below it is printed, and TextViews with empty text are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
