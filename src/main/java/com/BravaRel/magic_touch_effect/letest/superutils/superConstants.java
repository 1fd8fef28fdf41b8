package com.BravaRel.magic_touch_effect.letest.superutils;

/**
 * Sender and receiver both use these keys, so changing a value changes both ends.
 */
public class superConstants {
    /** Intent extra that carries the path of the image to crop. */
    public static final String INT_imgPath = "imgPath";
}
