/*
 * Holds the integer layout resource id that PermissionDialog inflates as its dialog body.
 */
package permission;

public final class DialogLayoutIds {
		public static final int dialogLayout = 2131558634;
}
