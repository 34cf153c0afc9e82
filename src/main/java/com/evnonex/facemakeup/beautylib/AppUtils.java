/*
 * Holds app-wide constants and has no methods: ad and app identifiers, storage folder paths, store
 * search URIs, a font asset path, a promo endpoint, and drawable resource ID arrays for each
 * accessory category. Each category has a full-size array and a thumbnail array, and in every pair
 * both arrays have the same length, so any index valid in one is valid in the other. All fields
 * get their values when the class is first loaded.
 */
package com.evnonex.facemakeup.beautylib;

import android.os.Environment;

import com.evnonex.facemakeup.R;

import java.io.File;

public class AppUtils {

    /**
     * These ad IDs are final, unlike the interstitial and native ad fields further down, which are
     * plain static fields that any class can reassign at run time.
     */
    public static final String ADMOB_AD_UNIT_ID_SHARE = "YOUR_ADMOB_AD_UNIT_ID_SHARE";
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_AD_UNIT_ID_SECOND_PAGE = "YOUR_ADMOB_AD_UNIT_ID_SECOND_PAGE";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_ADMOB_AD_UNIT_ID_DIALOG";
    public static final String ADMOB_AD_UNIT_ID2 = "YOUR_ADMOB_AD_UNIT_ID2";
    public static final String ADMOB_AD_UNIT_ID3 = "YOUR_ADMOB_AD_UNIT_ID3";
    public static final String ADMOB_AD_UNIT_ID_SHARE1 = "YOUR_ADMOB_AD_UNIT_ID_SHARE1";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    /**
     * Each of these three holds its own field name in lower case, so code that stores or looks up
     * data under these names has to use exactly these strings.
     */
    public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";
    public static String APP_BANNER_URL = "app_banner_url";
    public static String APP_PACKAGE_NAME = "app_package_name";

    public static String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID";
    public static String INTERSTITIAL_AD_ID1 = "YOUR_INTERSTITIAL_AD_ID1";
    public static String INTERSTITIAL_AD_ID2 = "YOUR_INTERSTITIAL_AD_ID2";
    public static String INTERSTITIAL_AD_ID3 = "YOUR_INTERSTITIAL_AD_ID3";
    public static String INTERSTITIAL_AD_ID4 = "YOUR_INTERSTITIAL_AD_ID4";

    /**
     * Built with getAbsolutePath and File.separator and has no trailing separator, so callers must
     * add one before a file name; the storage root is read once at class load.
     */
    public static String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Face Makeup" + File.separator +"temp";

    /**
     * Appends the File object itself, which contributes its path string, and ends in a slash,
     * unlike TEMP_FOLDER_NAME; with storage at /storage/emulated/0 this gives
     * /storage/emulated/0/Face Makeup/.
     */
    public static String FOLDER_NAME = Environment.getExternalStorageDirectory()+ "/Face Makeup/";
    /**
     * Subfolder of FOLDER_NAME that also ends in a slash, so a file name can be appended directly.
     */
    public static String PICTURES_FOLDER = Environment.getExternalStorageDirectory()+ "/Face Makeup/Face Makeup Pictures/";
    /**
     * These use the market: scheme, which Android hands to a store app, and search the store by
     * publisher name.
     */
    public static String MORE_APPS = "market://search?q=pub:Sample+Developer";
    public static String FREE_APPS = "market://search?q=pub:SAMPLE STUDIO";

    public static String GOOGLE_NATIVE_AD_MEDIUM = "YOUR_GOOGLE_NATIVE_AD_MEDIUM";
    public static String GOOGLE_NATIVE_AD_SMALL = "YOUR_GOOGLE_NATIVE_AD_SMALL";

    public static String NATIVE_AD_ID1 = "YOUR_NATIVE_AD_ID1";
    public static String NATIVE_AD_ID2 = "YOUR_NATIVE_AD_ID2";
    /**
     * Relative path inside the app's assets folder, the form Typeface.createFromAsset takes.
     */
    public static String FONT_STYLE = "fonts/Roboto-Light.ttf";
    /**
     * HTTP endpoint that carries this app's package name as its id query parameter.
     */
    public static String URL = "http://promo.example/BadgeAd/Android/startadsnew.php?id=com.evnonex.facemakeup";

    /**
     * Fourteen necklace drawables, in the same order as the fourteen entries of neckThumb.
     */
    public static int[] necklace = {R.drawable.necklace1, R.drawable.necklace2, R.drawable.necklace3,
            R.drawable.necklace4, R.drawable.necklace5,R.drawable.necklace6, R.drawable.necklace7,
            R.drawable.necklace8,R.drawable.necklace9,R.drawable.necklace10,R.drawable.necklace11,
          R.drawable.necklace12, R.drawable.necklace13, R.drawable.necklace14};

    /**
     * Sixteen goggle drawables, paired by position with the sixteen entries of goggleThumb.
     */
    public static int[] goggles = {R.drawable.goggle1,R.drawable.goggle2,R.drawable.goggle3,
            R.drawable.goggle4,R.drawable.goggle5,R.drawable.goggle6,R.drawable.goggle7,
            R.drawable.goggle8,R.drawable.goggle9,R.drawable.goggle10,R.drawable.goggle11,
           R.drawable.goggle12,R.drawable.goggle13,R.drawable.goggle14,R.drawable.goggle15,
            R.drawable.goggle16};

    /**
     * Fifteen hairband drawables, paired by position with hairBandThumb, which also has fifteen.
     */
    public static int[] hairband = {R.drawable.band1,R.drawable.band2,R.drawable.band3,
            R.drawable.band4,R.drawable.band5,R.drawable.band6,R.drawable.band7,
            R.drawable.band8,R.drawable.band9,R.drawable.band10, R.drawable.band11,
            R.drawable.band12,R.drawable.band13,R.drawable.band14,R.drawable.band15};

    /**
     * Ten crown drawables; crownThumb below has ten thumbnails in the same order.
     */
    public static int[] crown = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3,R.drawable.crown4,
            R.drawable.crown5, R.drawable.crown6, R.drawable.crown7, R.drawable.crown8, R.drawable.crown9,
            R.drawable.crown10};

    /**
     * Adding a crown means adding its thumbnail at the same position here, or the two lengths stop
     * matching.
     */
    public static int[] crownThumb = {R.drawable.crown_thumb1, R.drawable.crown_thumb2, R.drawable.crown_thumb3,
            R.drawable.crown_thumb4, R.drawable.crown_thumb5, R.drawable.crown_thumb6, R.drawable.crown_thumb7,
            R.drawable.crown_thumb8, R.drawable.crown_thumb9, R.drawable.crown_thumb10};
    /**
     * 16 entries, the same count as earringThumb. Keep both arrays the same length.
     */
    public static int[] rings = {R.drawable.earring1, R.drawable.earring2, R.drawable.earring3,
            R.drawable.earring4, R.drawable.earring5, R.drawable.earring6, R.drawable.earring7,
            R.drawable.earring8, R.drawable.earring9, R.drawable.earring10, R.drawable.earring11,
            R.drawable.earring12, R.drawable.earring13, R.drawable.earring14, R.drawable.earring15,
            R.drawable.earring16};

    /**
     * Thumbnails for rings, numbered 1 to 16 in the same order as the full-size earring drawables.
     */
    public static int[] earringThumb = {R.drawable.earing_thumb1, R.drawable.earing_thumb2, R.drawable.earing_thumb3,
            R.drawable.earing_thumb4, R.drawable.earing_thumb5, R.drawable.earing_thumb6, R.drawable.earing_thumb7,
            R.drawable.earing_thumb8, R.drawable.earing_thumb9, R.drawable.earing_thumb10, R.drawable.earing_thumb11,
            R.drawable.earing_thumb12, R.drawable.earing_thumb13, R.drawable.earing_thumb14, R.drawable.earing_thumb15,
            R.drawable.earing_thumb16};

    /**
     * Fifteen hair drawables, paired by position with the fifteen entries of hairThumb.
     */
    public static int[] hairStyle ={R.drawable.hair1, R.drawable.hair2, R.drawable.hair3,
            R.drawable.hair4, R.drawable.hair5, R.drawable.hair6, R.drawable.hair7,
            R.drawable.hair8, R.drawable.hair9, R.drawable.hair10, R.drawable.hair11,
            R.drawable.hair12, R.drawable.hair13, R.drawable.hair14, R.drawable.hair15};

    /**
     * Thumbnail list for hairStyle; each new style needs its thumbnail at the same index here.
     */
    public static int[] hairThumb = {R.drawable.hair_thumb1, R.drawable.hair_thumb2, R.drawable.hair_thumb3,
            R.drawable.hair_thumb4, R.drawable.hair_thumb5, R.drawable.hair_thumb6, R.drawable.hair_thumb7,
            R.drawable.hair_thumb8, R.drawable.hair_thumb9, R.drawable.hair_thumb10, R.drawable.hair_thumb11,
            R.drawable.hair_thumb12, R.drawable.hair_thumb13, R.drawable.hair_thumb14, R.drawable.hair_thumb15};

    /**
     * Thumbnail list for hairband, fifteen entries in the same order.
     */
    public static int[] hairBandThumb = {R.drawable.band_thumb1, R.drawable.band_thumb2, R.drawable.band_thumb3,
            R.drawable.band_thumb4, R.drawable.band_thumb5, R.drawable.band_thumb6, R.drawable.band_thumb7,
            R.drawable.band_thumb8, R.drawable.band_thumb9, R.drawable.band_thumb10, R.drawable.band_thumb11,
            R.drawable.band_thumb12, R.drawable.band_thumb13, R.drawable.band_thumb14, R.drawable.band_thumb15};

    /**
     * Thumbnail list for necklace; it must stay at fourteen entries while necklace has fourteen.
     */
    public static int[] neckThumb = {R.drawable.neck_thumb1, R.drawable.neck_thumb2, R.drawable.neck_thumb3,
            R.drawable.neck_thumb4, R.drawable.neck_thumb5, R.drawable.neck_thumb6, R.drawable.neck_thumb7,
            R.drawable.neck_thumb8, R.drawable.neck_thumb9, R.drawable.neck_thumb10, R.drawable.neck_thumb11,
            R.drawable.neck_thumb12, R.drawable.neck_thumb13, R.drawable.neck_thumb14};

    /**
     * Thumbnail list for goggles, sixteen entries in the same order as the goggles array.
     */
    public static int[] goggleThumb = {R.drawable.goggle_thumb1, R.drawable.goggle_thumb2, R.drawable.goggle_thumb3,
            R.drawable.goggle_thumb4, R.drawable.goggle_thumb5, R.drawable.goggle_thumb6, R.drawable.goggle_thumb7,
            R.drawable.goggle_thumb8, R.drawable.goggle_thumb9, R.drawable.goggle_thumb10, R.drawable.goggle_thumb11,
            R.drawable.goggle_thumb12, R.drawable.goggle_thumb13, R.drawable.goggle_thumb14, R.drawable.goggle_thumb15,
            R.drawable.goggle_thumb16};
}
