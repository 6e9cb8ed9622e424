// Stand-in for youth Banner 1.4.x (com.youth.banner.BannerConfig), which is not served: the style and
// indicator-gravity values Banner takes.
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
