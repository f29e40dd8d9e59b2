/*
 * Turns an array of image file names into list rows. getCount gives the array length, and getView
 * fills the item layout's image with the drawable named like the file less .png. getItem and
 * getItemId both give the position itself.
 */
package com.jaldelin.apps.listlogic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldelin.apps.R;

/**
 * One row per image name (layout item), showing the drawable of that name less ".png". getItem
 * returns the position, which the caller compares with each row's action.
 */
public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private String[] data;

    public LazyAdapter(Activity a, String[] imageNames) {
        activity = a;
        data = imageNames;
    }

    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as it is and only its image changes; otherwise a new row is
        // inflated from the item layout.
        if (convertView == null)
            vi = activity.getLayoutInflater().inflate(R.layout.item, null);
        ImageView image = (ImageView) vi.findViewById(R.id.image);
        // For example "logo.png" gives "logo"; replace removes every ".png", not only a trailing
        // one.
        String drawableName = data[position].replace(".png", "");
        image.setImageResource(activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName()));
        return vi;
    }
}
