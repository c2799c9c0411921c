/*
 * Constants for the view ids of a dialog layout, copied from the application's generated resource
 * class so code in this package can refer to them.
 */
package permission;

public final class DialogViewIds {
		public static final int confirmLayout = com.selvarel.notes.R.id.confirmLayout;
		public static final int cancelLayout = com.selvarel.notes.R.id.cancelLayout;
		public static final int titleText = com.selvarel.notes.R.id.titleText;
		public static final int messageText = com.selvarel.notes.R.id.messageText;
		public static final int confirmText = com.selvarel.notes.R.id.confirmText;
		public static final int cancelText = com.selvarel.notes.R.id.cancelText;
}
