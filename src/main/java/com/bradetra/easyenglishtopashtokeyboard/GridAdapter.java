/*
 * Feeds a grid from an array of drawable resource ids, one image cell per id. The id itself is the
 * item and the position is the item id.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One cell per drawable of the array, showing that drawable.
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private int[] mImages;

    public GridAdapter(Context context, int[] images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public Object getItem(int position) {
        return mImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a new cell gets its size and scale type here, and a recycled cell keeps them; every
        // call sets the image again.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // This is 96 dp converted to pixels; at a density of 2.0 the cell is 192 px high.
            int height = (int) (96 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(mImages[position]);
        return imageView;
    }
}
