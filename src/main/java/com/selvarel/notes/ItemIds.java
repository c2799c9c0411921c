/*
 * Holds one integer id constant in a public static field.
 */
package com.selvarel.notes;

public final class ItemIds {
    public static final int itemId = 2131362560;
}
