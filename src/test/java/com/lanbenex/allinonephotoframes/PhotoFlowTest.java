/*
 * Drives the offline photo flow: picking a built-in frame, adding, cropping, moving and scaling a
 * gallery photo, saving it, editing with text and stickers, and listing saved images. Screens
 * started for a result are built by hand from the intent the parent recorded, and answer hands
 * their result code and intent back as Android would. Bitmaps pass between screens through static
 * fields such as scaled, cropped, bitmap_save, finalBitmapText and bitmap_save_frame, which the
 * tests read directly. The class runs in Robolectric's native graphics mode; the first test uses
 * legacy mode, whose shadows supply the bitmap size hints and the drawable resource ids it checks.
 */
package com.lanbenex.allinonephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Built-in frames, frame preview, adding a photo, editing it, my creations. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest extends AppTest {

    /**
     * Throws ClassCastException for any other drawable; gives null when the BitmapDrawable holds
     * no bitmap, as after textremove.
     */
    static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * A single-pointer event at (x, y) with down time, event time and meta state 0.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A two-finger event, the fingers spread apart horizontally by spread pixels. */
    static void twoFingers(View view, int action, float spread) {
        // Pointer 0 sits at (0, 0) and pointer 1 at (spread, 0); the obtain call gives 2 pointers,
        // precisions of 1 and zero for the other fields.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[1].x = spread;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Hands a finished screen's answer back to the screen that started it for a result. */
    static void answer(Activity parent, IntentForResult started, Activity child) {
        // receiveResult finds the pending request by started.intent, so it must be the intent the
        // parent recorded.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void defaultFramePickedPhotoCroppedMovedAndSavedOpensTheEditor() throws Exception {
        // default_frames opens the 15 built-in frames.
        All_Photo_Frames_Category categories = start(All_Photo_Frames_Category.class);
        click(categories, R.id.default_frames);
        All_Photo_Normal_Frames_Display frames = next(categories, All_Photo_Normal_Frames_Display.class);
        RecyclerView list = frames.findViewById(R.id.recycler_view);
        assertEquals(15, list.getAdapter().getItemCount());
        // Position 2 is scrolled to and laid out before its holder is looked up, so
        // findViewHolderForAdapterPosition does not return null; it is the frame drawn from
        // mobile_1.
        list.scrollToPosition(2);
        frame();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        All_Photo_Frame_Selected selected = next(frames, All_Photo_Frame_Selected.class);
        assertEquals(R.drawable.mobile_1, shadowOf(selected.findViewById(R.id.frame_image_select).getBackground()).getCreatedFromResId());
        // select carries the frame on: AddPhoto uses the same drawable as its inner background.
        click(selected, R.id.select);
        All_Photo_AddPhoto addPhoto = next(selected, All_Photo_AddPhoto.class);
        assertEquals(R.drawable.mobile_1, shadowOf(addPhoto.findViewById(R.id.inner_background_layout).getBackground()).getCreatedFromResId());

        // The gallery hands back a 1024x768 photo: it is scaled to 512 wide and goes to cropping.
        // (Robolectric's MediaStore.getBitmap makes its bitmap from this size hint, not from a file.)
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The hint ties 1024x768 to this uri only.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 1024, 768);
        click(addPhoto, R.id.photo1);
        // Item 0 of the source dialog is the gallery, started as ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult gallery = shadowOf(addPhoto).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(addPhoto).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Scaling 1024x768 to 512 wide keeps the ratio: 768 * 512 / 1024 = 384.
        assertEquals(384, All_Photo_AddPhoto.scaled.getHeight());
        IntentForResult cropping = shadowOf(addPhoto).getNextStartedActivityForResult();
        // Request code 25 marks the cropping result for AddPhoto.
        assertEquals(25, cropping.requestCode);

        // The user keeps the left half.
        All_Photo_Cropping crop = start(All_Photo_Cropping.class, cropping.intent);
        View cropView = crop.findViewById(R.id.crop_view);
        // Dragging from the top-left corner to the bottom middle keeps 512 / 2 = 256 px of width
        // and all 384 px of height.
        touch(cropView, MotionEvent.ACTION_DOWN, 0, 0);
        touch(cropView, MotionEvent.ACTION_MOVE, cropView.getWidth() / 2f, cropView.getHeight());
        click(crop, R.id.crop);
        // Cropping finishes itself; the same bitmap object then appears in gallery_image once
        // answer delivers the result.
        assertTrue(crop.isFinishing());
        assertEquals(256, All_Photo_Cropping.cropped.getWidth());
        assertEquals(384, All_Photo_Cropping.cropped.getHeight());
        answer(addPhoto, cropping, crop);
        ImageView galleryImage = addPhoto.findViewById(R.id.gallery_image);
        assertSame(All_Photo_Cropping.cropped, bitmap(galleryImage.getDrawable()));

        // One finger moves the photo, two fingers scale it.
        touch(galleryImage, MotionEvent.ACTION_DOWN, 10, 10);
        // The finger moves from (10, 10) to (30, 40), so the photo is translated by (20, 30).
        touch(galleryImage, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(20, galleryImage.getTranslationX(), 0.01);
        assertEquals(30, galleryImage.getTranslationY(), 0.01);
        // The second pointer's index 1 is packed into the action bits; the spread going from 100
        // to 200 doubles the finger distance, so the scale becomes 2.
        twoFingers(galleryImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
        twoFingers(galleryImage, MotionEvent.ACTION_MOVE, 200);
        assertEquals(2, galleryImage.getScaleX(), 0.01);

        // Saving writes one non-empty JPEG to All_frame and opens the editor.
        click(addPhoto, R.id.save);
        next(addPhoto, All_Photo_Edit_Frame.class);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "All_frame").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void saveWithoutAPhotoAsksForOne() {
        // Frame selection 1 and no photo: save only shows a toast, finishes nothing and starts
        // nothing.
        All_Photo_Frames_Category.selection = 1;
        All_Photo_AddPhoto addPhoto = start(All_Photo_AddPhoto.class);
        click(addPhoto, R.id.save);
        assertEquals("Please add the Image", ShadowToast.getTextOfLatestToast());
        assertFalse(addPhoto.isFinishing());
        assertNull(shadowOf(addPhoto).getNextStartedActivity());
    }

    @Test
    public void myCreationsWithoutStorageSaysSoAndListsNothing() {
        // Storage reported removed; FilePathStrings is static and is cleared so an earlier test's
        // paths do not leak in. The adapter then exists with 0 items.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        All_Photo_MyCreation.FilePathStrings = null;
        All_Photo_MyCreation creations = start(All_Photo_MyCreation.class);
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndStaysInTheEditor() throws Exception {
        // A file where the folder should be: the JPEG can't be written.
        new File(Environment.getExternalStorageDirectory(), "AllinOne_frame").createNewFile();
        // bitmap_save is the image the editor starts from, here 240x320.
        All_Photo_AddPhoto.bitmap_save = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        All_Photo_Edit_Frame edit = start(All_Photo_Edit_Frame.class);
        // A failed write shows a toast and leaves the editor open with no next screen.
        click(edit, R.id.save);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void editorAddsTextAndStickersSavesAndMyCreationsOpensTheSavedImage() throws Exception {
        All_Photo_AddPhoto.bitmap_save = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        All_Photo_Edit_Frame edit = start(All_Photo_Edit_Frame.class);
        ImageView textadd = edit.findViewById(R.id.textadd);

        // The text button starts the text screen for a result.
        click(edit, R.id.text);
        IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        All_Photo_Text text = start(All_Photo_Text.class, asked.intent);
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        // done returns result code 5, and the editor shows the very bitmap kept in
        // finalBitmapText.
        click(text, R.id.done);
        assertEquals(5, shadowOf(text).getResultCode());
        answer(edit, asked, text);
        assertSame(All_Photo_Text.finalBitmapText, bitmap(textadd.getDrawable()));

        click(edit, R.id.text);
        asked = shadowOf(edit).getNextStartedActivityForResult();
        text = start(All_Photo_Text.class, asked.intent);
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello again");
        // After change the editor starts the text screen again, prefilled with the last text.
        click(text, R.id.change);
        answer(edit, asked, text);
        text = start(All_Photo_Text.class, shadowOf(edit).getNextStartedActivityForResult().intent);
        assertEquals("Hello again", ((EditText) text.findViewById(R.id.text_input)).getText().toString());

        // textremove leaves textadd with no bitmap.
        click(edit, R.id.textremove);
        assertNull(bitmap(textadd.getDrawable()));

        // Two stickers from the strip, one over the other in the middle; the second is in edit.
        click(edit, R.id.sticker);
        // The strip holds 10 sticker thumbnails; two taps add two stickers, the second on top.
        ViewGroup strip = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.hlv_stickers)).getChildAt(0);
        assertEquals(10, strip.getChildCount());
        strip.getChildAt(0).performClick();
        strip.getChildAt(1).performClick();
        frame();
        ViewGroup stickers = edit.findViewById(R.id.stickeradd);
        All_Photo_StickerView first = (All_Photo_StickerView) stickers.getChildAt(0);
        All_Photo_StickerView second = (All_Photo_StickerView) stickers.getChildAt(1);
        // Stickers are 96 px square in a 240x320 area: the second is dragged 60 px to the right.
        touch(stickers, MotionEvent.ACTION_DOWN, 120, 160);
        touch(stickers, MotionEvent.ACTION_MOVE, 180, 160);
        touch(stickers, MotionEvent.ACTION_UP, 180, 160);
        // Touching the first puts it in edit and on top of the list; its delete handle then deletes it.
        touch(stickers, MotionEvent.ACTION_DOWN, 80, 150);
        assertSame(first, edit.myview.get(1));
        // (72, 112) is the first sticker's top-left corner, its delete handle.
        touch(stickers, MotionEvent.ACTION_DOWN, 72, 112);
        assertEquals(1, stickers.getChildCount());
        assertSame(second, stickers.getChildAt(0));
        // The second is out of edit now: its corner puts it back in edit instead of deleting it.
        touch(stickers, MotionEvent.ACTION_DOWN, 132, 112);
        assertEquals(1, stickers.getChildCount());
        touch(stickers, MotionEvent.ACTION_DOWN, 132, 112);
        assertEquals(0, stickers.getChildCount());

        // The first save only closes the sticker strip.
        click(edit, R.id.save);
        assertFalse(edit.isFinishing());
        click(edit, R.id.save);
        All_Photo_Saved_Image_Final savedScreen = next(edit, All_Photo_Saved_Image_Final.class);
        // The saved screen shows bitmap_save_frame, and one file is written to AllinOne_frame.
        assertSame(All_Photo_Edit_Frame.bitmap_save_frame, bitmap(((ImageView) savedScreen.findViewById(R.id.image)).getDrawable()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AllinOne_frame").listFiles();
        assertEquals(1, saved.length);
        // Back from the saved screen goes to the menu.
        savedScreen.onBackPressed();
        next(savedScreen, All_Photo_Buttons.class);

        // Storage mounted again: My creations lists the one saved file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        All_Photo_MyCreation creations = start(All_Photo_MyCreation.class);
        RecyclerView grid = creations.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        All_Photo_MyCreation_Images image = next(creations, All_Photo_MyCreation_Images.class);
        // The tapped position goes in the POS extra and indexes FilePathStrings, which holds the
        // saved path; the image is decoded 240 px wide.
        assertEquals(saved[0].getPath(), All_Photo_MyCreation.FilePathStrings[image.getIntent().getIntExtra("POS", -1)]);
        assertEquals(240, bitmap(((ImageView) image.findViewById(R.id.image)).getDrawable()).getWidth());
    }
}
