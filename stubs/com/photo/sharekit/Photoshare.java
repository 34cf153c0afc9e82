/*
 * Replacement for the share screen of the maker's share kit (com.photo.sharekit), which no
 * registry serves: a small working screen that shows the saved photo and shares it.
 */
package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the image at the intent's data Uri; Share sends it with ACTION_SEND through a chooser.
 */
public class Photoshare extends Activity {
    String admobAdId, nativeAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getData();
        admobAdId = getIntent().getStringExtra("AdmobAdId");
        nativeAdId = getIntent().getStringExtra("NativeAdId");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageURI(uri);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
        layout.addView(share);
        setContentView(layout);
    }
}
