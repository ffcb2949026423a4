/*
 * Adapter for the sticker strip: each position maps to one drawable id in the given array, and
 * getView builds a new square image view for it.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One image per sticker drawable, for the sticker strip.
 */
public class All_Photo_StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Drawable resource ids, one per sticker, in display order.
     */
    private final int[] stickers;

    public All_Photo_StickerAdapter(Context context, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item click listener receives the index into
        // stickers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each call builds a new view.
        ImageView imageView = new ImageView(context);
        // 64 dp square, e.g. 128 pixels on a screen with density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // LinearLayout params, because All_Photo_HorizontalListView places these views in a
        // LinearLayout row.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setImageResource(stickers[position]);
        return imageView;
    }
}
