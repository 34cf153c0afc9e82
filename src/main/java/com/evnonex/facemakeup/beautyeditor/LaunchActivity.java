/*
 * Sets the asset font on the start button, which opens CategoryActivity, then hands this activity
 * to CrossPromotion. actionView sends an ACTION_VIEW intent for a URL only when
 * isConnectedToInternet finds an active network that reports connected.
 */
package com.evnonex.facemakeup.beautyeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.beautylib.AppUtils;
import com.evnonex.facemakeup.beautylib.CrossPromotion;

/**
 * Launch screen: the start button and, when online, the cross-promotion grid.
 */
public class LaunchActivity extends Activity {

    public Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        Button btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setTypeface(typeface);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LaunchActivity.this is needed because inside the anonymous listener, this refers
                // to the listener, not a Context.
                startActivity(new Intent(LaunchActivity.this, CategoryActivity.class));
            }
        });

        new CrossPromotion(this).crossPromotion();
    }

    /*
     * METHOD  : actionView
     * PURPOSE : Open an app's store page.
     */
    public void actionView(String url) {
        // Without a connection no intent is sent; the user only sees a toast.
        if (isConnectedToInternet()) {
            // Any exception from parsing the URL or starting the intent, such as no app able to
            // handle it, is caught and ignored, so the screen stays as it was.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ex) {
            }
        } else {
            Toast.makeText(LaunchActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // comes first and the result is then false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
