/*
 * A no-argument callback that the rate dialog's buttons run when tapped.
 */
package com.auto.background.changer.photo.editor.eraser.library;

public interface RateDialogListener {
    void onClick();
}
