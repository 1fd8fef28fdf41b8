/*
 * Checks the crop screen on a blank 1200x800 PNG. Picking a ratio recolours the labels. Done crops
 * to that ratio, stores the result in the static CropActivity.OriginalImages, finishes the screen
 * and starts superEditorActivity, which shows that very bitmap. Rotation turns the image and keeps
 * the pick. The back button and the system back both close the screen and leave the static as it
 * was.
 */
package com.BravaRel.magic_touch_effect.letest.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BravaRel.magic_touch_effect.letest.superactivity.superEditorActivity;
import com.BravaRel.magic_touch_effect.letest.superutils.superConstants;
import com.Photo_Editing_Trends.doodleshape.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CropActivity activity;
    /**
     * The picked ratio's label is drawn in black and the others in black_dull.
     */
    private int black, dull;

    /** Starts the crop screen on a 1200x800 PNG, as its callers do, and waits for Glide's load. */
    @Before
    public void openImage() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The static is cleared first, so only Done's result can be found there.
        CropActivity.OriginalImages = null;
        activity = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra(superConstants.INT_imgPath, file.getPath())).setup().get();
        // Sleeps for Glide's threads and runs the main looper until the image is in, at most ten
        // seconds.
        for (int i = 0; i < 1000 && activity.mCropView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        black = activity.getColor(R.color.black);
        dull = activity.getColor(R.color.black_dull);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void cropsThePickedShapeAndHandsItToTheEditor() {
        // Glide's SimpleTarget(900, 900) scales the smaller side to 900.
        Bitmap loaded = ((BitmapDrawable) activity.mCropView.getDrawable()).getBitmap();
        // The smaller side goes from 800 to 900, a factor of 1.125, so 1200 becomes 1350.
        assertEquals(1350, loaded.getWidth());
        assertEquals(900, loaded.getHeight());
        assertEquals(black, activity.tv_free.getCurrentTextColor());

        click(R.id.button16_9);
        assertEquals(black, activity.tv_169.getCurrentTextColor());
        assertEquals(dull, activity.tv_free.getCurrentTextColor());

        click(R.id.buttonDone);
        // For 16:9 on 1350x900, 1350*9 = 12150 is not above 900*16 = 14400, so the width stays and
        // the height is 1350*9/16 = 759.375, cut to 759.
        assertEquals(1350, CropActivity.OriginalImages.getWidth());
        assertEquals(759, CropActivity.OriginalImages.getHeight());
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(superEditorActivity.class.getName(), started.getComponent().getClassName());

        // The editor is built from the intent that Done started, but it takes its bitmap from the
        // static field.
        superEditorActivity editor = Robolectric.buildActivity(superEditorActivity.class, started).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(CropActivity.OriginalImages, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void rotationTurnsTheFrameAndKeepsThePickedShape() {
        click(R.id.button4_3);
        click(R.id.buttonRotateLeft);
        // Turning left makes the 1350x900 image 900x1350; for 4:3, 900*3 = 2700 is not above
        // 1350*4 = 5400, so the frame is 900 wide and 900*3/4 = 675 high.
        Bitmap cropped = activity.mCropView.getCroppedBitmap();
        assertEquals(900, cropped.getWidth());
        assertEquals(675, cropped.getHeight());
        assertEquals(black, activity.tv_43.getCurrentTextColor());

        click(R.id.buttonRotateRight);
        // Back at 1350x900, 1350*3 = 4050 is above 900*4 = 3600, so the width becomes 900*4/3 =
        // 1200.
        assertEquals(1200, activity.mCropView.getCroppedBitmap().getWidth());
        assertEquals(black, activity.tv_43.getCurrentTextColor());
    }

    @Test
    public void backClosesWithoutTouchingTheHandOff() {
        Bitmap earlier = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A 1x1 marker: still finding it at the end shows that neither way out wrote the hand-off.
        CropActivity.OriginalImages = earlier;
        click(R.id.back2);
        assertTrue(activity.isFinishing());

        // A second screen on the same intent covers the system back; it is not waited on for its
        // image.
        CropActivity second = Robolectric.buildActivity(CropActivity.class, activity.getIntent()).setup().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertSame(earlier, CropActivity.OriginalImages);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
