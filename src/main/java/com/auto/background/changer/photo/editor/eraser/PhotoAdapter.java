/*
 * Shows image files given by path as a list and opens the save screen for a tapped image. Each tap
 * advances a stored counter. When the counter says an ad is due, a non-cancelable dialog appears,
 * an interstitial loads and AdShowCallback takes over. Otherwise the save activity starts at once
 * with the file path as the "path" extra.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Activity activity;
    /**
     * Backs the item count and the file each row decodes; AdShowCallback reads it too.
     */
    ArrayList<String> paths;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PhotoViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.logo);
        }
    }

    public PhotoAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.autobg_card_cell, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        // Decodes the whole file at its stored size every time a row is bound.
        photoViewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(position)));
        photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final InterstitialAd Interstitial ;
                final ProgressDialog progressDialog;
                // shouldShowSavedAd advances its counter even when it answers false, so every tap
                // counts toward the next ad.
                if (autobgAppUtils_RQ.shouldShowSavedAd(activity)) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.getResources().getString(R.string.ad_showing));
                    // The user cannot close the dialog; only AdShowCallback dismisses it once
                    // loading ends.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    Interstitial = new InterstitialAd(activity);
                    // adMode 0 selects the test ad unit; any other value selects the AppIN unit.
                    if (autobgAppUtils_RQ.adMode == 0) {
                        Interstitial.setAdUnitId(activity.getResources().getString(R.string.interstitial_test));
                    } else {
                        Interstitial.setAdUnitId(activity.getResources().getString(R.string.AppIN));
                    }
                    Interstitial.loadAd(new AdRequest.Builder().build());
                    Interstitial.setAdListener(new AdShowCallback(PhotoAdapter.this, progressDialog, Interstitial, position));
                    // Returning here leaves navigation to the ad callback, so the save screen is
                    // not opened twice.
                    return;
                }
                Intent intent = new Intent(PhotoAdapter.this.activity, autobg_SaveActivity_RQ.class);
                intent.putExtra("path", PhotoAdapter.this.paths.get(position));
                PhotoAdapter.this.activity.startActivity(intent);
            }
        });
    }

    /**
     * One view type, so every row uses PhotoViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
