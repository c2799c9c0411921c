/*
 * Builds the comma-separated permission names held in permissionList once, when the interface is
 * initialised; the second join replaces the first, so the result is CAMERA,WRITE_EXTERNAL_STORAGE.
 */
package permission;

import android.text.TextUtils;

public interface PermissionConstants {
    static String buildPermissionList() {
        // Comma separated permission names for PermissionRequest.parsePermissions
        String toReturn = TextUtils.join(",", new String[] { "WRITE_EXTERNAL_STORAGE" });
        toReturn = TextUtils.join(",", new String[] { "CAMERA", "WRITE_EXTERNAL_STORAGE" });
        return toReturn;
    }

    String permissionList = buildPermissionList();
}
