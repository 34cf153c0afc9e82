/*
 * Lets the user dress a photo with accessory stickers placed from detected facial landmarks.
 * onCreate scales the photo and wires the views, then starts FaceDetectTask, which fills the
 * landmark lists and face rectangle in the background. A category tap in onClick swaps the sticker
 * set and calls one get*Location method; those methods write the shared sticker size and position
 * fields, which a later gallery tap reads to build the sticker views. saveSticker bakes the placed
 * stickers into resultBitmap, and the done button writes that bitmap to a PNG and opens the share
 * screen. A native ad popup runs alongside and blocks editing clicks while its panel is open.
 */
package com.evnonex.facemakeup.beautyeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.beautylib.AppUtils;
import com.evnonex.facemakeup.beautylib.Face;
import com.evnonex.facemakeup.beautylib.Landmark;
import com.evnonex.facemakeup.beautylib.RecyclerItemClickListener;
import com.evnonex.facemakeup.beautylib.ResizeImage;
import com.evnonex.facemakeup.beautylib.StickerImageView;
import com.evnonex.facemakeup.beautylib.StickersAdapter;
import com.photo.sharekit.Photoshare;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so every category button, the save and close buttons,
 * the sticker container and the ad popup button all arrive in onClick and are told apart by view
 * id.
 */
public class AccessoriesActivity extends Activity implements OnClickListener {

    private ImageView srcImageView, glassesImageView, hairImageView, crownImageView, necklaceImageView, earRingsImageView, hairbandImageView;
    private TextView glassesTextView, crownTextView, hairTextView, necklaceTextView, earRingsTextView, titleTextView, hairbandTextView;

    /**
     * The scaled input photo; landmark coordinates from FaceDetectTask are in this bitmap's pixel
     * space.
     */
    private Bitmap sourceBitmap;
    /**
     * Starts as the source photo and is replaced by each saveSticker capture, so it always holds
     * the latest composite that saveBitmap writes.
     */
    private Bitmap resultBitmap = null;

    private RelativeLayout bottomLayout, accessoriesRelative;
    private LinearLayout glassesLayout, crownLayout, hairLayout, necklaceLayout, earRingsLayout, accessoriesDone, closeSticker, saveSticker, hairbandLayout;

    private Context context;
    private RecyclerView stickersGallery;
    private StickersAdapter stickersAdapter;
    private HorizontalScrollView stickersScrollView;
    /**
     * Full-size sticker drawable ids for the current category; a gallery position indexes this
     * array, so it must line up one-to-one with the thumbnail array given to the adapter.
     */
    private int[] stickers;
    Display display;
    /**
     * Sticker size in pixels, set by the last get*Location call and read by the gallery click when
     * it rasterizes the chosen drawable.
     */
    private int stickerHeight;
    private int stickerWidth;
    /**
     * Top-left origin for a single sticker; the eye, necklace, hair and hairband placements all
     * write these same two fields.
     */
    private int eyePosX = 0, eyePosY = 0;
    /**
     * Origins for the two earring stickers, set only by getEarLocation.
     */
    private int leftEarPosX = 0, leftEarPosY = 0;
    private int rightEarPosX = 0, rightEarPosY = 0;
    /**
     * Passed to every StickerImageView; the location methods set it to 120, except
     * getHairLocation, which sets 0.
     */
    int extraPaddingForStickers;
    /**
     * Static and public, so they outlive the activity instance; onCreate reallocates them before
     * the detection task fills them.
     */
    public static List<Landmark> faceLandmarks;
    public static Rect rect;
    public static int[] faceRects;
    /**
     * Start empty and are replaced by the Face lists after detection; if detection fails they stay
     * empty and the first index in a location method throws, which onClick catches.
     */
    private List<Landmark> leftEyeLandmarks = new ArrayList<>();
    private List<Landmark> rightEyeLandmarks = new ArrayList<>();
    private List<Landmark> leftSlimLandmarks = new ArrayList<>();
    private List<Landmark> rightSlimLandmarks = new ArrayList<>();
    /**
     * Stays null until detection succeeds; the hair and hairband placements dereference it, and
     * onClick's catch turns that failure into a toast.
     */
    private Rect faceRect;

    /**
     * True only after the earring tab, making a gallery tap add a left and a right sticker instead
     * of one.
     */
    private boolean isEarSelected = false;
    /**
     * Set for one second after a share starts, so a quick second tap on done does not open the
     * share screen again.
     */
    private boolean isClicked = false;
    /**
     * While the native ad panel is open this blocks onClick and the gallery click, so the photo
     * cannot be edited behind the ad.
     */
    private boolean isNativeAdVisible = false;

    /**
     * Tint pair used by the active* methods to mark which category is selected.
     */
    private int activeColor, deactiveColor;

    /**
     * Loaded once in onCreate and reloaded after each close, so shareImage can show it when it is
     * ready.
     */
    private InterstitialAd interstitial;
    AdRequest adRequest;
    ImageView popUpImageView;
    LinearLayout layoutContainer;
    private LinearLayout requestPopup;
    Animation animation;
    private FrameLayout layoutContainerView;
    /**
     * The most recent native ad from refreshAdPopUp, displayed when the popup button is tapped.
     */
    private UnifiedNativeAd loadedNativeAd;

    /**
     * Sets up the screen, loads the photo, starts the ads and begins face detection; the order
     * matters because init needs sourceBitmap and the detection task needs the static landmark
     * containers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories);
        context = AccessoriesActivity.this;
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ResizeImage resizeImage = new ResizeImage();
        String imagePath = getIntent().getStringExtra("imagePath");
        this.display = getWindowManager().getDefaultDisplay();
        try {
            // The photo is scaled against the screen width; any exception, such as an unreadable
            // file, shows a toast and ends the activity.
            sourceBitmap = resizeImage.getScaledBitmap(imagePath, displaymetrics.widthPixels);
            resultBitmap = sourceBitmap;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"unsupported image file",Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps init and the detection task from running with no bitmap.
            return;
        }
        admobNativeAdInit();
        init();
        adRequest = new AdRequest.Builder().build(); //Initialize Interstitial add
        interstitial = new InterstitialAd(AccessoriesActivity.this);
        interstitial.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID1);
        // Each time the interstitial is closed a fresh one is requested, so the next share can
        // show an ad again.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        }); //set Interstitial add
        requestNewInterstitial();
        // Allocated before the task starts because doInBackground writes into these shared
        // containers.
        faceLandmarks = new ArrayList<>();
        faceRects = new int[4];
        rect = new Rect();
        // Detection runs off the main thread while a progress dialog covers the screen.
        new FaceDetectTask().execute();
    }

    private void requestNewInterstitial() {
        interstitial.loadAd(adRequest);
    }

    /**
     * Prepares the animated popup button that opens the native ad panel, sizes its icon and starts
     * the first ad load; the ad panel itself starts invisible.
     */
    private void admobNativeAdInit()
    {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);
        layoutContainer=findViewById(R.id.layoutContainer);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
        popUpImageView=findViewById(R.id.popUpImageView);
        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap bgBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.done);
        // The icon is sized square at 1.2 times the width of the done drawable, both sides from
        // width; for a 50 px drawable this gives 60 by 60.
        layoutParamsImage.width=(int)(bgBitmap.getWidth()*1.2f);
        layoutParamsImage.height=(int)(bgBitmap.getWidth()*1.2f);
        popUpImageView.setLayoutParams(layoutParamsImage);
        layoutContainer.setVisibility(View.INVISIBLE); // set small native add layout invisible
        requestPopup.setOnClickListener(this);
        // The scale animation repeats without end once started, until the popup button is tapped
        // and clears it.
        animation.setRepeatCount(Animation.INFINITE);
        refreshAdPopUp();
    }

    /**
     * Reports true when any listed network is in the CONNECTED state; a missing service, a null
     * array or any exception yields false.
     */
    public boolean isConnectedToInternet() {
        ConnectivityManager mc = null;
        try {
            mc = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if(mc != null) {
                NetworkInfo[] netInfo = mc.getAllNetworkInfo();
                if(netInfo != null) {
                    for(int i = 0;i < netInfo.length;i++ ) {
                        if(netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch(Exception e) {
        }
        return false;
    }
    /**
     * Set once an ad has arrived; the popup button fills the ad panel only when this is true.
     */
    boolean isNativeAdLoaded;
    /**
     * Loads one native ad when a network is connected; on success it shows and animates the popup
     * button with the ad icon, and on failure it calls itself to start another load.
     */
    private void refreshAdPopUp()
    {
        if(isConnectedToInternet())
        {
            AdLoader.Builder builderSmall = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000");
            builderSmall.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Marks that loadedNativeAd holds an ad, so the popup button can fill its panel.
                    isNativeAdLoaded=true;
                    // Icon choice: the ad's own bitmap when its drawable exists, the bundled ads
                    // icon when the ad has no icon, and that same bundled icon if the cast or
                    // lookup throws.
                    Bitmap icon = null;
                    try
                    {
                        if (unifiedNativeAd.getIcon() != null) {
                            if (unifiedNativeAd.getIcon().getDrawable() != null) {
                                icon = ((BitmapDrawable) unifiedNativeAd.getIcon().getDrawable()).getBitmap();
                            }
                        }
                        else
                        {
                            icon = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_action_ads);
                        }
                    }
                    catch (Exception r)
                    {
                        icon = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_action_ads);
                    }
                    popUpImageView.setImageBitmap(icon);
                    // Kept for populateUnifiedNativeAdView, which needs the ad object when the
                    // panel opens.
                    loadedNativeAd=unifiedNativeAd;
                    requestPopup.setVisibility(View.VISIBLE);
                    requestPopup.setEnabled(true);
                    requestPopup.startAnimation(animation);
                }
            });

            // Video creatives start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptionsSmall = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builderSmall.withNativeAdOptions(adOptionsSmall);

            AdLoader adLoaderSmall = builderSmall.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load starts a new load at once, with no delay or retry limit.
                    refreshAdPopUp();
                }
            }).build();
            adLoaderSmall.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Binds the views, sizes the sticker container to the photo and installs the sticker gallery
     * with its click handling; it returns early when no bitmap was loaded.
     */
    private void init() {
        //Checks if bitmap picture is taken successfully
        if (sourceBitmap == null) {
            return;
        }

        //layout container on top
        layoutContainerView = (FrameLayout) findViewById(R.id.stickersView);
        layoutContainerView.setOnClickListener(this);
        srcImageView = (ImageView) findViewById(R.id.sourceImageView);
        srcImageView.setImageBitmap(sourceBitmap);

        //set size of image view
        ViewGroup.LayoutParams layoutParams = layoutContainerView.getLayoutParams();
        // Making the container exactly the bitmap's size keeps view pixels equal to bitmap pixels,
        // so landmark coordinates can be used directly as sticker positions.
        layoutParams.width = sourceBitmap.getWidth();
        layoutParams.height = sourceBitmap.getHeight();
        layoutContainerView.setLayoutParams(layoutParams);

        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        //Shifting and Color Selection
        glassesLayout = (LinearLayout) findViewById(R.id.gogglesLayout);
        hairLayout = (LinearLayout) findViewById(R.id.hairLayout);
        crownLayout = (LinearLayout) findViewById(R.id.crownLayout);
        necklaceLayout = (LinearLayout) findViewById(R.id.necklaceLayout);
        hairbandLayout = (LinearLayout) findViewById(R.id.hairbandLayout);
        accessoriesDone = (LinearLayout) findViewById(R.id.accessoriesDone);
        earRingsLayout = (LinearLayout) findViewById(R.id.earLayout);

        glassesLayout.setOnClickListener(this);
        hairLayout.setOnClickListener(this);
        crownLayout.setOnClickListener(this);
        necklaceLayout.setOnClickListener(this);
        hairbandLayout.setOnClickListener(this);
        accessoriesDone.setOnClickListener(this);
        earRingsLayout.setOnClickListener(this);

        glassesImageView = (ImageView) findViewById(R.id.img_goggles);
        hairImageView = (ImageView) findViewById(R.id.img_hair);
        hairbandImageView = (ImageView) findViewById(R.id.img_hairband);
        crownImageView = (ImageView) findViewById(R.id.img_crown);
        necklaceImageView = (ImageView) findViewById(R.id.img_necklace);
        earRingsImageView = (ImageView) findViewById(R.id.img_ear);

        glassesTextView = (TextView) findViewById(R.id.txt_goggles);
        hairTextView = (TextView) findViewById(R.id.txt_hair);
        hairbandTextView = (TextView) findViewById(R.id.txt_hairband);
        crownTextView = (TextView) findViewById(R.id.txt_crown);
        necklaceTextView = (TextView) findViewById(R.id.txt_necklace);
        titleTextView = (TextView) findViewById(R.id.txt_Accessories);
        earRingsTextView = (TextView) findViewById(R.id.txt_ear);

        Typeface buttonTypeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        glassesTextView.setTypeface(buttonTypeface);
        hairTextView.setTypeface(buttonTypeface);
        crownTextView.setTypeface(buttonTypeface);
        necklaceTextView.setTypeface(buttonTypeface);
        titleTextView.setTypeface(buttonTypeface);
        hairbandTextView.setTypeface(buttonTypeface);
        earRingsTextView.setTypeface(buttonTypeface);

        //stickers shift to bottom
        LinearLayoutManager layoutManager = new LinearLayoutManager(AccessoriesActivity.this, LinearLayoutManager.HORIZONTAL, false);
        stickersGallery = (RecyclerView) findViewById(R.id.stickersRecyclerView);
        stickersGallery.setLayoutManager(layoutManager);
        // Before any tab is tapped the gallery shows the goggles set, with the full-size drawables
        // doubling as thumbnails.
        stickers = AppUtils.goggles;

        stickersAdapter = new StickersAdapter(context, stickers, true);
        stickersGallery.setAdapter(stickersAdapter);

        // A gallery tap replaces whatever sticker is being placed with the chosen one, rasterized
        // at the size from the last location method.
        stickersGallery.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignored while the ad panel is showing.
                if(isNativeAdVisible) {
                    return;
                }
                // Run twice so that both earring stickers, or a single sticker, from a previous
                // choice are cleared before the new one is added.
                removeSticker();
                removeSticker();
                // The drawable is drawn into a bitmap of exactly stickerWidth by stickerHeight, so
                // each sticker starts at the size derived from the face.
                Bitmap bitmap = convertToBitmap(getResources().getDrawable(stickers[position]), stickerWidth, stickerHeight);
                // All three views are built each time, but only the one or two matching
                // isEarSelected are added to the container.
                StickerImageView stickerImageView = new StickerImageView(context, eyePosX, eyePosY, bitmap, extraPaddingForStickers);
                StickerImageView stickerImageViewLeft = new StickerImageView(context, leftEarPosX, leftEarPosY, bitmap, extraPaddingForStickers);
                StickerImageView stickerImageViewRight = new StickerImageView(context, rightEarPosX, rightEarPosY, bitmap, extraPaddingForStickers);

                stickerImageView.setImageBitmap(bitmap);
                stickerImageViewLeft.setImageBitmap(bitmap);
                stickerImageViewRight.setImageBitmap(bitmap);
                if (!isEarSelected) {
                    layoutContainerView.addView(stickerImageView);
                } else {
                    layoutContainerView.addView(stickerImageViewLeft);
                    layoutContainerView.addView(stickerImageViewRight);
                }
                // Added stickers have disableAll applied right away, along with every other
                // sticker in the container.
                disableAll();
            }
        }));

        closeSticker = (LinearLayout) findViewById(R.id.closeSticker);
        closeSticker.setOnClickListener(this);

        saveSticker = (LinearLayout) findViewById(R.id.saveSticker);
        saveSticker.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

        accessoriesRelative = (RelativeLayout) findViewById(R.id.accessoriesrelative);
        // A tap on the surrounding area calls disableAll on the stickers, the same as a tap on the
        // sticker container.
        accessoriesRelative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
            }
        });

        stickersScrollView = (HorizontalScrollView) findViewById(R.id.horizontalStickerScrollView);
    }

    /**
     * Routes every registered click; category taps swap the sticker set, recolor the tabs, compute
     * the placement and show the bottom panel while hiding the scroll view.
     */
    @Override
    public void onClick(View v) {
        // While the ad panel is open all these buttons are ignored; the panel's own close button
        // has a separate listener.
        if(isNativeAdVisible) {
            return;
        }
        // Location methods throw when detection produced no landmarks or no face rectangle, and
        // this catch turns that into the face-not-found toast.
        try
        {
            switch (v.getId())
            {

                case R.id.gogglesLayout:
                    stickers = AppUtils.goggles;
                    // The adapter shows thumbnail images while stickers holds the full-size
                    // drawables; both arrays are indexed by the same gallery position.
                    stickersAdapter = new StickersAdapter(context, AppUtils.goggleThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeGlasses();
                    getEyeLocation();
                    isEarSelected = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                case R.id.hairLayout:
                    stickers = AppUtils.hairStyle;
                    stickersAdapter = new StickersAdapter(context, AppUtils.hairThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeHair();
                    getHairLocation();
                    isEarSelected = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                case R.id.hairbandLayout:
                    stickers = AppUtils.hairband;
                    stickersAdapter = new StickersAdapter(context, AppUtils.hairBandThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeHairband();
                    getHairbandLocation();
                    isEarSelected = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                case R.id.crownLayout:
                    stickers = AppUtils.crown;
                    stickersAdapter = new StickersAdapter(context, AppUtils.crownThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeCrown();
                    // The crown reuses the hairband placement: same width, height and origin above
                    // the face rectangle.
                    getHairbandLocation();
                    isEarSelected = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                case R.id.necklaceLayout:
                    stickers = AppUtils.necklace;
                    stickersAdapter = new StickersAdapter(context, AppUtils.neckThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeNecklace();
                    getNecklaceLocation();
                    isEarSelected = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                case R.id.earLayout:
                    stickers = AppUtils.rings;
                    stickersAdapter = new StickersAdapter(context, AppUtils.earringThumb, true);
                    stickersGallery.setAdapter(stickersAdapter);
                    activeEars();
                    // Set before getEarLocation so the next gallery tap adds the left and right
                    // earring pair.
                    isEarSelected = true;
                    getEarLocation();
                    bottomLayout.setVisibility(View.VISIBLE);
                    stickersScrollView.setVisibility(View.INVISIBLE);
                    break;

                // Bakes the current stickers into the photo and returns to the category strip.
                case R.id.saveSticker:
                    saveSticker();
                    bottomLayout.setVisibility(View.GONE);
                    stickersScrollView.setVisibility(View.VISIBLE);
                    break;

                // Discards the stickers being placed without baking them.
                case R.id.closeSticker:
                    removeSticker();
                    removeSticker();
                    bottomLayout.setVisibility(View.GONE);
                    stickersScrollView.setVisibility(View.VISIBLE);
                    break;

                // Bakes any pending stickers, writes a new PNG, then opens the share screen unless
                // a share started less than a second ago.
                case R.id.accessoriesDone:
                    saveSticker();
                    String savedPath = saveBitmap();
                    // A repeated tap inside that second still saves a file but returns before
                    // sharing.
                    if (isClicked) {
                        return;
                    } else {
                        isClicked = true;
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClicked = false;
                            }
                        }, 1000);
                    }
                    shareImage(savedPath);
                    break;

                case R.id.stickersView:
                    disableAll();
                    break;


                case R.id.expandLayout:
                    bottomLayout.setVisibility(View.GONE);
                    stickersScrollView.setVisibility(View.VISIBLE);
                    break;

                // Opens the native ad panel: stops the popup animation, hides and disables the
                // button, and blocks editing until the panel is closed.
                case R.id.popupButton:
                    requestPopup.clearAnimation();
                    animation.cancel();
                    animation.reset();
                    requestPopup.setVisibility(View.INVISIBLE);
                    requestPopup.setEnabled(false);
                    layoutContainer.setVisibility(View.VISIBLE);
                    isNativeAdVisible=true;
                    if(layoutContainer.getVisibility()==View.VISIBLE && isNativeAdLoaded)
                    {
                        // A fresh ad view is inflated for each opening and replaces any earlier
                        // child of the container.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(loadedNativeAd, adView);
                        layoutContainer.removeAllViews();
                        layoutContainer.addView(adView);
                    }
                    break;
                default:
                    break;

            }
        }catch (Exception e)
        {
            // Catches failures from every case above, not only face lookups, with the same
            // message.
            Toast.makeText(context, "Could not find face...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills an inflated ad view from a loaded native ad, choosing the media view for video
     * creatives or the plain image view otherwise, and wires the panel's close button.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // The media or image area takes a third of the screen height; on a 1920 px tall screen
        // that is 640 px.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams layoutParamsMediaView = mediaView.getLayoutParams();
        int mediaHeight = layoutParamsMediaView.height = (int) (height / 3f);

        ImageView adImageView = adView.findViewById(R.id.popup_content_image);
        ViewGroup.LayoutParams adImageLayoutParams = adImageView.getLayoutParams();
        adImageLayoutParams.height = mediaHeight;

        // Only one of the two media views stays visible; the other is set GONE so it takes no
        // space.
        if(vc.hasVideoContent())
        {
            mediaView.setLayoutParams(layoutParamsMediaView);
            adView.setMediaView(mediaView);
            adImageView.setVisibility(View.GONE);
        }
        else
        {
            adImageView.setLayoutParams(adImageLayoutParams);
            adView.setImageView(adImageView);
            mediaView.setVisibility(View.GONE);
            // For image ads the first image is shown when the list is not empty.
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0)
                adImageView.setImageDrawable(images.get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));
        // Closing empties and hides the panel, re-enables editing and starts loading the next ad.
        adView.findViewById(R.id.close_ad_popup)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // removeAllViews drops the populated ad view so the next opening inflates
                        // a new one.
                        layoutContainer.removeAllViews();
                        layoutContainer.setVisibility(View.GONE);
                        isNativeAdVisible=false;
                        refreshAdPopUp();
                    }
                });
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon hides the icon view instead of showing an empty slot.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after all asset views are set, as the ad library needs them registered before it
        // binds the ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Opens the share screen for a saved file, passing the ad unit ids as extras, then shows the
     * interstitial if one is ready; a missing file shows a retry toast instead.
     */
    private void shareImage(String savedPath)
    {
        File file = new File(savedPath);
        // saveBitmap returns the path even when writing failed and the file was deleted, so this
        // existence check is what stops a broken share.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);

            String nativeAdId = AppUtils.NATIVE_AD_ID1;

            Intent intent = new Intent(AccessoriesActivity.this, Photoshare.class);
            intent.setData(uri);
            String AdId = "ca-app-pub-0000000000000000/1111111111";

            intent.putExtra("AdmobAdId", AdId);
            intent.putExtra("NativeAdId", nativeAdId);

            startActivity(intent);

            // The interstitial is shown after the share activity is started, only when it has
            // finished loading.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The name uses the current time in milliseconds. A failed write deletes the file, and
     * shareImage opens the share screen only if the file exists.
     */
    private String saveBitmap() {
        // Using the current time keeps each save in a new file instead of overwriting the previous
        // one.
        String path = AppUtils.FOLDER_NAME + System.currentTimeMillis() + ".png";
        File f = new File(path);
        // Creates the output folder on first use.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG output is lossless, so the quality value has no effect. A write that fails inside
            // compress makes it return false.
            if (!resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Could not write " + path);
            }
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        }
        return path;
    }

    /**
     * Captures the sticker container, photo and stickers together, into resultBitmap and shows
     * that capture as the new base photo.
     */
    private void saveSticker() {
        // disableAll runs on every sticker before the capture, so the captured image shows each
        // sticker in that state.
        disableAll();
        layoutContainerView.refreshDrawableState();
        layoutContainerView.setDrawingCacheEnabled(true);
        // The capture is taken from the drawing cache before the cache is destroyed below.
        resultBitmap = Bitmap.createBitmap(layoutContainerView.getDrawingCache());
        // Because the base image now contains the baked stickers, later saves capture it again and
        // stickers accumulate across saves.
        srcImageView.setImageBitmap(resultBitmap);
        layoutContainerView.destroyDrawingCache();
        // Run twice, as in the gallery click, to clear one sticker or both earrings now that they
        // are part of the bitmap.
        removeSticker();
        removeSticker();
    }

    //hair band button
    private void activeHairband() {
        // Each active* method tints one category's icon and label with activeColor and the other
        // five with deactiveColor, so exactly one tab looks selected.
        glassesImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        hairImageView.setColorFilter(deactiveColor);
        hairbandImageView.setColorFilter(activeColor);
        earRingsImageView.setColorFilter(deactiveColor);

        earRingsTextView.setTextColor(deactiveColor);
        hairbandTextView.setTextColor(activeColor);
        glassesTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        hairTextView.setTextColor(deactiveColor);
    }

    //goggles button
    private void activeGlasses() {
        // Marks the goggles tab as the selected one.
        glassesImageView.setColorFilter(activeColor);
        necklaceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        hairImageView.setColorFilter(deactiveColor);
        hairbandImageView.setColorFilter(deactiveColor);
        earRingsImageView.setColorFilter(deactiveColor);

        earRingsTextView.setTextColor(deactiveColor);
        glassesTextView.setTextColor(activeColor);
        necklaceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        hairTextView.setTextColor(deactiveColor);
        hairbandTextView.setTextColor(deactiveColor);
    }

    //hair button
    private void activeHair() {
        // Marks the hair tab as the selected one.
        glassesImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        hairImageView.setColorFilter(activeColor);
        hairbandImageView.setColorFilter(deactiveColor);
        earRingsImageView.setColorFilter(deactiveColor);

        earRingsTextView.setTextColor(deactiveColor);
        hairbandTextView.setTextColor(deactiveColor);
        glassesTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        hairTextView.setTextColor(activeColor);
    }

    //crown button
    private void activeCrown() {
        // Marks the crown tab as the selected one.
        glassesImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(activeColor);
        hairImageView.setColorFilter(deactiveColor);
        hairbandImageView.setColorFilter(deactiveColor);
        earRingsImageView.setColorFilter(deactiveColor);

        earRingsTextView.setTextColor(deactiveColor);
        hairbandTextView.setTextColor(deactiveColor);
        glassesTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(activeColor);
        hairTextView.setTextColor(deactiveColor);
    }

    //necklace button
    private void activeNecklace() {
        // Marks the necklace tab as the selected one.
        glassesImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(activeColor);
        crownImageView.setColorFilter(deactiveColor);
        hairImageView.setColorFilter(deactiveColor);
        hairbandImageView.setColorFilter(deactiveColor);
        earRingsImageView.setColorFilter(deactiveColor);

        earRingsTextView.setTextColor(deactiveColor);
        hairbandTextView.setTextColor(deactiveColor);
        glassesTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(activeColor);
        crownTextView.setTextColor(deactiveColor);
        hairTextView.setTextColor(deactiveColor);
    }

    //ear ring button
    private void activeEars() {
        // Marks the earring tab as the selected one.
        glassesImageView.setColorFilter(deactiveColor);
        necklaceImageView.setColorFilter(deactiveColor);
        crownImageView.setColorFilter(deactiveColor);
        hairImageView.setColorFilter(deactiveColor);
        hairbandImageView.setColorFilter(deactiveColor);
        earRingsImageView.setColorFilter(activeColor);

        earRingsTextView.setTextColor(activeColor);
        hairbandTextView.setTextColor(deactiveColor);
        glassesTextView.setTextColor(deactiveColor);
        necklaceTextView.setTextColor(deactiveColor);
        crownTextView.setTextColor(deactiveColor);
        hairTextView.setTextColor(deactiveColor);
    }

    //getting eye Location
    private void getEyeLocation() {

        // Goggles: width equals the face width, height half of it, centered between the inner eye
        // corners. With eye x 200 and 260, slim x 120 and 340, eye y 300: size 220 by 110, origin
        // (120, 245).
        extraPaddingForStickers = 120;
        float eyeCenterLocationX = (leftEyeLandmarks.get(3).getPosition().x + rightEyeLandmarks.get(0).getPosition().x) / 2;
        // Face width is the horizontal gap between the second left and second right slim
        // landmarks.
        float faceWidth = (rightSlimLandmarks.get(1).getPosition().x - leftSlimLandmarks.get(1).getPosition().x);
        // The float is cast before dividing, so a width of 220.6 gives a height of 110.
        stickerHeight = (int) faceWidth / 2;
        stickerWidth = (int) faceWidth;
        eyePosX = (int) (eyeCenterLocationX - stickerWidth / 2);
        // The vertical center is the first left-eye landmark, shifted up by half the sticker
        // height.
        eyePosY = (int) (leftEyeLandmarks.get(0).getPosition().y - stickerHeight / 2);
    }

    //ear ring location
    private void getEarLocation() {
        // Earrings: height is the vertical gap between the first two left slim landmarks, width
        // 5/7 of that, and each sticker is centered on its side's second slim landmark.
        extraPaddingForStickers = 120;
        stickerHeight = (int) (leftSlimLandmarks.get(0).getPosition().y - leftSlimLandmarks.get(1).getPosition().y);
        // With slim y 400 and 330 the height is 70 and the width 5 * 70 / 7 = 50.
        stickerWidth = 5 * stickerHeight / 7;
        // Left x is the landmark x minus half the width; at x 120 this is 95.
        leftEarPosX = (int) (leftSlimLandmarks.get(1).getPosition().x - stickerWidth / 2);
        // Left y subtracts height / 3.5 as a float: 330 - 20 = 310.
        leftEarPosY = (int) ((int) leftSlimLandmarks.get(1).getPosition().y - stickerHeight / 3.5f);
        rightEarPosX = (int) (rightSlimLandmarks.get(1).getPosition().x - stickerWidth / 2);
        // Right y divides by 3 in integer math: 330 - 23 = 307, so the two sides can land a few
        // pixels apart.
        rightEarPosY = (int) rightSlimLandmarks.get(1).getPosition().y - stickerHeight / 3;
    }

    //necklace location
    private void getNecklaceLocation() {
        // Necklace: width equals the face width, height 7/5 of it, hung from the second left slim
        // landmark.
        extraPaddingForStickers = 120;
        float faceWidth = (rightSlimLandmarks.get(1).getPosition().x - leftSlimLandmarks.get(1).getPosition().x);
        stickerWidth = (int) faceWidth;
        // With a face width of 220 the height is 7 * 220 / 5 = 308.
        stickerHeight = 7 * stickerWidth / 5;
        // The left edge sits on the landmark itself, not centered on it.
        eyePosX = (int) (leftSlimLandmarks.get(1).getPosition().x);
        // The top is pushed down by height / 2.5; with landmark y 330 and height 308 it is 330 +
        // 123.2, giving 453.
        eyePosY = (int) ((int) leftSlimLandmarks.get(1).getPosition().y + stickerHeight / 2.5f);
    }

    //hair location
    private void getHairLocation() {
        // Hair: a square twice the face-rectangle width, centered horizontally on the rectangle,
        // with no extra padding.
        extraPaddingForStickers = 0;
        stickerWidth = faceRect.width() * 2;
        stickerHeight = stickerWidth;
        // For a rectangle at left 100, width 200: size 400, x = 100 + 100 - 200 = 0.
        eyePosX = faceRect.left + faceRect.width() / 2 - stickerWidth / 2;
        // Top is the rectangle top minus two thirds of its height; top 150, height 240 gives -10,
        // so the sticker can start above the image.
        eyePosY = (int) (faceRect.top - faceRect.height() / 1.5f);
    }

    //hair band location
    private void getHairbandLocation() {
        // Hairband and crown: 1.2 times the face-rectangle width, height 17/40 of that, resting
        // directly on the rectangle top.
        extraPaddingForStickers = 120;
        stickerWidth = (int) (faceRect.width() * 1.2f);
        // For a face width of 200: width 240, height 240 * 17 / 40 = 102.
        stickerHeight = stickerWidth * 17 / 40;
        // Shifted left by an eighth of the sticker width: 100 - 30 = 70.
        eyePosX = (int) (faceRect.left - stickerWidth / 8f);
        // The bottom edge meets the rectangle top: 150 - 102 = 48.
        eyePosY = faceRect.top - stickerHeight;
    }

    /**
     * Calls disableAll on every StickerImageView child; other children, such as the photo view,
     * are skipped.
     */
    public void disableAll() {
        for (int i = 0; i < layoutContainerView.getChildCount(); i++) {
            if (layoutContainerView.getChildAt(i) instanceof StickerImageView) {
                ((StickerImageView) layoutContainerView.getChildAt(i)).disableAll();

            }
        }
    }

    /**
     * Calls removeSticker on every StickerImageView child, walking the children by index.
     */
    public void removeSticker() {
        for (int i = 0; i < layoutContainerView.getChildCount(); i++) {
            if (layoutContainerView.getChildAt(i) instanceof StickerImageView) {
                ((StickerImageView) layoutContainerView.getChildAt(i)).removeSticker();

            }
        }
    }

    /**
     * Draws a drawable stretched to the requested size into a new ARGB_8888 bitmap; a zero or
     * negative size makes Bitmap.createBitmap throw.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return mutableBitmap;
    }

    /**
     * Back first closes an open ad panel and starts the next ad load; only with the panel hidden
     * does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            refreshAdPopUp();
            layoutContainer.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            isNativeAdVisible=false;
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Location of the landmark model in the app's files directory, shared by the task and
     * copyDatToFilesDir.
     */
    String datFilePath;
    /**
     * Runs landmark detection on sourceBitmap behind a progress dialog and stores the results in
     * the activity's landmark fields.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed, so context must already be set.
         */
        AlertDialog dialog = new SpotsDialog(context,R.style.DetectFace);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        /**
         * Copies the model from resources on first use, detects faces and splits the landmarks
         * through Face; any exception shows the face-not-found toast on the main thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                datFilePath = getFilesDir().getAbsolutePath() + "/shape_detector.dat";
                File file = new File(datFilePath);
                // The copy happens only when the file is absent, so later runs reuse the stored
                // model.
                if (!file.exists()) {
                    copyDatToFilesDir();
                }
                FaceDet faceDet = new FaceDet(datFilePath);
                // Landmark positions come back in sourceBitmap pixels, matching the container
                // sized in init.
                List<VisionDetRet> faces = faceDet.detect(sourceBitmap);
                if (faces == null) {
                    Toast.makeText(context, "Could not find face...", Toast.LENGTH_SHORT).show();
                    return null;
                }
                // With several faces the rectangle ends up holding the last face, while the
                // landmarks of all faces are appended in detection order.
                for (final VisionDetRet face : faces) {
                    faceRects[0] = face.getLeft();
                    faceRects[1] = face.getTop();
                    faceRects[2] = face.getRight();
                    faceRects[3] = face.getBottom();
                    rect.left = faceRects[0];
                    rect.top = faceRects[1];
                    rect.right = faceRects[2];
                    rect.bottom = faceRects[3];

                    ArrayList<Point> landmarks = face.getFaceLandmarks();

                    // Each point is indexed by its position in that face's list, starting at 0.
                    for (int i = 0; i != landmarks.size(); i++) {
                        PointF pf = new PointF();

                        pf.set(landmarks.get(i).x, landmarks.get(i).y);
                        faceLandmarks.add(new Landmark(pf, i));
                    }
                }
                // Built from every collected landmark and the last rectangle.
                Face face = new Face(faceLandmarks, faceRects);

                // These replace the empty initial lists; if anything earlier throws they stay
                // empty and faceRect stays null.
                leftEyeLandmarks = face.getLeftEyeLandmarks();
                rightEyeLandmarks = face.getRightEyeLandmarks();
                leftSlimLandmarks = face.getLeftSlimLandmarks();
                rightSlimLandmarks = face.getRightSlimLandmarks();
                faceRect = face.getFaceRect();
            } catch (Exception e) {
                e.printStackTrace();
                // if face not detected show message
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                "Could not find face...",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
            // Nothing is returned; results live in the activity's fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed whether detection succeeded or failed.
            dialog.dismiss();
        }
    }

    //copy .dat file from raw resources to the app files directory
    private void copyDatToFilesDir() {
        // Streams the bundled landmark model into datFilePath in 4 KB chunks and closes both
        // streams in finally.
        InputStream in = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(datFilePath);
            byte[] buff = new byte[1024 * 4];
            int read = 0;
            // The loop ends when read returns -1 at end of stream.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy is removed, so the next detection copies the model again.
            new File(datFilePath).delete();
        } finally {
            // Each stream is closed if it was opened; an error while closing is only printed.
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
                if (out != null) {
                    out.close();
                    out = null;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }
}
