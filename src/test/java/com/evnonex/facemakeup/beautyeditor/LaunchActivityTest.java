/*
 * Tests LaunchActivity's start button and its cross-promotion grid in online, malformed-feed and
 * offline cases. startFeed points the JVM's HTTP proxy properties at a local FeedServer, which
 * answers each request with the file found under a folder at the request's path, so the app's feed
 * and icon downloads come from disk. stopFeed stops that server and clears both properties after
 * every test, so no later test routes requests to a closed port. Grid results are awaited with
 * TestSupport.idleUntil until a condition holds, and the offline case nulls the active network
 * before the activity is built.
 */
package com.evnonex.facemakeup.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import appsfeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Set only by startFeed; it stays null in tests that use no feed, which stopFeed checks for.
     */
    private HttpServer server;

    @After
    public void stopFeed() {
        if (server != null) {
            // A delay of 0 stops the server at once instead of waiting for open exchanges.
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void startFeed(File root) throws Exception {
        // Port 0 lets the system pick a free port, so the real one is read back from the server's
        // address for the proxy setting.
        server = FeedServer.start(root, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Test
    public void startButtonOpensCategoryScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        activity.findViewById(R.id.btnStart).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void onlineShowsFeedAppsExceptOwnAndOpensTheirStorePage() throws Exception {
        startFeed(new File("stubs/appsfeed/site"));
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view_crosspromtion);
        // Waits until the adapter is set, three rows are laid out and every row shows its icon,
        // since none of these hold right after setup.
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3 && TestSupport.iconsShown(grid));

        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Photo Collage", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals("Selfie Camera", ((TextView) grid.getChildAt(1).findViewById(R.id.appName)).getText().toString());
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(2).findViewById(R.id.appName)).getText().toString());
        // Each served icon is a solid colour, so matching the centre pixel of row i against entry
        // i proves the icon came from the served file, in feed order.
        int[] served = {Color.rgb(0x00, 0x96, 0x88), Color.rgb(0x3F, 0x51, 0xB5), Color.rgb(0xFF, 0x98, 0x00)};
        for (int i = 0; i < 3; i++) {
            Bitmap icon = TestSupport.icon(grid.getChildAt(i));
            assertEquals(served[i], icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Online, the header is the screen height divided by 1.7 and truncated: a screen 800
        // pixels high gives 470.
        assertEquals((int) (screenHeight / 1.7f), activity.findViewById(R.id.collapsingLayout).getLayoutParams().height);
        // The raw feed is kept in the "string" preferences under "jsonstring"; finding
        // "item_array" in it shows the served JSON was stored as received.
        String cached = activity.getSharedPreferences("string", Context.MODE_PRIVATE).getString("jsonstring", "");
        assertEquals(true, cached.contains("\"item_array\""));

        // Tapping the second row must open that app's store page through ACTION_VIEW.
        TestSupport.tap(grid, grid.getChildAt(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evnonex.selfiecamera", started.getDataString());
    }

    @Test
    public void feedThatDoesNotParseShowsNoGrid() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feed");
        // Written under the same path the app requests, with an "items" key instead of the
        // "item_array" a real feed carries, so it downloads but yields no apps.
        File json = new File(root, "mobilestores/cross_promo_photoapps/cross_promo_photo_apps.json");
        json.getParentFile().mkdirs();
        java.nio.file.Files.write(json.toPath(), "{\"items\": []}".getBytes());
        startFeed(root);
        final LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Waiting for the cached string shows the response arrived; the sleep and idle then give
        // parsing and any posted UI update time to finish, so a null adapter means no grid was set
        // rather than not yet.
        TestSupport.idleUntil(() -> activity.getSharedPreferences("string", Context.MODE_PRIVATE).contains("jsonstring"));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view_crosspromtion)).getAdapter());
    }

    @Test
    public void offlineHeaderFillsScreenAndGridIsHidden() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity must skip the feed entirely.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Offline, the header takes the full screen height, and the grid and toolbar are both
        // GONE.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels,
                activity.findViewById(R.id.collapsingLayout).getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_crosspromtion).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbarView).getVisibility());
    }
}
