/*
 * Tests the text screen opened from the editor's text button: its font grid, its colour dialog,
 * and the text returned as an image file. setUp opens an editor, takes the request the text button
 * made, and builds the text screen from that intent. Each test can therefore hand the text
 * screen's result back to the editor against the same request and check the stickers.
 */
package com.auto.background.changer.photo.editor.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    private autobg_EditActivity_RQ editor;
    private ShadowActivity.IntentForResult request;
    private autobg_TextActivity text;

    @Before
    public void setUp() throws Exception {
        editor = EditorTest.openEditor();
        editor.findViewById(R.id.btnText).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        text = Robolectric.buildActivity(autobg_TextActivity.class, request.intent).setup().get();
    }

    /**
     * Opens the colour dialog and picks an item by index; item 2 is expected to be #FF4081 and
     * item 3 #3F51B5.
     */
    private void chooseColor(int item) {
        text.findViewById(R.id.btnColor).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void textInTheChosenFontAndColourComesBackAsASticker() {
        GridView fonts = text.findViewById(R.id.fontGrid);
        assertEquals(3, fonts.getChildCount());
        for (int i = 0; i < fonts.getChildCount(); i++) {
            assertEquals("Aa", ((TextView) fonts.getChildAt(i)).getText().toString());
        }
        // Choosing the second font must change the field's typeface away from the default.
        fonts.performItemClick(fonts.getChildAt(1), 1, 1);
        EditText field = text.findViewById(R.id.edtText);
        assertNotEquals(Typeface.DEFAULT, field.getTypeface());
        chooseColor(3);
        assertEquals(Color.parseColor("#3F51B5"), field.getCurrentTextColor());

        field.setText("Hello");
        text.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        String path = shadowOf(text).getResultIntent().getStringExtra("text_path");
        // The result's path must decode as an image. Handing the result to the editor adds it as a
        // second sticker after the photo.
        assertNotNull(BitmapFactory.decodeFile(path));

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(2, editor.stickers.size());
    }

    @Test
    public void doneWithoutTextChangesNothingInTheEditor() {
        // Done with an empty field cancels instead, and the editor keeps only its photo.
        text.findViewById(R.id.btnDone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals(1, editor.stickers.size());
    }

    @Test
    public void colourDialogCancelKeepsTheColour() {
        chooseColor(2);
        text.findViewById(R.id.btnColor).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the second dialog must leave the first choice, #FF4081, both in textColor and
        // on the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#FF4081"), text.textColor);
        assertEquals(Color.parseColor("#FF4081"), ((EditText) text.findViewById(R.id.edtText)).getCurrentTextColor());
    }
}
