/*
 * Saves the given context in a static field and loads OpenCV's native library through
 * OpenCVLoader.initDebug; a failed load is only logged, not thrown.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.util.Log;

import org.opencv.android.OpenCVLoader;

public class CVHelper {

	private static Context mContext;
	private static final String TAG = "ly";

	public static void init(Context ctx) {
		mContext = ctx;
		Log.i(TAG, "OpenCV library load!");
		if(!OpenCVLoader.initDebug()){
			Log.e(TAG, "OpenCV load not successfully");
		}else {
			Log.i(TAG, "OpenCV load  successfully");
		}

	}
}
