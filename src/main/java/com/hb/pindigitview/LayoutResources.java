/*
 * Holds a single layout resource identifier as a compile-time constant.
 */
package com.hb.pindigitview;

public final class LayoutResources {

    public static final int resId = 2131558447;

}
