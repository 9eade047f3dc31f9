/*
 * Shows the saved picture whose path arrives in the "path" extra, loading it through Glide with
 * the shared image options. On the turns when the rating counter says yes, it also opens the
 * rating dialog.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.bumptech.glide.Glide;

public class autobg_SaveActivity_RQ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_save_activity_rq);

        ImageView savedImage = findViewById(R.id.savedImage);
        Glide.with(this).load(getIntent().getStringExtra("path")).apply(autobgAppUtils_RQ.imageOptions).into(savedImage);

        if (autobgAppUtils_RQ.shouldShowRatingDialog(this)) {
            autobgAppUtils_RQ.showRateDialog(this);
        }
    }
}
