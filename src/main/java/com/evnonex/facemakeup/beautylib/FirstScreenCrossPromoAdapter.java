/*
 * Binds each LaunchDataModel to a cell: the name is set at once in the shared typeface, while the
 * icon is cleared, tagged with its URL and filled by a LoadIcon task when its download completes.
 * The tag links the two steps, so a recycled cell takes only the bitmap for the app it currently
 * shows.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonex.facemakeup.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The launch screen's grid of other apps: each cell shows the app's icon, loaded from its
 * icon_url off the main thread, and its name.
 */
public class FirstScreenCrossPromoAdapter extends RecyclerView.Adapter<FirstScreenCrossPromoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LaunchDataModel> data;
    private Typeface typeface;

    public FirstScreenCrossPromoAdapter(Context context, ArrayList<LaunchDataModel> data) {
        this.context = context;
        this.data = data;
        // Loaded once here and reused for every bound cell instead of reading the asset on each
        // bind.
        typeface = Typeface.createFromAsset(context.getAssets(), AppUtils.FONT_STYLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cross_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LaunchDataModel model = data.get(position);
        holder.appName.setText(model.getApp_name());
        holder.appName.setTypeface(typeface);
        // Without this, a recycled cell would keep the previous app's icon until the new download
        // ends.
        holder.appIcon.setImageBitmap(null);
        // A later bind of the same view overwrites this tag, so an earlier task still running for
        // it sees a different URL and leaves the view alone.
        holder.appIcon.setTag(model.getIcon_url());
        new LoadIcon(holder.appIcon, model.getIcon_url()).execute();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;

        ViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.appIcon);
            appName = itemView.findViewById(R.id.appName);
        }
    }

    /**
     * Sets the icon only if the cell still shows the same app when the download ends.
     */
    static class LoadIcon extends AsyncTask<Void, Void, Bitmap> {
        private ImageView imageView;
        private String url;

        LoadIcon(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A null or malformed URL and a failed connection both end in the catch, and
            // BitmapFactory returns null for data it cannot decode, so in each case the cell stays
            // blank.
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // url cannot be null when bitmap is non-null, because a null URL already fails in
            // doInBackground.
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
