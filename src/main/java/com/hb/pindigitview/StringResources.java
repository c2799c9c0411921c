/*
 * Holds a single string resource identifier as a compile-time constant.
 */
package com.hb.pindigitview;

public final class StringResources {

    public static final int resId = 2131952053;

}
