/*
 * Ignores the size Glide requests and always returns a bitmap of the fixed width and height. The
 * source is first center-cropped to that size, then painted into an ARGB_8888 bitmap from the pool
 * through a shader clipped to a rounded rectangle. getId builds the cache key from the three
 * parameters, so each setting gets its own cache entry.
 */
package com.privavan.tm.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation for covers: center-crops to width x height px and rounds the corners with
 * a radius of {@code shape} px.
 */
public class RoundCoverTransform extends BitmapTransformation {

    private final int shape;
    private final int width;
    private final int height;

    public RoundCoverTransform(Context context, int shape, int width, int height) {
        super(context);
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide returns toTransform itself when it already has the target size, which the check at
        // the end relies on.
        Bitmap cropped = TransformationUtils.centerCrop(null, toTransform, width, height);
        // The pool may have no bitmap of this size and return null, so one is allocated below.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The crop has exactly the rect's size, so CLAMP never has to stretch edge pixels.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // shape is both the x and y radius: shape 8 gives 8 px circular corners.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), shape, shape, paint);
        if (cropped != toTransform) {
            // Only the crop made here goes back to the pool; toTransform stays with Glide.
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public String getId() {
        // shape 8 at 300x200 gives "RoundCoverTransform8x300x200".
        return "RoundCoverTransform" + shape + "x" + width + "x" + height;
    }
}
