/*
 * Holds a fixed two-element int array of ids in a public static field.
 */
package com.selvarel.notes;

public final class StyleableIds {
    public static final int[] styleIds = {2130969343, 2130969524};
}
