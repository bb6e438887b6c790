/*
 * Starts the test server, then loops. Each pass builds and fully sets up the activity named by the
 * current intent, then advances the main looper in 50 ms steps for up to eight seconds, waiting
 * for that screen to start another one. A screen that starts nothing in that time is the one
 * reached; it is given two more seconds, then its window is drawn into a bitmap and written out as
 * a PNG.
 */
package com.brivatia.mantshirtphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (README): the manifest's launcher activity, with the stand-in server running;
 * follows the screens it opens and draws the one it reaches to target/start-screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen;
        while (true) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Sleeping in real time as well as advancing the looper clock gives background
            // threads, such as network calls, time to post their results to the main thread.
            for (long end = System.currentTimeMillis() + 8000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                intent = shadowOf(screen).getNextStartedActivity();
            }
            if (intent == null) break;
        }
        // Forty further 50 ms steps, about two seconds in all, let the final screen finish loading
        // images and animations before it is drawn.
        for (int i = 0; i < 40; i++, Thread.sleep(50)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the drawing covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; drawn to target/start-screen.png");
    }
}
