/*
 * RecyclerView adapter that binds each cached category to an inflated cell showing its name. On a
 * tap, the click handler writes the id to default shared preferences and sets
 * All_Photo_Frames_Category.selection to 2, both before All_Photo_Backend_Frames_Displasy starts.
 */
package com.lanbenex.allinonephotoframes;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenex.allinonephotoframes.Backend.Festival_roomdb.PhotoCategoryItems;

import java.util.List;

/**
 * Grid cells of the frame categories. A tap keeps the category id under "categoryID" and opens
 * that category's frames.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is kept as passed in; changes to it appear only after the adapter is notified.
     */
    private final List<PhotoCategoryItems> categories;

    public CategoryAdapter(Context context, List<PhotoCategoryItems> categories) {
        this.context = context;
        this.categories = categories;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the cell itself while the parent's layout
        // params still apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener captures this row's category; a recycled holder gets a new
        // listener on each bind.
        final PhotoCategoryItems category = categories.get(position);
        holder.name.setText(category.getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("categoryID", String.valueOf(category.getCid())).apply();
                All_Photo_Frames_Category.selection = 2;
                // Starting from the stored context works directly when it is an activity.
                context.startActivity(new Intent(context, All_Photo_Backend_Frames_Displasy.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
