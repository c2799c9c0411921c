/*
 * Holds a single attribute resource identifier as a compile-time constant.
 */
package com.hb.pindigitview;

public final class AttrResources {

    public static final int resId = 2130968667;

}
