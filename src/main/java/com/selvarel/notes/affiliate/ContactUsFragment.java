/*
 * Collects a reason and a description from two text fields and sends them to the server's contact
 * endpoint, returning to the previous screen once the server reports success. Only a click on
 * btnVerify, wired in initViews, triggers submitContactForm. The keyboard is raised for the reason
 * field during setup and hidden again before back navigation. The fields are checked in order, and
 * the first one that fails stops the submission before any request is made.
 */
package com.selvarel.notes.affiliate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.PasswordEntryBinding;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends BindingFragment<PasswordEntryBinding> {


    @Override
    protected void initViews( View view) {

        getBinding().btnVerify.setOnClickListener(this);
    }

    @Override
    public void setStatusBarColor(){
        activity.setWindowBackground(getResources().getDrawable(R.drawable.side_nav_bar),true);
    }

    @Override
    protected void setupListeners( View v) {
        TextViewHelper.showKeyboard(activity,getBinding().etConfirmPassword);
        setHeaderTitle(R.string.title_contact_us,true);
    }
    @Override
    public boolean isBackAllowed() {
        // Hides the keyboard opened in setupListeners before back navigation is decided, so it
        // does not linger over the previous screen.
        AppUtils.hideKeyboard(activity,getBinding().etConfirmPassword);

        return super.isBackAllowed();
    }
    @Override
    public void onClick( View view) {
        super.onClick(view);
        int viewId=view.getId();
        if(viewId== R.id.btnVerify){
            submitContactForm();
        }
    }

    /**
     * validateField takes the input, its layout and an error message; a null result ends the
     * submission. The reason is checked first, so when it fails the description field is never
     * validated.
     */
    private void submitContactForm() {
        String reason=validateField(getBinding().etConfirmPassword,getBinding().tilConfirmPassword,getString(R.string.empty_reason));
        if (reason==null){
            return;
        }

        String description=validateField(getBinding().etPassword,getBinding().tilPassword,getString(R.string.empty_description));
        if (description==null){
            return;
        }
        Call<BaseResponse> call=ApiClient.getService().contactUs(reason,description);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                if (baseResponse != null && baseResponse.getSettings() != null && baseResponse.getSettings().isSuccess()){
                    DialogUtils.showToast(activity,baseResponse.getSettings().getMessage());
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_contact_us, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
