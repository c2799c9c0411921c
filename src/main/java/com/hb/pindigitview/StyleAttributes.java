/*
 * Maps PinAnimationView's styleable array and the index of its color attribute.
 */
package com.hb.pindigitview;

public final class StyleAttributes {

    public static final int colorAttrIndex = 0;

    public static final int[] styleableAttrs = R.styleable.PinAnimationView;
}
