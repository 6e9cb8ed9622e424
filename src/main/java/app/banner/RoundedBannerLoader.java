package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import d.b.a.d_2;
import d.b.a.q.o.i;
import d.b.a.u.g_2;
import app.helper.DensityUtils;

/**
 * Banner loader that rounds all four corners by 10dp. The dp value is turned into pixels for the
 * current screen density.
 */
public class RoundedBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        PartialRoundTransform transform = new PartialRoundTransform(context,
                DensityUtils.dpToPx(context, 10.0F));

        // With every corner set to true, no square corners are painted back on.
        transform.setCorners(true, true, true, true);

        g_2 options = new g_2()
                .b(transform)
                .a(i.d_4);
        d_2.f(context)
                .a(path)
                .a(options)
                .a(imageView);
    }
}
