/*
 * Banner loader that rounds all four corners of each image with a 20dp radius through
 * PartialRoundTransform before Glide places it in the view.
 */
package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.helper.DensityUtils;

/**
 * @Description: 大圆角Banner
 */
public class LargeRoundedBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A new transform is built for each image, and the 20dp radius is converted to pixels with
        // the current screen density.
        PartialRoundTransform transform = new PartialRoundTransform(context,
                DensityUtils.dp2px(context, 20.0F));

        transform.setCorners(true, true, true, true);

        RequestOptions options = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // Keeps the base class's view creation unchanged.
        return super.createImageView(context);
    }
}
