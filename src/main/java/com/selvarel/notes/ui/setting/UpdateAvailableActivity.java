package com.selvarel.notes.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ItemInfoBinding;
import com.selvarel.notes.ui.core.BindingActivity;

/**
 * Forced update (app_update_code "426"). ApiClient starts it with CLEAR_TASK, so the app can only
 * be left or updated from here.
 */
public class UpdateAvailableActivity extends BindingActivity<ItemInfoBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.activity_app_force_update);
        // tvValue is the okay label (tvOkay). It opens the store page, as the optional upgrade
        // dialog's "Upgrade Now" does.
        binding.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selvarel.notes")));
            }
        });
    }
}
