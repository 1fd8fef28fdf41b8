/*
 * Stand-in for GestureImageView, which no registry here serves: an ImageView that layouts can
 * inflate. The app uses nothing else of it.
 */
package com.cuneytayyildiz.gestureimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This stub handles no gestures, unlike the library's view, which zooms on pinch.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
