/*
 * Backs a RecyclerView with the entries of a JSON object's "apps" array. Each row shows an entry's
 * "name". Tapping a row asks the system to view the store's details page for that entry's
 * "package". If no app can open it, the tap does nothing.
 */
package com.auto.background.changer.photo.editor.eraser.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.auto.background.changer.photo.editor.eraser.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAdAdapter extends RecyclerView.Adapter<AppAdAdapter.AppViewHolder> {
    private final Activity activity;
    private JSONArray apps;

    public AppAdAdapter(Activity activity, JSONObject data) {
        this.activity = activity;
        updateData(data);
    }

    // The list is {"apps":[{"name":..., "package":...}, ...]}
    public void updateData(JSONObject data) {
        // A missing or non-array "apps" key becomes an empty array, so getItemCount returns 0
        // instead of failing.
        apps = data.optJSONArray("apps");
        if (apps == null) {
            apps = new JSONArray();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.autobg_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        JSONObject app = apps.optJSONObject(position);
        holder.name.setText(app.optString("name"));
        holder.itemView.setOnClickListener(view -> {
            try {
                // ActivityNotFoundException is caught and ignored, so on a device without a store
                // app the tap has no effect.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.optString("package"))));
            } catch (ActivityNotFoundException unused) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.length();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        AppViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.app_name);
        }
    }
}
