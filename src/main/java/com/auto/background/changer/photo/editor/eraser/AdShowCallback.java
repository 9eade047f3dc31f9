package com.auto.background.changer.photo.editor.eraser;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.k;

class AdShowCallback extends c_2 {
    final PhotoAdapter adapter;
    final ProgressDialog progressDialog;
    final k interstitialAd;
    final int position;

    AdShowCallback(PhotoAdapter adapter, ProgressDialog progressDialog, k interstitialAd, int position) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.interstitialAd = interstitialAd;
        this.position = position;
    }



    @Override
    public void a(int i) {
        super.a(i);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        Intent intent = new Intent(adapter.activity, autobg_SaveActivity_RQ.class);
        intent.putExtra("path", adapter.paths.get(position));
        adapter.activity.startActivity(intent);

    }

    @Override
    public void d() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.interstitialAd.c();
    }

    @Override
    public void a() {
        Intent intent = new Intent(adapter.activity, autobg_SaveActivity_RQ.class);
        intent.putExtra("path", adapter.paths.get(position));
        adapter.activity.startActivity(intent);

    }
}
