/*
 * Starts an HTTP server on a free port serving stubs/appsfeed/site and makes it the JVM's HTTP
 * proxy, so the app's plain http requests reach it. The activity is resolved from the manifest and
 * built through setup, and the main looper runs until the grid shows icons or the wait runs out.
 * Either way, the window's decor view is drawn to a bitmap, and the server is stopped in finally.
 */
package com.evnonex.facemakeup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import appsfeed.FeedServer;

/**
 * The start: launches the manifest's launcher activity under Robolectric, with the feed stand-in
 * running, and writes a PNG of the screen it shows to target/launch-screen.png. Not a test: run it
 * with mvn test -Dtest=StartApp (the README says so).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = FeedServer.start(new File("stubs/appsfeed/site"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the system choose, so the actual port is read back from the server's bound
        // address.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
            // activityInfo.name is the full class name, so Class.forName can load the activity
            // class directly.
            Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(start, main).setup().get();

            RecyclerView grid = activity.findViewById(R.id.recycler_view_crosspromtion);
            try {
                TestSupport.idleUntil(() -> grid != null && TestSupport.iconsShown(grid));
            } catch (AssertionError noFeed) {
                System.out.println("The app feed did not fill the grid with its icons; the screen is written as it is.");
            }

            View screen = activity.getWindow().getDecorView();
            // With the w360dp xhdpi qualifiers the screen is 720 px wide: 360 dp at a density of
            // 2.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/launch-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Launched " + start.getName() + "; screen written to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }
}
