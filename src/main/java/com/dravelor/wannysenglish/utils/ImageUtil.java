package com.dravelor.wannysenglish.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class ImageUtil {

    /** Decodes the file scaled down to about width x height. */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        while (width > 0 && height > 0 && opts.outWidth / (scale * 2) >= width && opts.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** The bitmap scaled to width x height with its top corners rounded. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int width, int height) {
        float r = Math.min(width, height) / 20f;
        return toRoundCorner(bitmap, width, height, new float[]{r, r, r, r, 0, 0, 0, 0});
    }

    /** The bitmap scaled to width x height, clipped to a rectangle with the given corner radii. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int width, int height, float[] radii) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
