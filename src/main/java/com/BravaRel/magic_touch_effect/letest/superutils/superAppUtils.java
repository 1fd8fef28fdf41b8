package com.BravaRel.magic_touch_effect.letest.superutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class superAppUtils {

    /** Opens the video file at path in the device's video player. */
    public static void videoIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        context.startActivity(intent);
    }
}
