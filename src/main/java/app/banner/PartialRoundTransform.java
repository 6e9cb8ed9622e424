/*
 * Glide bitmap transformation that center-crops the decoded image to the aspect ratio of the
 * requested output size and paints it with rounded corners, squaring off any corner switched off
 * through setCorners. The constructor takes the bitmap pool from Glide, setCorners picks the
 * corners, and Glide then calls transform for each image. setCorners must run before transform,
 * because all four flags start false and every corner would then stay square.
 */
package app.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class PartialRoundTransform implements Transformation<Bitmap> {
    /**
     * Pool the output bitmap is taken from, and handed back to through the returned resource.
     */
    public BitmapPool bitmapPool;
    public float radius;

    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;

    public PartialRoundTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        //源图大小，即裁剪区域大小
        int sourceWidth;
        int sourceHeight;

        float ratio = 0;
        if (outWidth > outHeight) {//横向长图
            // Example: output 1000x500 on an 800x600 source gives ratio 0.5 and a crop of 800x400;
            // since 400 fits in 600, the fallback below is skipped.
            ratio = outHeight * 1.0f / outWidth;

            sourceWidth = source.getWidth();
            sourceHeight = (int) (source.getWidth() * ratio);

            // The source is too short for its full width, so its height is kept and the width is
            // cut to the output ratio instead.
            if (sourceHeight > source.getHeight()) {
                sourceHeight = source.getHeight();
                sourceWidth = (int) (source.getHeight() * (outWidth * 1.0f / outHeight));
            }

        } else if (outWidth < outHeight) {//竖屏长图
            ratio = outWidth * 1.0f / outHeight;

            sourceWidth = (int) (source.getHeight() * ratio);
            sourceHeight = source.getHeight();
            if (sourceWidth > source.getWidth()) {
                sourceWidth = source.getWidth();
                sourceHeight = (int) (source.getWidth() * (outHeight * 1.0f / outWidth));
            }
        } else {//正方形
            sourceWidth = Math.min(source.getWidth(), source.getHeight());
            sourceHeight = sourceWidth;
        }

        // The radius is scaled from output pixels to crop pixels; in the 1000x500 example a 40px
        // radius becomes 40 * 400 / 500 = 32px.
        float radius = this.radius * ((float) sourceHeight / outHeight);

        Bitmap result = bitmapPool.get(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        // These offsets center the crop. For the 800x400 crop of an 800x600 source, left is 0 and
        // top is 100, so the shader is shifted up 100px to paint the middle band.
        int left = (source.getWidth() - sourceWidth) / 2;
        int top = (source.getHeight() - sourceHeight) / 2;
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Draw rectangles for corners not to be rounded
        if (!roundTopLeft) {
            // Each square is filled with the same shader, covering the rounded arc so that corner
            // stays sharp.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it to the pool once the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
