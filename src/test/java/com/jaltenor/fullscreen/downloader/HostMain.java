package com.jaltenor.fullscreen.downloader;

import android.app.Activity;

import com.jaltenor.fullscreen.downloader.activities.MainActivity;
import com.jaltenor.fullscreen.downloader.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric (its host here), which only builds its sandbox inside its
 * JUnit runner. Starts the stub backend, launches the launcher activity, follows it to the screen it
 * reaches, prints that screen and writes target/screen.png.
 */
public class HostMain {
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void run() throws Exception {
            Host.startServer();
            System.out.println("HostMain: stub server at " + Host.server.baseUrl());
            Activity a = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            a = Host.next(MainActivity.class);
            Host.idle(5000);
            System.out.println("HostMain: " + a.getClass().getSimpleName() + " reached from the splash");
            System.out.println("HostMain: screen texts: " + Host.texts(a.getWindow().getDecorView()));
            Host.png(a, "target/screen.png");
            System.out.println("HostMain: wrote target/screen.png");
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
