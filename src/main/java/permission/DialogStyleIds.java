/*
 * Holds the integer style resource id that PermissionDialog passes to its AlertDialog builder.
 */
package permission;

public final class DialogStyleIds {
		public static final int dialogStyle = 2131951877;
}
