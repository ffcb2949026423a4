/*
 * Lays out every view of a ListAdapter at once in one LinearLayout inside a horizontal scroll
 * view, with no recycling. setAdapter builds the row and wires each view's click to the listener
 * stored by setOnItemClickListener.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. A tap on one tells the item click listener
 * its position.
 */
public class All_Photo_HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;

    public All_Photo_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(final ListAdapter adapter) {
        // Views from an earlier adapter are dropped, so calling setAdapter again rebuilds the
        // whole row.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter builds a fresh view for each position.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter; without one, taps do nothing.
                    if (onItemClickListener != null) {
                        // No AdapterView exists here, so the parent argument is null.
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
