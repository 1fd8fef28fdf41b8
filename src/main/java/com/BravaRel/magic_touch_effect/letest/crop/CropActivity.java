/*
 * Lets the user pick a crop frame for an image file and hands the cropped bitmap to the editor
 * screen. onCreate binds the views, starts the crop view in free mode and has Glide decode the
 * file named by the intent's path extra into the CropImageView. One shared click listener maps
 * each option button to a crop mode or a rotation. Mode buttons first dull every option through
 * Callallothers and then tint the chosen icon and label black, so a single option looks selected.
 * Done stores the crop in the static OriginalImages, opens superEditorActivity and closes this
 * screen.
 */
package com.BravaRel.magic_touch_effect.letest.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.BravaRel.magic_touch_effect.letest.superactivity.superEditorActivity;
import com.BravaRel.magic_touch_effect.letest.superutils.superConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

import java.io.File;

/**
 * Single crop screen; the only input it needs is a file path string under
 * superConstants.INT_imgPath in the launching intent's extras.
 */
public class CropActivity extends AppCompatActivity {
    /**
     * Holds the result of the Done button. Because the field is static, it stays reachable from
     * other classes after this activity finishes, and each press of Done replaces the previous
     * bitmap. The image travels this way, since the Intent started on Done carries no extras.
     */
    public static Bitmap OriginalImages;
    public ImageView iv_back;
    public CropImageView mCropView;
    /**
     * Label for each option button; each name pairs with the icon of the same suffix on the next
     * line, and the two are always recolored together.
     */
    public TextView tv_free, tv_one11, tv_34, tv_43, tv_916, tv_169, tv_custom, tv_circle, tv_squrecircle, tv_fitImage;
    public ImageView iv_free, iv_one11, iv_34, iv_43, iv_916, iv_169, iv_custom, iv_circle, iv_squrecircle, iv_fitImage;
    private Bitmap finalBitmap = null;
    /**
     * Source file built in onCreate from the intent's path extra; Glide reads the image from it.
     */
    private File dImgFile;
    /**
     * A single listener is shared by the option, rotate and Done buttons, so it tells them apart
     * by view id. It is created with the field, before onCreate, but it only touches views that
     * bindViews has assigned by the time any click can arrive.
     */
    private final OnClickListener btnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each mode case follows one pattern: reset all highlights, tint this option's icon
            // and label black, then set the crop mode. The reset must come first, otherwise the
            // chosen option would be dulled again along with the rest.
            switch (v.getId()) {
                case com.Photo_Editing_Trends.doodleshape.R.id.button16_9:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_169.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_169.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    // RATIO_16_9 is a landscape frame: a frame 1600 pixels wide is held at 900
                    // high.
                    CropActivity.this.mCropView.setCropMode(CropMode.RATIO_16_9);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.button1_1: {
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_one11.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_one11.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.SQUARE);
                    return;
                }
                case com.Photo_Editing_Trends.doodleshape.R.id.button3_4:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_34.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_34.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.RATIO_3_4);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.button4_3:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_43.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_43.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.RATIO_4_3);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.button9_16:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_916.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_916.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.RATIO_9_16);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.buttonCircle:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_circle.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_circle.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.CIRCLE);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.buttonCustom:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_custom.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_custom.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    // Custom means a fixed 7:5 width-to-height ratio, so a frame 700 pixels wide
                    // is 500 high; this case calls setCustomRatio instead of setCropMode.
                    CropActivity.this.mCropView.setCustomRatio(7, 5);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.buttonDone:
                    // getCroppedBitmap applies the current frame and rotation to the loaded
                    // bitmap. Storing the result before startActivity means the field already
                    // holds the new crop when the next activity is created.
                    CropActivity.OriginalImages = CropActivity.this.mCropView.getCroppedBitmap();
                    // finish removes this screen from the back stack, so going back from the
                    // editor does not return to the crop screen.
                    CropActivity.this.startActivity(new Intent(CropActivity.this, superEditorActivity.class));
                    CropActivity.this.finish();

                    CropActivity.this.Callallothers();
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.buttonFitImage:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_fitImage.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_fitImage.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.FIT_IMAGE);
                    return;
                case com.Photo_Editing_Trends.doodleshape.R.id.buttonFree:
                    CropActivity.this.Callallothers();
                    CropActivity.this.iv_free.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.tv_free.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                    CropActivity.this.mCropView.setCropMode(CropMode.FREE);
                    return;
                default:
                    // Rotation and the circle-with-square-crop option are matched in this inner
                    // switch; any other id reaches its default and the click is ignored.
                    switch (v.getId()) {
                        case com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateLeft:
                            // The image turns 90 degrees left (M90D is minus ninety) or right.
                            // Rotation skips Callallothers, so whichever option is highlighted
                            // stays highlighted.
                            CropActivity.this.mCropView.rotateImage(RotateDegrees.ROTATE_M90D);
                            return;
                        case com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateRight:
                            CropActivity.this.mCropView.rotateImage(RotateDegrees.ROTATE_90D);
                            return;
                        case com.Photo_Editing_Trends.doodleshape.R.id.buttonShowCircleButCropAsSquare:
                            CropActivity.this.Callallothers();
                            CropActivity.this.iv_squrecircle.setColorFilter(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                            CropActivity.this.tv_squrecircle.setTextColor(CropActivity.this.getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black));
                            // CIRCLE_SQUARE shows a circular guide while the cropped bitmap stays
                            // square, matching the button id.
                            CropActivity.this.mCropView.setCropMode(CropMode.CIRCLE_SQUARE);
                            return;
                        default:
                            return;
                    }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call below depends on this layout being set first; an id missing from
        // activity_crop1 would come back null.
        setContentView(com.Photo_Editing_Trends.doodleshape.R.layout.activity_crop1);
        this.iv_back = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.back2);
        // The back arrow only closes the screen and leaves OriginalImages as it was.
        this.iv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CropActivity.this.finish();
            }
        });
        // bindViews has to run before setCropMode, because bindViews is what assigns mCropView.
        bindViews();
        // Free mode is the starting frame; the option colors stay as the layout defines them until
        // the first mode button is tapped.
        this.mCropView.setCropMode(CropMode.FREE);
        // getExtras() must be non-null and must hold the path string. A missing extras bundle ends
        // in a NullPointerException here, and a null path makes the File constructor throw one as
        // well.
        this.dImgFile = new File(getIntent().getExtras().getString(superConstants.INT_imgPath));
        // Glide decodes the file asynchronously for a 900 by 900 target, so a large photo is
        // scaled down toward that size rather than loaded at full resolution. The crop view stays
        // empty until the callback below runs.
        Glide.with(this).asBitmap().load(this.dImgFile).into(new SimpleTarget<Bitmap>(900, 900) {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Runs on the main thread once decoding finishes. The crop frame is laid out over
                // this bitmap, so getCroppedBitmap works on this decoded copy, not on the file
                // itself.
                CropActivity.this.mCropView.setImageBitmap(resource);
            }
        });
    }

    /**
     * Looks up the crop view and wires the option, rotate and Done buttons to btnListener. It then
     * caches the ten icon and label pairs that Callallothers and the listener recolor.
     */
    private void bindViews() {
        this.mCropView = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.cropImageView);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonDone).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateLeft).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateRight).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonFitImage).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.button1_1).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.button3_4).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.button4_3).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.button9_16).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.button16_9).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonFree).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateLeft).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonRotateRight).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonCustom).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonCircle).setOnClickListener(this.btnListener);
        findViewById(com.Photo_Editing_Trends.doodleshape.R.id.buttonShowCircleButCropAsSquare).setOnClickListener(this.btnListener);
        // These twenty lookups must succeed before any tap, since Callallothers touches every one
        // of them on each mode click.
        this.tv_free = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_free);
        this.iv_free = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_free);
        this.tv_one11 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_one11);
        this.iv_one11 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_one11);
        this.tv_fitImage = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_fitImage);
        this.iv_fitImage = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_fitImage);
        this.tv_34 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_34);
        this.iv_34 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_34);
        this.tv_43 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_43);
        this.iv_43 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_43);
        this.tv_916 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_916);
        this.iv_916 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_916);
        this.tv_169 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_169);
        this.iv_169 = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_169);
        this.tv_custom = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_custom);
        this.iv_custom = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_custom);
        this.tv_circle = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_circle);
        this.iv_circle = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_circle);
        this.tv_squrecircle = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.tv_squrecircle);
        this.iv_squrecircle = findViewById(com.Photo_Editing_Trends.doodleshape.R.id.iv_squrecircle);
    }

    /**
     * Resets all ten option icons and ten labels to black_dull. The listener calls it at the start
     * of every mode case. It must not run before bindViews, because these fields are still null
     * until then.
     */
    public void Callallothers() {
        this.iv_free.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_one11.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_fitImage.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_34.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_43.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_916.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_169.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_custom.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_circle.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.iv_squrecircle.setColorFilter(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_free.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_one11.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_fitImage.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_43.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_34.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_custom.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_circle.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_squrecircle.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_916.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
        this.tv_169.setTextColor(getResources().getColor(com.Photo_Editing_Trends.doodleshape.R.color.black_dull));
    }

    /**
     * System back behaves like the on-screen back arrow: the screen closes without storing a crop.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
