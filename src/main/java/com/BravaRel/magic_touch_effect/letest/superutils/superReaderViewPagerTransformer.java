package com.BravaRel.magic_touch_effect.letest.superutils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Animates the pages of a ViewPager as they are swiped, in the style its TransformType names.
 */
public class superReaderViewPagerTransformer implements ViewPager.PageTransformer {

    public enum TransformType {
        /** The page leaving to the left slides as usual; the one coming in from the right stays in place, fading in and growing. */
        DEPTH
    }

    private static final float MIN_SCALE = 0.75f;
    private final TransformType type;

    public superReaderViewPagerTransformer(TransformType type) {
        this.type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        // Any other type leaves the page as it is.
        if (type != TransformType.DEPTH) {
            return;
        }
        // Pages more than one page width away are hidden.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            // Pages are reused, so a left or current page is reset from any scale or offset a
            // right-hand pass left on it.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // At 0.5 on a 100-wide page: scale 0.75 + 0.25 * 0.5 = 0.875, alpha 0.5, translation
            // -50, which cancels the swipe's slide.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
