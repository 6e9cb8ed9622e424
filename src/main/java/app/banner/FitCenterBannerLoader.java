package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import d.b.a.d_2;
import d.b.a.q.o.i;
import d.b.a.u.g_2;

/**
 * Banner loader that applies the no-argument transform call and the shared cache option before
 * loading into the view.
 */
public class FitCenterBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        g_2 options = new g_2()
                .b()
                .a(i.d_4);
        d_2.f(context)
                .a(path)
                .a(options)
                .a(imageView);
    }
}
