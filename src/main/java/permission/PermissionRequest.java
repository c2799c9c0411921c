package permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PermissionRequest {

    private PermissionCallback callback;
    private Activity activity;
    private String[] permissions;
    private String message;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    private void requestMissing() {
        List<String> toRequest = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                toRequest.add(perm);
            }
        }
        if (toRequest.size() > 0) {
            String[] array = toRequest.toArray(new String[toRequest.size()]);
            ActivityCompat.requestPermissions(activity, array, 38);

        } else {
            // Everything is granted
            if (callback != null) callback.onResult(message, true, permissions, null, null);
        }
    }

    /**
     * Parses a comma separated list of permissions. It also converts these permissions to all
     * upper case
     *
     * @param permList The comma separated permission names. There should be no spacing
     * @return string array of permissions
     */
    public static String[] parsePermissions(String permList) {
        if (TextUtils.isEmpty(permList)) return null;
        String[] permissions = permList.split(",", 0);
        if (permissions != null && permissions.length > 0) {
            String[] toReturn = new String[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                toReturn[i] = "android.permission." + permissions[i].toUpperCase(Locale.US);
            }
            return toReturn;
        }
        return null;
    }

    /**
     * Opens the application settings of the app
     */
    public static void openAppSettings(Activity activity) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        i.setData(uri);
        activity.startActivityForResult(i, 39);
    }

    public void request() {
        requestMissing();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 39) {
            resume();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 38) {
            // Result of the permission request
            if (grantResults == null || grantResults.length < 1) {
                // Request was cancelled
                if (callback != null) {
                    callback.onResult(message, false, null, permissions, null);
                }
            } else {
                if (permissions.length > 0) {
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    List<String> denied_forever = new ArrayList<>();

                    int index = 0;
                    for (String permission : permissions) {
                        int result = index < grantResults.length ? grantResults[index] : grantResults[0];
                        index++;
                        if (result == PackageManager.PERMISSION_DENIED) {
                            // Permission was denied
                            if (Build.VERSION.SDK_INT >= 23 &&
                                    !activity.shouldShowRequestPermissionRationale(permission)) {
                                // Denied permanently
                                denied_forever.add(permission);
                            } else {
                                // Denied, may be asked again
                                denied.add(permission);
                            }
                        } else {
                            // Permission is granted
                            granted.add(permission);
                        }
                    }
                    String[] a_granted = new String[granted.size()];
                    String[] a_denied = new String[denied.size()];
                    String[] a_denied_forever = new String[denied_forever.size()];
                    a_granted  = granted.toArray(a_granted);
                    a_denied = denied.toArray(a_denied);
                    a_denied_forever = denied_forever.toArray(a_denied_forever);
                    // All permissions have been processed
                    if (callback != null) {
                        boolean allGranted = denied.size() == 0 && denied_forever.size() == 0;
                        callback.onResult(message, allGranted, a_granted, a_denied, a_denied_forever);
                    }
                }
            }
        }
    }

    public void resume() {
        requestMissing();
    }

    /**
     * Tells the user that a requested permission was denied
     */
    public void showPermissionDeniedMessage() {
        Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
    }

    public interface PermissionCallback {
        /**
         * A listener that receives the result from permission request
         *
         * @param message  Message associated with the callback
         * @param granted  True if all request permissions were granted.
         *                 False otherwise
         * @param allowed  Array of permissions that are or were granted
         * @param denied   Array of permissions that were denied
         * @param blocked  Array of permissions that were denied permanently
         */
        void onResult(String message, boolean granted, String[] allowed, String[] denied,
                      String[] blocked);
    }

    /**
     * Shows the settings dialog and passes its response to the listener
     * @param listener Receives the response from the dialog
     */
    public void requestWithListener(final DialogListener listener) {
        requestWithMessage(null, null, listener);
    }

    /**
     * Shows the settings dialog and passes its response to the listener
     * @param title The title text for the dialog
     * @param message The message body for the dialog
     * @param listener Receives the response from the dialog
     */
    public void requestWithMessage(String title, String message, final DialogListener listener) {
        requestWithDialog(title, message, null, null, listener);
    }

    /**
     * Shows the settings dialog and passes its response to the listener
     * @param title The title text for the dialog
     * @param message The message body for the dialog
     * @param okText The text for ok button
     * @param cancelText The text for cancel button
     * @param listener Receives the response from the dialog
     */
    public void requestWithDialog(String title, String message,
                               String okText, String cancelText, final DialogListener listener) {
        new PermissionDialog(activity).show(title, message, okText, cancelText,
                new DialogListener() {
                    @Override
                    public void onConfirm(Activity activity, Dialog dialog) {
                        // Open app settings
                        openAppSettings(PermissionRequest.this.activity);
                        if (listener != null) {
                            listener.onConfirm(PermissionRequest.this.activity, dialog);
                        }
                    }

                    @Override
                    public void onCancel(Activity activity, Dialog dialog) {
                        if (listener != null) {
                            listener.onCancel(PermissionRequest.this.activity, dialog);
                        }
                    }
                });
    }

    public static class PermissionRequestBuilder {

        private PermissionRequest helper;

        /**
         * Creates a request builder
         */
        public PermissionRequestBuilder(Activity activity, String message) {
            helper = new PermissionRequest(activity);
            helper.message = message;
        }

        /**
         * Returns the request helper object
         *
         * @return The request helper
         */
        public PermissionRequest build() {
            return helper;
        }

        /**
         * Applies a required list of permission names
         * @param permissions An array of strings with app permission names
         * @return This builder
         */
        public PermissionRequestBuilder permissions(String... permissions) {
            if (permissions == null || permissions.length < 1) {
                throw new IllegalArgumentException("You must specify atleast one permission for request");
            }
            helper.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder callback(PermissionCallback callback) {
            helper.callback = callback;
            return this;
        }
    }
}
