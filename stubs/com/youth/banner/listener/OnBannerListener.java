// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener), which is not served.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: the index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
