package com.prinotix.buyit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.prinotix.buyit.ui.WelActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a program, with Robolectric standing in for the device: the shop server
 * stand-in on loopback, "select_url" pointing at it, the runtime permissions granted as a user
 * would, then the manifest's launcher and each screen it starts. Prints the texts on screen and
 * writes a PNG of the last window.
 * Usage: java -cp <test class path> com.prinotix.buyit.AppMain [screenshot.png]
 */
public class AppMain {
    public static void main(String[] args) {
        // a system property, not a static field: Robolectric loads Run (and AppMain) again in its own class loader
        System.setProperty("screenshot", args.length > 0 ? args[0] : "target/screenshot.png");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Run.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void run() throws Exception {
            Context ctx = Host.app();
            Host.pointAtServer();
            System.out.println("Shop server stand-in at " + Host.server().baseUrl());
            shadowOf(Host.app()).grantPermissions(WelActivity.PERMISSIONS);
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Class<? extends Activity> cls =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, launch).setup().get();
            Host.settle();
            System.out.println("Started " + cls.getName());
            while (shadowOf(a).peekNextStartedActivity() != null) {
                a = Host.next(a);
                System.out.println("Started " + a.getClass().getName());
            }

            String out = System.getProperty("screenshot");
            View root = a.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream fo = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
            }
            System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out);
            printTexts(root);
        }

        static void printTexts(View v) {
            if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // hidden or off screen
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
            }
        }
    }
}
