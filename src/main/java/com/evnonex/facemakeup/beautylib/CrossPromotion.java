/*
 * Sets up the launch screen's collapsing header according to connectivity, then fetches a JSON
 * list of promoted apps on an AsyncTask and shows it in a three-column grid whose taps open each
 * app's store page. The context must be a LaunchActivity, since every view lookup and callback
 * casts it. crossPromotion first fixes the layout and then starts the task; the task downloads the
 * JSON, caches the raw text in SharedPreferences, and parses it into LaunchDataModel items.
 * onPostExecute fills the RecyclerView only when that list is non-null and non-empty.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evnonex.facemakeup.R;
import com.evnonex.facemakeup.beautyeditor.LaunchActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrossPromotion {

    /**
     * Cast to LaunchActivity wherever it is used, so passing any other Context fails with a
     * ClassCastException.
     */
    private Context context;

    public CrossPromotion(Context context){

        this.context = context;
    }

    /**
     * Lays out the header for the offline or online case, then starts the download in both cases.
     */
    public void crossPromotion()
    {
        final View toolbarView = ((LaunchActivity)context).findViewById(R.id.toolbarView);
        final AppBarLayout appBarLayout = (AppBarLayout) ((LaunchActivity)context).findViewById(R.id.appBarLayout);
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ((LaunchActivity)context).findViewById(R.id.collapsingLayout);
        final RelativeLayout buttonLayout = (RelativeLayout)((LaunchActivity)context).findViewById(R.id.btnStartLayout);

        // Offline: the header takes the whole screen height, the start button is centred, the grid
        // and toolbar are hidden, and header dragging is turned off.
        if(!((LaunchActivity)context).isConnectedToInternet())
        {
            CollapsingToolbarLayout.LayoutParams buttonLayoutParams = new CollapsingToolbarLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.gravity = Gravity.CENTER;
            buttonLayout.setLayoutParams(buttonLayoutParams);

            ((LaunchActivity)context).findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.GONE);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.background);
            ViewGroup.LayoutParams params = collapsingToolbarLayout.getLayoutParams();
            //set image height with respect to screen size
            params.height = context.getResources().getDisplayMetrics().heightPixels;
            collapsingToolbarLayout.setLayoutParams(params);

            collapsingToolbarLayout.setTitleEnabled(false);
           toolbarView.setVisibility(View.GONE);

            ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).setBehavior(new AppBarLayout.Behavior());
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }
        else
        {
            ((LaunchActivity)context).findViewById(R.id.recycler_view_crosspromtion).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params1 = collapsingToolbarLayout.getLayoutParams();
            // Online: the header gets about 59% of the screen; for 1920 px, 1920 / 1.7 = 1129.4,
            // and the cast truncates it to 1129.
            params1.height = (int) (context.getResources().getDisplayMetrics().heightPixels/1.7f);
            collapsingToolbarLayout.setLayoutParams(params1);
            collapsingToolbarLayout.setBackgroundResource(R.drawable.half);
            collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
            toolbarView.setVisibility(View.VISIBLE);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Listener state: scrollRange -1 means not yet read, and it is fetched from the
                // AppBarLayout only on the first callback.
                boolean isShow = true;
                int scrollRange = -1;
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // The sum is 0 only when fully collapsed; with a range of 500, an offset of
                    // -500 takes this branch. Both branches set the same title and only flip
                    // isShow.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle("Try our new Apps");
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle("Try our new Apps");
                        isShow = false;
                    }
                    // Colours and typefaces are reapplied on every offset change, using the
                    // activity's typeface field.
                    collapsingToolbarLayout.setExpandedTitleColor(context.getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(context.getResources().getColor(R.color.white));
                    collapsingToolbarLayout.setCollapsedTitleTypeface(((LaunchActivity)context).typeface);
                    collapsingToolbarLayout.setExpandedTitleTypeface(((LaunchActivity)context).typeface);
                }
            });
        }
        // Runs in both branches; if the download throws, the task yields null and nothing is
        // bound.
        new LoadCrossPromotionAd().execute();
    }

    /**
     * Inner, non-static class, so it reaches the outer context; doInBackground runs on a worker
     * thread and onPostExecute on the main thread.
     */
    public class LoadCrossPromotionAd extends AsyncTask<Void, Void, ArrayList<LaunchDataModel>>
    {
        /**
         * Assigned only in onPostExecute, once data is present.
         */
        RecyclerView crossPromoRecyclerView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<LaunchDataModel> doInBackground(Void... voids) {

            return loadDataFromJson();
        }

        @Override
        protected void onPostExecute(final ArrayList<LaunchDataModel> data) {
            super.onPostExecute(data);


            // null means the download or parsing failed, and an empty list means every entry was
            // filtered out; in either case the grid is left untouched.
            if (data != null && data.size() > 0) {
                crossPromoRecyclerView = (RecyclerView) ((LaunchActivity)context).findViewById(R.id.recycler_view_crosspromtion);
                // Three columns; the same manager is set again after the adapter, which leaves the
                // layout unchanged.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                crossPromoRecyclerView.setLayoutManager(gridLayoutManager);


                try {
                    FirstScreenCrossPromoAdapter firstScreenCrossPromoAdapter = new FirstScreenCrossPromoAdapter(context, data);
                    crossPromoRecyclerView.setAdapter(firstScreenCrossPromoAdapter);
                    crossPromoRecyclerView.setLayoutManager(gridLayoutManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // position indexes into the same list that was handed to the adapter, so a tapped
                // cell maps to its app's package.
                crossPromoRecyclerView.addOnItemTouchListener(
                        new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                String appPackage = data.get(position).getApp_package();
                                ((LaunchActivity)context).actionView("https://play.google.com/store/apps/details?id=" + appPackage);
                            }
                        })
                );
            }
        }

        /**
         * Does a GET with 10 s connect and read timeouts, rebuilds the body line by line with a
         * newline after each line, caches it, and then parses it. Any exception returns null, and
         * the connection is always disconnected in finally.
         */
        private ArrayList<LaunchDataModel> loadDataFromJson() {

            HttpURLConnection urlConnection = null;
            try {
                String jsonUrlString = "http://apps-feed.example/mobilestores/cross_promo_photoapps/cross_promo_photo_apps.json";

                URL url = new URL(jsonUrlString);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");

                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setDoOutput(false);

                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder jsonString = new StringBuilder();

                String json;
                while ((json = bufferedReader.readLine()) != null) {
                    jsonString.append(json).append("\n");
                }

                String jsonData=jsonString.toString();

                // The raw text is saved under key jsonstring in preference file string before
                // parsing, so it is stored even if parsing then fails; apply writes in the
                // background.
                SharedPreferences sharedPreference = context.getSharedPreferences("string", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                editor.putString("jsonstring", jsonData);
                editor.apply();

                return fetchJsonData(jsonData);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        /**
         * Expects an object with an item_array array whose entries each have app_name, app_package
         * and icon_url. A missing key makes getString throw, so the whole call returns null rather
         * than a partial list.
         */
        private ArrayList<LaunchDataModel> fetchJsonData(String jsonData) {
            ArrayList<LaunchDataModel> crossPromotionAppDataModels = new ArrayList<LaunchDataModel>();
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray jsonArray = jsonObject.getJSONArray("item_array");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LaunchDataModel crossPromotionAppDataModel = new LaunchDataModel();
                    crossPromotionAppDataModel.setApp_name(jsonArray.getJSONObject(i).getString("app_name"));
                    crossPromotionAppDataModel.setApp_package(jsonArray.getJSONObject(i).getString("app_package"));
                    crossPromotionAppDataModel.setIcon_url(jsonArray.getJSONObject(i).getString("icon_url"));

                    // If app_package in json array contains our app package then not needed to display it in our app
                    if(!jsonArray.getJSONObject(i).getString("app_package").equals(context.getPackageName())) {
                        crossPromotionAppDataModels.add(crossPromotionAppDataModel);
                    }
                }
                return crossPromotionAppDataModels;
            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }
        }
    }
}
