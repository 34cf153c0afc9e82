/*
 * Serves as a start screen: it picks a photo from the device and hands it to one of two editors,
 * and opens external links for the other two tiles. A beauty or makeup tap records which editor is
 * wanted and starts the image picker. The result comes back through onActivityResult, which shows
 * a progress dialog and submits the data. onImagesChosen then dismisses the dialog and checks the
 * first image's decoded bounds, and openEditor starts the chosen editor with an "imagePath" extra.
 * Two interstitials load in onCreate and reload when closed, one shown after an editor opens and
 * one on back press, while a native ad fills a resized container.
 */
package com.evnonex.facemakeup.beautyeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.beautylib.AppUtils;
import com.photo.sharekit.AdmobAds;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four tiles and as the picker callback, so onImagesChosen
 * and onError arrive here after pickImage and submit.
 */
public class CategoryActivity extends Activity implements View.OnClickListener, ImagePickerCallback {

    /**
     * Built in onCreate; onActivityResult rebuilds it if it is null so submit always has a picker
     * whose callback is this activity.
     */
    private ImagePicker imagePicker;
    /**
     * Replaced with a fresh dialog on every OK result; dismissDialog swallows the exception a call
     * on the still-null field would raise.
     */
    ProgressDialog dialog;
    private AdChoicesView adChoicesView;
    private LinearLayout adView;
    private TextView txtMakeup, txtBeauty, txtFree, txtMore;
    private InterstitialAd interstitial;
    private NativeAd nativeAd;
    private InterstitialAd interstitialBackPress;
    private Context context;
    private LinearLayout nativeAdContainer;
    private LinearLayout layoutContainer;
    /**
     * Screen size in pixels, filled in onCreate before displayNativeAd, which sizes the ad area
     * from height.
     */
    private int height, width;
    private LayoutInflater inflater;
    AdRequest adRequest;
    /**
     * isClicked debounces tile taps; isMakeUpClicked is set at tap time and read later in
     * openEditor, after the picker returns, to choose the editor.
     */
    private boolean isClicked = false, isMakeUpClicked = false;
    /**
     * Static, so the params object is shared by every instance; displayNativeAd writes its height
     * directly.
     */
    static ViewGroup.LayoutParams layoutParams;
    /**
     * Fallback ad loader, created in showNativeAd before the native ad loads so that onError can
     * call refreshAd on it.
     */
    AdmobAds admobAds = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_category);

        context = CategoryActivity.this;

        findViewById(R.id.beautyLayout).setOnClickListener(this);
        findViewById(R.id.makeupLayout).setOnClickListener(this);
        findViewById(R.id.freeLayout).setOnClickListener(this);
        findViewById(R.id.moreLayout).setOnClickListener(this);

        // The metrics must be read before displayNativeAd runs below, because its height formula
        // uses the height field.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        //Typeface
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        txtBeauty = (TextView) findViewById(R.id.txt_beauty);
        txtBeauty.setTypeface(typeface);

        txtMakeup = (TextView) findViewById(R.id.txt_makeup);
        txtMakeup.setTypeface(typeface);

        txtFree = (TextView) findViewById(R.id.txt_free);
        txtFree.setTypeface(typeface);

        txtMore = (TextView) findViewById(R.id.txt_more);
        txtMore.setTypeface(typeface);

        displayNativeAd();

        //AD Mob
        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID);
        // Reloading on close leaves a loaded ad ready for the next openEditor call.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Second interstitial with its own unit id, shown only from onBackPressed and reloaded
        // when it closes.
        interstitialBackPress = new InterstitialAd(this);
        interstitialBackPress.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID2);
        interstitialBackPress.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewBackPressInterstitial();
            }
        });

        requestNewBackPressInterstitial();


        imagePicker = new ImagePicker(CategoryActivity.this);
        // Metadata and thumbnails are turned off, so onImagesChosen uses only the original path of
        // the chosen image.
        imagePicker.shouldGenerateMetadata(false);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);

    }

    private void requestNewBackPressInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialBackPress.loadAd(adRequest);
    }

    private void requestNewInterstitial() {
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.beautyLayout:
                // Clearing the flag makes openEditor start FaceTuneEditor for this pick.
                isMakeUpClicked = false;

                // isClicked is shared by beauty, makeup and free, so a tap on any of them blocks
                // all three for 1000 ms. "More" has no such guard.
                if (!isClicked) {
                    isClicked = true;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                    // The picker launches its own activity; its result returns through
                    // onActivityResult and then onImagesChosen or onError.
                    imagePicker.pickImage();
                }

                break;
            case R.id.makeupLayout:
                // Setting the flag before picking makes openEditor start AccessoriesActivity once
                // the image comes back.
                isMakeUpClicked = true;
                if (!isClicked) {
                    isClicked = true;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                    imagePicker.pickImage();
                }
                break;

            case R.id.freeLayout:

                if (!isClicked) {
                    isClicked = true;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                    // The free tile shares the debounce but leaves isMakeUpClicked unchanged,
                    // since it opens a link rather than the picker.
                    actionView(AppUtils.FREE_APPS);
                }

                break;
            case R.id.moreLayout:
                actionView(AppUtils.MORE_APPS);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by touch or back, so it stays up until dismissDialog runs
     * from onImagesChosen or onError.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The dialog is shown before the request code is checked.
            showDialog();
            // request code used by the image picker for device images
            if (requestCode == 3111) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(CategoryActivity.this);
                    imagePicker.setImagePickerCallback(CategoryActivity.this);
                }
                // Hands the returned intent to the picker, which resolves the chosen file and
                // calls onImagesChosen or onError.
                imagePicker.submit(data);
            }
        }
    }

    /*
     * METHOD  : actionView
     * PURPOSE : Open More apps and free apps  .
     */
    private void actionView(String url) {

        // When offline only a toast is shown. Otherwise an ACTION_VIEW intent opens the url, and
        // any exception from startActivity, such as having no app to handle it, is ignored.
        if (isConnectedToInternet()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ex) {
            }
        } else {
            Toast.makeText(CategoryActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *  METHOD  : isConnectedToInternet
     *  PURPOSE : Method to check internet connection
     * */
    private boolean isConnectedToInternet() {
        // Starts false, so a null active network, a disconnected one or any exception during the
        // lookup all count as offline.
        boolean isConnectedToInternet = false;
        try {
            ConnectivityManager linkConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = linkConnectionManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnectedToInternet = true;
            }
        } catch (Exception ex) {
        }
        return isConnectedToInternet;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialBackPress.isLoaded()) {
            interstitialBackPress.show();
        }
    }


    //for Native Ad
    void displayNativeAd() {

        // Worked example of the height below: at density 2.0 dpToPx(50) is 100, and with a 1920 px
        // screen height the result is 100 + 640 + 50 + 15 = 805 px.
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        layoutContainer = findViewById(R.id.layoutContainer);
        layoutParams = layoutContainer.getLayoutParams();
        int nativeHeight = dpToPx(50);
        nativeHeight = nativeHeight + (height / 3) + (nativeHeight / 2) + 15;

        // The height is assigned on the params object returned by getLayoutParams rather than
        // passed back through setLayoutParams.
        layoutParams.height = nativeHeight;

        // Kept in a field because onAdLoaded inflates the ad layout with it later.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        showNativeAd();
    }

    public static int dpToPx(int dp) {
        // Uses the system density and truncates toward zero; for example, 50 dp at density 2.625
        // gives 131.25, which becomes 131.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void showNativeAd() {
        // The fallback is constructed before the native ad so it exists whenever onError fires.
        admobAds = new AdmobAds(context, nativeAdContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        nativeAd = new NativeAd(this, AppUtils.NATIVE_AD_ID2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                admobAds.refreshAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for any ad other than the one currently held in the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                nativeAdContainer.setBackgroundResource(0);
                // Unregister last ad
                nativeAd.unregisterView();

                // inflate with a parent and no attach flag attaches the layout to
                // nativeAdContainer and returns that container, so adView is the container itself.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);

                inflateAd(nativeAd, adView, CategoryActivity.this);


                // Add adChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.adChoiceNSponsorLayout);
                // The AdChoices view is created and added only once; a later load reuses the first
                // one.
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }


    /**
     * Fills the ad layout's icon, title, body and call-to-action from the loaded ad and registers
     * them for clicks; the media listener only logs events.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        AdIconView nativeAdIcon = adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = adView.findViewById(R.id.nativeAdMedia);
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("facebook", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("facebook", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {

                Log.i("facebook", "MediaViewEvent: Completed");
            }
        });
        Button nativeAdCallToAction = adView.findViewById(R.id.nativeAdCallToAction);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Only the icon, media and button are in the clickable list, so taps on the title or body
        // are not sent to the ad.
        nativeAd.registerViewForInteraction(adView,
                nativeAdMedia, nativeAdIcon,
                clickableViews);

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {

        try {
            // The dialog is dismissed first so it closes whether the path check below succeeds or
            // throws.
            dismissDialog();

            // An empty list throws here, and the catch then shows the unsupported-format toast.
            final String selectedImagePath = images.get(0).getOriginalPath();
            verifyImagePath(selectedImagePath);

        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(CategoryActivity.this, "image format not supported", Toast.LENGTH_LONG).show();
        }
    }

    private void verifyImagePath(final String selectedImagePath) {

        // A null path, or one whose bounds fail to decode, shows the same toast; only a valid one
        // reaches openEditor.
        if (selectedImagePath != null) {

            if (!verifyImageHeightAndWidth(selectedImagePath)) {
                // runOnUiThread runs the action at once when already on the UI thread and posts it
                // there otherwise.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CategoryActivity.this.context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        openEditor(selectedImagePath);
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(CategoryActivity.this.context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns false when either decoded dimension is zero, or -1 as a failed decode leaves it, which
     * treats the file as unreadable.
     */
    private boolean verifyImageHeightAndWidth(String selectedImagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating pixels; both stay
        // -1 if the stream cannot be decoded.
        options.inJustDecodeBounds = true;
        try (FileInputStream fis = new FileInputStream(selectedImagePath)) {
            BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException e) {
            // A missing or unreadable file lands here, leaving the bounds at -1 so the check below
            // returns false.
            e.printStackTrace();
        }
        boolean isValidateImageFormat = true;
        if (options.outWidth <= 0) {
            isValidateImageFormat = false;
        }
        if (options.outHeight <= 0) {
            isValidateImageFormat = false;
        }
        return isValidateImageFormat;
    }


    private void openEditor(String selectedImagePath) {

        Intent intent;
        // Both branches start the editor first and then show the interstitial if one has loaded,
        // so the ad appears over the editor.
        if (isMakeUpClicked) {
            intent = new Intent(context, AccessoriesActivity.class);
            intent.putExtra("imagePath", selectedImagePath);
            startActivity(intent);

            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } else {
            intent = new Intent(context, FaceTuneEditor.class);
            intent.putExtra("imagePath", selectedImagePath);
            startActivity(intent);

            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }

        System.gc();
    }

    /**
     * Picker failure path: closes the progress dialog and shows the picker's message.
     */
    @Override
    public void onError(String message) {
        dismissDialog();
        Toast.makeText(CategoryActivity.this, message, Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {

        try {
            // Any exception is ignored, which covers dialog still being null because showDialog
            // has not run yet.
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

}
