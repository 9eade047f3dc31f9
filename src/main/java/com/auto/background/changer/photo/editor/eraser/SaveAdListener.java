/*
 * Ad listener bound to a saved image file and the editing screen. When the ad is closed it shows
 * the save message and opens autobg_SaveActivity_RQ, passing the file's absolute path under the
 * "path" extra, so the saved result is shown only after the ad goes away.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import java.io.File;

class SaveAdListener extends AdListener {
    final autobg_EditActivity_RQ activity;
    final File file;

    SaveAdListener(autobg_EditActivity_RQ activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onAdClosed() {


        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.save_msg), Toast.LENGTH_LONG).show();

        Intent saveIntent = new Intent(activity, autobg_SaveActivity_RQ.class);
        saveIntent.putExtra("path", file.getAbsolutePath());
        activity.startActivity(saveIntent);

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

    }
}
