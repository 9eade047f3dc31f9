/*
 * Runs a screen that makes a text sticker. The user types text, picks a font from a grid of the
 * "fonts" assets and picks a colour from a dialog. Done renders the text into a PNG in the cache
 * folder and returns its path as "text_path" with RESULT_OK; the editor's onActivityResult turns
 * that into a sticker.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import b.c.a.e_2;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class autobg_TextActivity extends AppCompatActivity {
    EditText editText;
    /**
     * These defaults apply when the user picks no font or colour.
     */
    Typeface typeface = Typeface.DEFAULT;
    int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_text_activity);

        editText = findViewById(R.id.edtText);
        GridView fontGrid = findViewById(R.id.fontGrid);
        FontAdapter fontAdapter = new FontAdapter(this);
        ArrayList<String> fonts = new ArrayList<>();
        // Each asset name gets the "fonts/" prefix so the item is a path Typeface.createFromAsset
        // accepts as it stands. If listing fails, the grid stays empty.
        try {
            for (String name : getAssets().list("fonts")) {
                fonts.add("fonts/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontAdapter.setItems(fonts);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener((parent, view, position, id) -> {
            typeface = Typeface.createFromAsset(getAssets(), fontAdapter.getItem(position));
            editText.setTypeface(typeface);
        });

        findViewById(R.id.btnColor).setOnClickListener(view -> showColorDialog());
        findViewById(R.id.btnDone).setOnClickListener(view -> saveText());
    }

    private void showColorDialog() {
        // A chosen name's index picks the matching entry of color_values, so both arrays must keep
        // the same order and length.
        final String[] colors = getResources().getStringArray(R.array.color_values);
        final e_2 colorSelectedListener = new NoOpAdListener(this);
        new AlertDialog.Builder(this)
                .setItems(R.array.color_names, (dialog, which) -> {
                    textColor = Color.parseColor(colors[which]);
                    colorSelectedListener.a(textColor);
                    editText.setTextColor(textColor);
                })
                .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this))
                .show();
    }

    // Renders the text in the chosen font and colour into a PNG and hands its path back to the editor
    private void saveText() {
        String text = editText.getText().toString();
        // Empty or whitespace-only text closes the screen without setting a result, which the
        // editor treats as cancelled and ignores.
        if (text.trim().isEmpty()) {
            finish();
            return;
        }
        // The text size is 48 passed through toPx, so the picture scales with the screen.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(textColor);
        paint.setTextSize(autobgAppUtils_RQ.toPx(48));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured text width rounded up plus 1, and the height is descent minus
        // ascent rounded up plus 1. Because ascent is negative, drawing the baseline at -ascent
        // puts the tallest glyph tops at row 0. For example, ascent -45 and descent 12 give a
        // height of 58 and a baseline at 45.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);

        // The timestamp keeps each text picture distinct. If writing fails, the error is printed
        // and the screen stays open with no result.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("text_path", file.getAbsolutePath()));
        finish();
    }
}
