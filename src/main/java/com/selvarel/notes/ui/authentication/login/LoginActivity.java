/*
 * Picks the first authentication screen: PIN entry when both a stored user id and a saved
 * "pref_pin" value exist, otherwise LoginFragment with the intent's "reset_pin" flag forwarded as
 * an argument. The chosen fragment is placed in fragment_container through replaceFragment.
 */
package com.selvarel.notes.ui.authentication.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.FrameLayoutBinding;
import com.selvarel.notes.ui.authentication.pin.PinFragment;
import com.selvarel.notes.ui.core.BindingActivity;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.UserSession;

public class LoginActivity extends BindingActivity<FrameLayoutBinding> {

    /**
     * Stays false unless the intent carries "reset_pin"; it reaches only the LoginFragment branch.
     */
    boolean resetPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContentView(R.layout.activity_login);
        if(getIntent()!= null && getIntent().hasExtra("reset_pin")) {
            resetPin = getIntent().getBooleanExtra("reset_pin", false);
        }
        BindingFragment fragment;
        // A stored session with a saved PIN goes straight to PIN entry
        if(!TextUtils.isEmpty(UserSession.getUserId(this))
                && !TextUtils.isEmpty(PreferenceUtils.getString(this, "pref_pin",""))) {
            fragment = PinFragment.newInstance(0);
        } else {
            Bundle args = new Bundle();
            // The flag is copied into the fragment's arguments so LoginFragment can read it in
            // initViews.
            args.putBoolean("reset_pin", resetPin);
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(args);
            fragment = loginFragment;
        }
        replaceFragment(fragment,
                R.id.fragment_container, false);
    }
}
