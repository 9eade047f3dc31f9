/*
 * Dialog button listener whose click does nothing; its constructor ignores the activity it
 * receives.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(autobg_TextActivity autobgTextActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
