package com.brivatia.mantshirtphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Shared by the tests: the stand-in server, and waiting for background work while the main looper runs. */
public class TestSupport {
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper until cond holds (AsyncTasks and Picasso finish on their own threads). */
    public static void idleUntil(Callable<Boolean> cond) throws Exception {
        // Fails after 15 s of real time; cond is checked first, so a late success still counts.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Delivers main-thread callbacks due within 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
