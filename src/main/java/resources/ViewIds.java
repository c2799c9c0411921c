/*
 * Holds two integer view resource ids as compile-time constants.
 */
package resources;

public final class ViewIds {
		public static final int viewIdFirst = 2131558671;
		public static final int viewIdSecond = 2131558672;
}
