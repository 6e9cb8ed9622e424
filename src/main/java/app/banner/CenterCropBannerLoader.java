package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import d.b.a.d_2;
import d.b.a.q.o.i;
import d.b.a.u.g_2;

/**
 * Loads banners with only the shared cache option and no transform, so the view's own scale type
 * decides the fit.
 */
public class CenterCropBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        g_2 options = new g_2()
                .a(i.d_4);
        d_2.f(context)
                .a(path)
                .a(options)
                .a(imageView);
    }
}
