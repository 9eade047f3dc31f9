/*
 * Collects a title, message, button texts, two colours, cancelability and two listeners through
 * chained setters, each returning the builder. show() then builds and shows a platform AlertDialog
 * and tints its buttons. The positive button runs positiveListener and the negative button runs
 * negativeListener.
 */
package com.auto.background.changer.photo.editor.eraser.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class RateDialog {

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String primaryColor;
        private String secondaryColor;
        /**
         * Stays false unless setCancelable is called, so by default the dialog cannot be dismissed
         * with back or an outside tap.
         */
        private boolean cancelable;
        private RateDialogListener positiveListener;
        private RateDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * The colours are stored as strings and parsed only in show(), so each must be a form
         * Color.parseColor accepts, such as "#RRGGBB".
         */
        public Builder setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public Builder setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveListener(RateDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeListener(RateDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Each button's handler calls its listener directly, so both listeners must be set before
         * a button can be tapped.
         */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, (dialogInterface, which) -> positiveListener.onClick())
                    .setNegativeButton(negativeText, (dialogInterface, which) -> negativeListener.onClick())
                    .show();
            // The buttons are tinted after show() because AlertDialog.getButton returns the
            // buttons only once the dialog has been created.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(primaryColor));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(secondaryColor));
            return dialog;
        }
    }
}
