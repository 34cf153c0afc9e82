/*
 * Drives AccessoriesActivity under Robolectric on generated 160 px photos: open builds it on a
 * photo and waits for the progress dialog to close. Each test then clicks views by id and checks
 * the shown photo, the stickers in stickersView, panel visibility, toasts, saved files and started
 * intents. The position checks assume a 320 px wide screen, where the photo doubles and the face
 * oval's centre lies at x 160. One test installs ShadowCutRawResources so that the first raw
 * resource copy fails partway.
 */
package com.evnonex.facemakeup.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.TestSupport;
import com.evnonex.facemakeup.beautylib.AppUtils;
import com.evnonex.facemakeup.beautylib.StickerImageView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photo.sharekit.Photoshare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesActivityTest {

    private AccessoriesActivity activity;

    /** Opens the editor on a photo (a face oval in the middle, or none) and waits for detection. */
    private void open(boolean face) throws Exception {
        // With face set, the oval spans x 48 to 112 and y 32 to 128 in the 160 px photo, which
        // become 96 to 224 and 64 to 256 once shown at double size.
        File photo = TestSupport.photo(RuntimeEnvironment.getApplication().getCacheDir(), 160, 160, face);
        activity = Robolectric.buildActivity(AccessoriesActivity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        // Taken right after setup, so it is the dialog the activity left showing; idleUntil runs
        // the looper until it closes, for at most 20 seconds.
        final Dialog detecting = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !detecting.isShowing());
    }

    /** While cut is set, raw resources break off after 300 bytes, so a copy fails midway as a full disk would. */
    @Implements(Resources.class)
    public static class ShadowCutRawResources extends ShadowResources {
        /**
         * Static, so it holds across activity instances and every Resources object this shadow
         * wraps.
         */
        static boolean cut;
        @RealObject
        private Resources real;

        @Implementation
        protected InputStream openRawResource(int id) {
            // Calls the two-argument overload, which this shadow does not replace, so the call
            // does not come back into itself.
            InputStream in = real.openRawResource(id, new TypedValue());
            return !cut ? in : new FilterInputStream(in) {
                int left = 300;

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    if (left <= 0) {
                        throw new IOException("No space left on device");
                    }
                    // Requesting at most left bytes lets exactly 300 bytes through before the next
                    // read throws: with 4096-byte requests, the first read returns up to 300 and a
                    // later one fails.
                    int read = super.read(b, off, Math.min(len, left));
                    left -= read;
                    return read;
                }
            };
        }
    }

    private List<StickerImageView> stickers() {
        List<StickerImageView> stickers = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.stickersView);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only StickerImageView children count; any other view in the container is skipped.
            if (container.getChildAt(i) instanceof StickerImageView) {
                stickers.add((StickerImageView) container.getChildAt(i));
            }
        }
        return stickers;
    }

    private void tapFirstThumb() {
        // Idling first lets the gallery lay out its cells so child 0 exists; idling afterwards
        // runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = activity.findViewById(R.id.stickersRecyclerView);
        // Dispatched through the RecyclerView, so touch listeners on it see the tap as they would
        // a finger's.
        TestSupport.tap(gallery, gallery.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float centerX(StickerImageView sticker) {
        // getX is the view's left edge, and the left padding moves to the bitmap's edge, so adding
        // half the bitmap width gives the sticker's horizontal centre.
        return sticker.getX() + sticker.getPaddingLeft() + ((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth() / 2f;
    }

    @Test
    public void opensPhotoAtScreenWidthOrRejectsUnreadableFile() throws Exception {
        open(true);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.sourceImageView)).getDrawable()).getBitmap();
        // The 160 px square photo is scaled to the screen width; the equal height shows the aspect
        // ratio was kept.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        assertEquals(shown.getWidth(), shown.getHeight());

        AccessoriesActivity unreadable = Robolectric.buildActivity(AccessoriesActivity.class,
                new Intent().putExtra("imagePath", "/no/such/photo.png")).setup().get();
        assertEquals("unsupported image file", ShadowToast.getTextOfLatestToast());
        assertTrue(unreadable.isFinishing());
    }

    @Test
    public void eachCategoryTintsShowsThumbsAndPlacesStickerOnFace() throws Exception {
        open(true);
        int active = activity.getResources().getColor(R.color.drawable_active);
        // Each row holds the category button, its label, the expected thumbnail count and the
        // number of stickers one tap adds; earrings add two.
        int[][] categories = {
                {R.id.gogglesLayout, R.id.txt_goggles, AppUtils.goggleThumb.length, 1},
                {R.id.hairLayout, R.id.txt_hair, AppUtils.hairThumb.length, 1},
                {R.id.hairbandLayout, R.id.txt_hairband, AppUtils.hairBandThumb.length, 1},
                {R.id.crownLayout, R.id.txt_crown, AppUtils.crownThumb.length, 1},
                {R.id.necklaceLayout, R.id.txt_necklace, AppUtils.neckThumb.length, 1},
                {R.id.earLayout, R.id.txt_ear, AppUtils.earringThumb.length, 2}};
        float faceCenter = 160;
        for (int[] category : categories) {
            activity.findViewById(category[0]).performClick();
            assertEquals(active, ((TextView) activity.findViewById(category[1])).getCurrentTextColor());
            assertEquals(category[2], ((RecyclerView) activity.findViewById(R.id.stickersRecyclerView)).getAdapter().getItemCount());

            tapFirstThumb();

            List<StickerImageView> stickers = stickers();
            // Exact counts per category mean the previous category's stickers are expected to be
            // gone after the next category's tap.
            assertEquals(category[3], stickers.size());
            float center = 0;
            for (StickerImageView sticker : stickers) {
                // Averaging lets one check cover both a single sticker and an earring pair: each
                // member of a pair adds half its x.
                center += centerX(sticker) / stickers.size();
            }
            assertEquals(faceCenter, center, 8);
        }
        List<StickerImageView> ears = stickers();
        // The oval's edges are 64 px from its centre, so each earring must sit more than 40 px out
        // on its own side.
        assertTrue(centerX(ears.get(0)) < faceCenter - 40 && centerX(ears.get(1)) > faceCenter + 40);

        activity.findViewById(R.id.gogglesLayout).performClick();
        tapFirstThumb();
        StickerImageView goggles = stickers().get(0);
        // Eye line of the face oval: its top (64) plus 0.4 of its height (192) in the 320 px photo.
        float eyeLine = goggles.getY() + goggles.getPaddingTop() + goggles.getDrawable().getIntrinsicHeight() / 2f;
        assertEquals(64 + 0.4f * 192, eyeLine, 4);
    }

    @Test
    public void saveFlattensStickersCloseRemovesThemAndBackShowsCategories() throws Exception {
        open(true);
        View bottomLayout = activity.findViewById(R.id.bottomLayout);
        View categories = activity.findViewById(R.id.horizontalStickerScrollView);
        activity.findViewById(R.id.gogglesLayout).performClick();
        tapFirstThumb();
        StickerImageView sticker = stickers().get(0);
        // A point 5 px below the sticker bitmap's top, at its horizontal centre, later read from
        // the saved photo; this assumes the sticker container and the photo share coordinates.
        int x = (int) centerX(sticker), y = (int) (sticker.getY() + sticker.getPaddingTop() + 5);

        activity.findViewById(R.id.saveSticker).performClick();

        // Saving is expected to remove the sticker views and draw them into the photo bitmap, so
        // the sampled pixel must match the goggle image's.
        assertTrue(stickers().isEmpty());
        Bitmap flattened = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.sourceImageView)).getDrawable()).getBitmap();
        Bitmap goggle = BitmapFactory.decodeResource(activity.getResources(), AppUtils.goggles[0]);
        assertEquals(goggle.getPixel(32, 32), flattened.getPixel(x, y));
        assertEquals(View.GONE, bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, categories.getVisibility());

        activity.findViewById(R.id.earLayout).performClick();
        tapFirstThumb();
        assertEquals(2, stickers().size());
        activity.findViewById(R.id.closeSticker).performClick();
        assertTrue(stickers().isEmpty());
        assertEquals(View.GONE, bottomLayout.getVisibility());

        activity.findViewById(R.id.crownLayout).performClick();
        assertEquals(View.VISIBLE, bottomLayout.getVisibility());
        // expandLayout goes back from a category's thumbnails to the category row.
        activity.findViewById(R.id.expandLayout).performClick();
        assertEquals(View.GONE, bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, categories.getVisibility());
    }

    @Test
    public void doneWritesPngAndSharesItOncePerSecond() throws Exception {
        open(true);
        File folder = new File(AppUtils.FOLDER_NAME);
        // Counting the files already present keeps the check valid when the folder holds earlier
        // outputs.
        int before = folder.exists() ? folder.list().length : 0;

        activity.findViewById(R.id.accessoriesDone).performClick();
        // Two clicks 100 ms apart: both are expected to write a file, but only one share activity
        // may start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.accessoriesDone).performClick();

        assertEquals(before + 2, folder.list().length);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photoshare.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getData().getPath());
        assertTrue(saved.getParentFile().equals(folder) && saved.isFile());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Photoshare photoshare = Robolectric.buildActivity(Photoshare.class, share).setup().get();
        // Photoshare's content is a single layout, and its second child is taken to be the share
        // button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) photoshare.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(1)).performClick();
        Intent chooser = shadowOf(photoshare).getNextStartedActivity();
        // The started intent is a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT and
        // carries the saved file's URI as the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @Config(shadows = ShadowCutRawResources.class)
    public void modelCopyCutOffMidwayIsCopiedAgainOnNextOpen() throws Exception {
        // The first open copies the raw resource with the cut on, so the copy breaks after 300
        // bytes; the second open runs with full streams and must copy again for detection to work.
        ShadowCutRawResources.cut = true;
        open(true);
        ShadowCutRawResources.cut = false;
        open(true);

        activity.findViewById(R.id.gogglesLayout).performClick();
        tapFirstThumb();

        assertEquals(1, stickers().size());
    }

    @Test
    public void photoWithNoFaceShowsMessageOnCategoryTap() throws Exception {
        open(false);
        // Clears the toasts left by opening, so the latest one is the tap's.
        ShadowToast.reset();

        activity.findViewById(R.id.hairLayout).performClick();

        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void adPopupOpensPanelThatBlocksButtonsAndClosesByButtonOrBack() throws Exception {
        open(true);
        View popup = activity.findViewById(R.id.popupButton);
        LinearLayout panel = activity.findViewById(R.id.layoutContainer);
        assertEquals(View.VISIBLE, popup.getVisibility());

        popup.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's first child is the native ad view, filled with the headline checked below.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) panel.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.popup_appinstall_headline)).getText().toString());
        activity.findViewById(R.id.gogglesLayout).performClick();
        // While the panel is open, a category tap is expected not to open the bottom layout.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomLayout).getVisibility());

        ad.findViewById(R.id.close_ad_popup).performClick();
        // assertNotEquals with VISIBLE accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        popup.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back is expected to close the panel without finishing the activity, after which category
        // taps work again.
        activity.onBackPressed();
        assertNotEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.gogglesLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomLayout).getVisibility());
    }
}
