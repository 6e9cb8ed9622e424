/*
 * Banner loader that rounds all four corners of each image with a 10dp radius through
 * PartialRoundTransform and caches the decoded resource on disk.
 */
package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.helper.DensityUtils;

public class RoundedBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The radius is converted to pixels for the current density.
        PartialRoundTransform transform = new PartialRoundTransform(context,
                DensityUtils.dp2px(context, 10.0F));

        // All corners must be enabled explicitly, since the transform's corner flags start false.
        transform.setCorners(true, true, true, true);

        RequestOptions options = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
