/*
 * Glide transformation that redraws the whole source bitmap at its own size inside a rounded
 * rectangle, using a radius held in a static pixel value.
 */
package app.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundCornerTransform extends BitmapTransformation {

    /**
     * Because this is static, each constructor call overwrites the radius used by every instance,
     * including instances already attached to requests.
     */
    public static float cornerRadiusPx;

    public RoundCornerTransform(Context context) {
        this(context, 4); // 默认圆角半径 4dp
    }

    public RoundCornerTransform(Context context, int cornerRadiusDp) {
        super();
        // Converts dp with the system display density; for example, the 4dp default at density 3.0
        // gives 12px.
        cornerRadiusPx = cornerRadiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source dimensions.
        return roundCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // 从缓存池获取复用的Bitmap
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a new allocation when the pool has no bitmap of the source's size and
        // config.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadiusPx, cornerRadiusPx, paint);

        return result;
    }
}
