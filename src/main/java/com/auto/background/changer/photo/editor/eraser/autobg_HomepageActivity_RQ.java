/*
 * Runs the home screen. The gallery button picks an image and the saved button opens the
 * saved-images screen. A picked image's URI is resolved to a file path, its extension is recorded
 * for saving later, and the path goes to the crop screen in the "picture" extra. The crop screen's
 * result intent is then started as it stands.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

public class autobg_HomepageActivity_RQ extends AppCompatActivity {
    private static final int cropRequestCode = 122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_homepage_activity_rq);

        findViewById(R.id.btnGallery).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), autobgAppUtils_RQ.requestCode));
        findViewById(R.id.btnSaved).setOnClickListener(view ->
                startActivity(new Intent(autobg_HomepageActivity_RQ.this, autobgSavedActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or one that returns no data, ends the chain here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == autobgAppUtils_RQ.requestCode) {
            String path = autobgAppUtils_RQ.getRealPathFromUri(data.getData(), this);
            // A URI that cannot be resolved to a file path ends the flow without any message.
            if (path == null) {
                return;
            }
            autobgAppUtils_RQ.setImageExtension(path);
            Intent cropIntent = new Intent(this, autobgNextCropFragment_RQ.class);
            cropIntent.putExtra("picture", path);
            startActivityForResult(cropIntent, cropRequestCode);
        } else if (requestCode == cropRequestCode) {
            // the crop screen's result names the editor and carries picture_crop
            startActivity(data);
        }
    }
}
