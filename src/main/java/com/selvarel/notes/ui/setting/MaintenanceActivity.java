package com.selvarel.notes.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.TextOnlyBinding;
import com.selvarel.notes.ui.core.BindingActivity;

/**
 * Shown while the server is under maintenance (Firebase maintenanceMode/Android = 1, or an API
 * reply with maintenance_mode "1"). BaseApplication starts it with CLEAR_TASK, so it is the only
 * screen left.
 */
public class MaintenanceActivity extends BindingActivity<TextOnlyBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.activity_maintainance_mode);
        // textView is the "Try now" label (tvTryNow).
        binding.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the database still reports maintenance the screen stays. Otherwise the app
                // starts over from the login screen; an API reply that still reports maintenance
                // brings this screen back.
                if (!app.getMaintenanceActive()) {
                    app.navigateToLogin();
                }
            }
        });
    }
}
