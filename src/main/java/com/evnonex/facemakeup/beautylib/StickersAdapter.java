/*
 * Builds each cell in code as a square ImageView sized from screen density, with no layout file,
 * and sets the drawable for its position on each bind.
 */
package com.evnonex.facemakeup.beautylib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One small image cell per drawable id, in order.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {

    private Context context;
    private int[] drawableIds;

    public StickersAdapter(Context context, int[] drawableIds, boolean isThumb) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels, cut to an int: at density 2 that is 112 px, with 14 px of padding on
        // each side from size / 8.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        // The cell count is the array length, so every bound position indexes a valid id.
        return drawableIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
