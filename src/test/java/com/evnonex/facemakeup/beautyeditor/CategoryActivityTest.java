/*
 * Drives CategoryActivity under Robolectric by tapping its layouts and checking the next intent it
 * starts and the latest toast it shows. For the picker buttons, the pick helper answers the image
 * chooser with a file Uri, as the system would, and returns whatever the result handler then
 * started. A photo made by TestSupport.photo must open an editor screen, while a plain text file
 * in the cache dir exists but does not decode as an image. Store links depend on the shadowed
 * connectivity state, and the ad check idles the main looper because the native ad answers through
 * a posted callback.
 */
package com.evnonex.facemakeup.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.TestSupport;
import com.evnonex.facemakeup.beautylib.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private CategoryActivity activity;
    private File dir;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and accept performClick.
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The app cache dir is the scratch folder for the picked files, so each test writes its
        // inputs there.
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /**
     * Writes a file that exists but holds text, so any image decode of it fails; it feeds both the
     * editor-rejection and the no-size toast tests.
     */
    private File textFile() throws Exception {
        File text = new File(dir, "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not an image");
        }
        return text;
    }

    /** Taps the button, then answers the picker as the system would, with a file Uri. */
    private Intent pick(int button, File file) {
        activity.findViewById(button).performClick();
        // The chooser must be a GET_CONTENT request with code 3111, and the same code is passed
        // back below so the activity's result handler matches it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals(3111, request.requestCode);
        // The picker intent is also queued among plain started activities; popping it here means
        // the final call returns only what the result handler started, or null when it started
        // nothing.
        shadowOf(activity).getNextStartedActivity();
        activity.onActivityResult(3111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs any work the result handler posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void beautyOpensBeautyEditorWithPhotoAtScreenWidth() throws Exception {
        File photo = TestSupport.photo(dir, 160, 200, true);

        Intent started = pick(R.id.beautyLayout, photo);

        assertEquals(FaceTuneEditor.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.getPath(), started.getStringExtra("imagePath"));
        // The editor is built from the very intent the category screen sent, so it reads the same
        // imagePath extra.
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class, started).setup().get();
        ImageView shown = (ImageView) ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // The bitmap keeps the photo's aspect ratio with integer maths: on a 320-pixel-wide
        // screen, 320 * 200 / 160 = 400.
        assertEquals(width * 200 / 160, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void beautyEditorRejectsFileThatDoesNotDecode() throws Exception {
        Intent intent = new Intent().putExtra("imagePath", textFile().getPath());

        // Opened directly with a text file's path, the editor must toast and finish instead of
        // showing anything.
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class, intent).setup().get();

        assertEquals("unsupported image file", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void makeupOpensAccessoriesWithPhoto() throws Exception {
        File photo = TestSupport.photo(dir, 160, 200, true);

        Intent started = pick(R.id.makeupLayout, photo);

        assertEquals(AccessoriesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.getPath(), started.getStringExtra("imagePath"));
    }

    @Test
    public void fileWithNoSizeOrPickerErrorShowsToast() throws Exception {
        // The text file gives the picker no decodable image size, so nothing is started and the
        // format toast is shown instead.
        Intent started = pick(R.id.beautyLayout, textFile());

        assertNull(started);
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        // onError is called straight on the activity, the same entry point a picker failure
        // reaches, and its message must be toasted unchanged.
        activity.onError("Could not read the picked image");
        assertEquals("Could not read the picked image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeAndMoreAppsOpenStoreOnlyWhenOnline() {
        // Robolectric starts with an active network, so both store links open while online.
        activity.findViewById(R.id.freeLayout).performClick();
        assertEquals(AppUtils.FREE_APPS, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.moreLayout).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(AppUtils.MORE_APPS, more.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline, so the same button
        // then starts nothing and only toasts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.moreLayout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdIsShownInItsContainer() {
        // The native ad's onAdLoaded is posted to the main looper, so the container is filled only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout container = activity.findViewById(R.id.nativeAdContainer);
        assertEquals("Test Ad", ((TextView) container.findViewById(R.id.nativeAdTitle)).getText().toString());
        assertEquals("Test Ad Action", ((TextView) container.findViewById(R.id.nativeAdCallToAction)).getText().toString());
        // The AdChoices holder must get exactly one child, so a second bind would show here as a
        // count of 2.
        assertEquals(1, ((LinearLayout) container.findViewById(R.id.adChoiceNSponsorLayout)).getChildCount());
    }
}
