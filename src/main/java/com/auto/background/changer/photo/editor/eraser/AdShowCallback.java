/*
 * Handles one interstitial ad that is shown before the save screen opens for a tapped photo.
 * PhotoAdapter creates it with the row position, the ad and a waiting dialog. When loading ends,
 * the dialog is dismissed. The ad is then shown, or on failure the save screen opens at once;
 * closing a shown ad opens the same screen.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class AdShowCallback extends AdListener {
    /**
     * Supplies the activity and the path list; position indexes paths when the save screen is
     * opened.
     */
    final PhotoAdapter adapter;
    final ProgressDialog progressDialog;
    final InterstitialAd interstitialAd;
    final int position;

    AdShowCallback(PhotoAdapter adapter, ProgressDialog progressDialog, InterstitialAd interstitialAd, int position) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.interstitialAd = interstitialAd;
        this.position = position;
    }



    /**
     * Treats a failed load like a closed ad, so the user still reaches the save screen for the
     * tapped path.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        Intent intent = new Intent(adapter.activity, autobg_SaveActivity_RQ.class);
        intent.putExtra("path", adapter.paths.get(position));
        adapter.activity.startActivity(intent);

    }

    @Override
    public void onAdLoaded() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(adapter.activity, autobg_SaveActivity_RQ.class);
        intent.putExtra("path", adapter.paths.get(position));
        adapter.activity.startActivity(intent);

    }
}
