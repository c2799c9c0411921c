package permission;

import android.app.Activity;
import android.app.Dialog;

public interface DialogListener{
        /**
         * Function invoked on confirmation
         * @param activity activity on which dialog was constructed
         * @param dialog The dialog that is shown
         */
        void onConfirm(Activity activity, Dialog dialog);

        /**
         * Function invoked on cancel
         * @param activity activity on which dialog was constructed
         * @param dialog The dialog that is shown
         */
        void onCancel(Activity activity, Dialog dialog);
}
