package com.BravaRel.magic_touch_effect.letest.superactivity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.BravaRel.magic_touch_effect.letest.crop.CropActivity;

/**
 * Opens on the bitmap that CropActivity's Done button left in CropActivity.OriginalImages. The
 * editor's own tools are not part of this code.
 */
public class superEditorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // The static is read on each create, so the screen shows whatever CropActivity stored
        // last, the same bitmap and not a copy.
        image.setImageBitmap(CropActivity.OriginalImages);
        setContentView(image);
    }
}
