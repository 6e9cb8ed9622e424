package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import d.b.a.d_2;
import d.b.a.q.o.i;
import d.b.a.u.g_2;
import app.helper.DensityUtils;

/**
 * @Description: 大圆角Banner
 */
public class LargeRoundedBannerLoader extends ImageLoader {
    /**
     * Same as the 10dp loader but with a 20dp corner radius, for larger banners.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        PartialRoundTransform transform = new PartialRoundTransform(context,
                DensityUtils.dpToPx(context, 20.0F));

        transform.setCorners(true, true, true, true);

        g_2 options = new g_2()
                .b(transform)
                .a(i.d_4);
        d_2.f(context)
                .a(path)
                .a(options)
                .a(imageView);
    }

    /**
     * This only delegates to the parent, so the view is created exactly as the parent creates it.
     */
    @Override
    public ImageView createImageView(Context context) {
        return super.createImageView(context);
    }
}
