/*
 * Holds the color resource id that PinAnimationView uses to fill its background disc.
 */
package com.hb.pindigitview;

public final class ColorResources {

    public static final int resId = 2131099799;
}
