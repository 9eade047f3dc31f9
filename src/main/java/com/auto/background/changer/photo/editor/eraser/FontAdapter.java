/*
 * Backs a list or grid with font asset paths, drawing each entry as the sample text "Aa" in the
 * typeface loaded from that path. setItems replaces the whole list and notifies observers, after
 * which getCount, getItem and getView all read from that same list. Row views are recycled, and
 * the label lookup is cached in a ViewHolder stored as the view's tag.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class FontAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Owned by the adapter: setItems copies the given elements into it instead of keeping the
     * caller's list, so later changes to that list are not seen until setItems runs again.
     */
    private ArrayList<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public FontAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> items) {
        try {
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id refers to a different font after the list is
        // replaced.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder kept
        // in its tag avoids another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.autobg_text, null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txt_font_styles);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.label.setText("Aa");
            // The typeface is created from the asset path on every bind; if loading throws, the
            // label keeps whatever typeface it already had.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), items.get(position));
            holder.label.setTypeface(font);
        } catch (Exception e) {
        }
        return convertView;
    }

    public class ViewHolder {
        TextView label;
    }
}
