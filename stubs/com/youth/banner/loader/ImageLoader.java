// Stand-in for youth Banner 1.4.x (com.youth.banner.loader.ImageLoader), which is not served: Banner makes
// each page's view with createImageView and fills it with displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
