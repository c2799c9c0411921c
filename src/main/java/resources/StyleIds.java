/*
 * Holds one integer style resource id as a compile-time constant.
 */
package resources;

public final class StyleIds {
		public static final int styleId = 2131820576;
}
