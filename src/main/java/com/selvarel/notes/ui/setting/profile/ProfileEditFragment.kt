/*
 * Shows a profile-editing form, fills it first from the locally stored account and then from the
 * server profile, and sends edits back to the server. initViews fills the form from whatever
 * profile is available and starts fetchMyProfile. That call repopulates the form, which sets
 * selectedCountry, and then runs fetchStates so the state picker has options. Saving runs field
 * validation, then a server username check, then the multipart edit request. The cover image goes
 * through a crop screen before it is kept for the save request, while a profile picture is
 * uploaded as soon as it is picked.
 */
package com.selvarel.notes.ui.setting.profile

import android.app.Activity.RESULT_OK
import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.model.CountryInfo
import com.selvarel.notes.model.CountryWithStates
import com.selvarel.notes.model.UserProfile
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.databinding.EditProfileBinding
import com.selvarel.notes.util.AlphanumericFilter
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImagePickerDialog
import com.selvarel.notes.util.InputValidator
import com.selvarel.notes.util.MultipartBodyHelper
import com.selvarel.notes.util.TextViewHelper
import com.selvarel.notes.util.RequestBodyUtilsKt.toStringRequestBody
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

/**
 * Country and state pickers both use CountryInfo: the display name is in country and the id is in
 * countryId.
 */
class ProfileEditFragment : BindingFragment<EditProfileBinding>() {
    /**
     * Stays null until a state fetch succeeds; the state dialog then shows an empty list.
     */
    private var states: List<CountryInfo>? = null
    /**
     * Null until populateProfile falls back to the stored account or fetchMyProfile replaces it
     * with the server copy.
     */
    private var profile: UserProfile? = null

    override fun initViews(v: View) {
        binding.apply {
            civProfile.setOnClickListener(this@ProfileEditFragment)
            ivCover.setOnClickListener(this@ProfileEditFragment)
            etPhone.setOnClickListener(this@ProfileEditFragment)
            etUsername.setOnClickListener(this@ProfileEditFragment)
            btnSave.setOnClickListener(this@ProfileEditFragment)
            ivCoverEdit.setOnClickListener(this@ProfileEditFragment)
            ivProfileEdit.setOnClickListener(this@ProfileEditFragment)
            // Replaces any existing focus listener on this field with one that does nothing.
            etPassword.onFocusChangeListener = EmptyFocusListener
            // Keeps the filters the field already has and appends the alphanumeric filter and a
            // 15-character limit.
            etPassword.filters = etPassword.filters.toMutableList().apply {
                add(AlphanumericFilter())
                add(InputFilter.LengthFilter(15))
            }.toTypedArray()
        }
        // Runs before the network call so the form shows the stored account at once, and still has
        // content if the device is offline.
        populateProfile()
        fetchMyProfile()
    }

    private fun fetchStates() {
        if (!isNetworkAvailable()) return
        showProgress()
        // The !! needs selectedCountry to have been set first, by populateProfile or by the
        // country dialog.
        ApiClient.getService().getStatesFromCountry(selectedCountry!!.countryId).enqueue(object : Callback<ListResponse<CountryWithStates>> {
            override fun onResponse(
                call: Call<ListResponse<CountryWithStates>>,
                response: Response<ListResponse<CountryWithStates>>
            ) {
                hideLoading()
                if (response.body()?.settings?.isSuccess == true) {
                    try {
                        AppUtils.hideKeyboard(activity, binding.etUsername)
                        // Only the first entry of data is used; a missing body or an empty list
                        // throws, is caught below, and leaves states unchanged.
                        val countryWithStates: CountryWithStates? = response.body()!!.data!![0]
                        states = countryWithStates?.stateList
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ListResponse<CountryWithStates>>, t: Throwable) {
                hideLoading()
            }
        })
    }

     private fun fetchMyProfile() {
        if (!isNetworkAvailable()) return
        showProgress()
        ApiClient.getService().myProfile.enqueue(object : Callback<ListResponse<UserProfile>> {
            override fun onResponse(
                call: Call<ListResponse<UserProfile>>,
                response: Response<ListResponse<UserProfile>>
            ) {
                hideLoading()
                if (response.body()?.settings?.isSuccess == true) {
                    try {
                        profile = response.body()!!.data!![0]
                        // fetchStates reads selectedCountry, which populateProfile has just set
                        // from the server profile.
                        populateProfile()
                        fetchStates()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ListResponse<UserProfile>>, t: Throwable) {
                hideLoading()
            }
        })
    }

    override fun setupListeners(v: View) {
        setHeaderTitle(R.string.my_profile, true)
        binding.apply {
            // Both header views must exist in the inflated layout, or the !! throws; they are
            // tinted white.
            root.findViewById<ImageButton>(R.id.btn_back)!!.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(getActivity()!!, R.color.white))
            root.findViewById<TextView>(R.id.header_title)!!.setTextColor(ContextCompat.getColor(getActivity()!!, R.color.white))
        }
    }

    private fun populateProfile() {
        // Uses the stored account only when no profile has been loaded yet, so a later server
        // profile is never overwritten by it.
        if (profile == null) profile = MyApp.getFirstAccount()
        profile?.apply user@{
            binding.apply {
                etWebsite.setText(firstName)
                etLocation.setText(lastName)
                etPassword.setText(username)
                // The field can be edited only while the profile has no username; once one is set
                // it is locked.
                etPassword.isEnabled= TextUtils.isEmpty(username)
                // Joins the two values with a space, for example countryCode "91" and mobile
                // "12345" give "91 12345".
                etBirthday.setText("$countryCode $mobile")
                etBio.setText(email)
                etPhone.setText(mcCountry)
                etUsername.setText(msState)
                etEmail.setText(city)
                etName.setText(aboutMe)
                // The picker selections are rebuilt from the profile, so the state dialog and
                // saveProfile work without the user reopening either picker.
                selectedCountry = CountryInfo().apply {
                    country = mcCountry
                    countryId = this@user.countryId
                }

                selectedState = CountryInfo().apply {
                    country = msState
                    countryId = stateId
                }
                Glide.with(ivCoverEdit).load(coverImage).into(ivCoverEdit)
            }
        }
        loadImageInto(binding.civProfile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflateBindingView(R.layout.fragment_myprofile, inflater, container)
    override fun onClick(v: View) {
        when (v.id) {
            // pickerMode is set before the picker opens, because onActivityResult reads it to
            // choose between cropping and uploading.
            R.id.image_profile, R.id.image_edit -> {
                pickerMode = REQUEST_PROFILE_IMAGE
                pickProfileImage(false, null, 600)
            }
            R.id.ivCoverImage, R.id.ivCoverImageChooser -> {
                pickerMode = REQUEST_COVER_IMAGE
                // The remove option is offered only when a local cover file is set or the profile
                // has a non-empty cover URL.
                pickProfileImage(coverImage != null || !TextUtils.isEmpty(profile?.coverImage), object : ImagePickerDialog.RemoveListener {
                    override fun onRemove(dialogFragment: DialogFragment) {
                        dialogFragment.dismiss()
                        coverImage = null
                        // Tells saveProfile to send "1" so the server drops the stored cover,
                        // since coverImage alone is now null.
                        coverImageReset = true
                        Glide.with(binding.ivCoverEdit).load("").into(binding.ivCoverEdit)
                    }
                }, 800)
            }
            R.id.btn_back -> super.onClick(v)
            R.id.edit_state -> {
                // The state dialog is opened only once a country with a non-empty id is selected.
                if (selectedCountry == null || TextUtils.isEmpty(selectedCountry!!.countryId)) {
                    DialogUtils.showHtmlMessage(activity, getString(R.string.empty_country))
                } else DialogUtils.showSingleSelectionDialog(activity, states ?: emptyList(), "Select State", object : View.OnClickListener {
                    override fun onClick(view: View) {
                        selectedState = view.tag as CountryInfo
                        Log.e("profile", "data:" + selectedState!!.country)
                        binding.etUsername.setText(selectedState!!.country)
                    }
                })
            }
            R.id.edit_country ->
                DialogUtils.showSingleSelectionDialog(activity, MyApp.loadCountries(activity), "Select Country", object : View.OnClickListener {
                    override fun onClick(view: View) {
                        selectedCountry = view.tag as CountryInfo
                        Log.e("profile", "data:" + selectedCountry!!.country)
                        binding.etPhone.setText(selectedCountry!!.country)
                        // A new country clears the state text and selection and fetches the states
                        // that belong to it.
                        binding.etUsername.setText("")
                        selectedState = null
                        fetchStates()
                    }
                })
            R.id.button_update -> validateForm()
        }
    }

    /**
     * Each check must return non-null to go on; the username is checked only after the first two
     * pass, and saveProfile runs only after the server accepts the username.
     */
    private fun validateForm() {
        if (validateField(binding.etWebsite, binding.tilName, getResourceString(R.string.empty_firstname)) != null &&
            validateField(binding.etLocation, binding.tilEmail, getResourceString(R.string.empty_lastname)) != null) {
            if (validateField(binding.etPassword, binding.tilPhone, getResourceString(R.string.enter_username)) != null)
                verifyUsername { saveProfile() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the enableImmersive call made in setStatusBarColor, so the host activity leaves
        // this screen in normal mode.
        activity.disableImmersive()
    }

    override fun setStatusBarColor() {
        activity.setStatusBarColor(0, true);activity.enableImmersive()
    }

    /**
     * A stateless singleton, so one instance is shared by every fragment instance.
     */
    private object EmptyFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) = Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is cleared for any picker result, including a cancelled one.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) BaseApplication.isActive = false
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            data!!.getStringArrayListExtra("EXTRA_IMAGE_PATH")?.apply {
                if (isNotEmpty()) {
                    val file = File(first())
                    // A cover image is sent to the crop screen and is kept only when the crop
                    // returns. A profile image is shown and uploaded right away. Any other
                    // pickerMode, including the starting 0, takes the profile path.
                    if (pickerMode == REQUEST_COVER_IMAGE)
                        startActivityForResult(CropImageActivity.companion.createIntent(getActivity()!!, file), REQUEST_CROP_IMAGE)
                    else {
                        handleImage(file)
                        loadImageInto(binding.civProfile)
                        uploadProfilePicture(file)
                    }
                }
            }
        }
        if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            // The cropped file is only kept here; it is sent later as the cover_image part of
            // saveProfile.
            coverImage = File(data?.getStringExtra("image"))
            Glide.with(binding.ivCoverEdit).load(coverImage).into(binding.ivCoverEdit)
            // A new crop cancels an earlier remove, so the server receives "0" together with the
            // new file.
            coverImageReset=false
        }
    }

    private var selectedCountry: CountryInfo? = null
    private var selectedState: CountryInfo? = null
    /**
     * Holds REQUEST_PROFILE_IMAGE or REQUEST_COVER_IMAGE from the last image click.
     */
    private var pickerMode = 0
    private var coverImage: File? = null
    /**
     * Sent as "1" or "0" in saveProfile.
     */
    private var coverImageReset = false
    /**
     * REQUEST_PROFILE_IMAGE and REQUEST_COVER_IMAGE only tag pickerMode. REQUEST_CROP_IMAGE is the
     * request code matched in onActivityResult.
     */
    private val REQUEST_PROFILE_IMAGE = 111
    private val REQUEST_COVER_IMAGE = 112
    private val REQUEST_CROP_IMAGE = 293

    /**
     * selectedCountry must be non-null. A missing state or an absent id is sent as an empty
     * string.
     */
    private fun saveProfile() {
        // Offline, nothing is sent and the screen stays open.
        if (!isNetworkAvailable()) return
        showProgress()
        // Text fields are sent trimmed, in the fixed order that editMyProfile takes them, followed
        // by the reset flag, the username and the optional cover file.
        ApiClient.getService().editMyProfile(
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etWebsite)),
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etLocation)),
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etBio)),
            toStringRequestBody(selectedCountry!!.countryId ?:""),
            toStringRequestBody(selectedState?.countryId ?:""),
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etEmail)),
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etName)),
            toStringRequestBody(if (coverImageReset) "1" else "0"),
            toStringRequestBody(TextViewHelper.getTrimmedText(binding.etPassword)),
            MultipartBodyHelper.createImagePart("cover_image", coverImage)
        ).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideLoading()
                response.body()?.apply {
                    // Only a successful response closes the screen. An unsuccessful body, a null
                    // body or a network failure just hides the progress and leaves the form as it
                    // was.
                    if (settings!!.isSuccess) {
                        DialogUtils.showToast(activity, settings!!.message)
                        AppUtils.hideKeyboard(activity, binding.etWebsite)
                        activity.onBackPressed()
                    }
                }
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideLoading()
            }
        })
    }

    /**
     * callback runs only when the server confirms the username.
     */
    private fun verifyUsername(callback: () -> Unit) {
        if (!isNetworkAvailable()) return
        showProgress()
        ApiClient.getService().checkUsername(binding.etPassword .text.toString()).enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                hideLoading()
                // A null body or null settings is treated as an unavailable username. A network
                // failure only hides the progress, with no error shown and no callback.
                if (response.body() != null && response.body()!!.settings != null && response.body()!!.settings!!.isSuccess) callback()
                else InputValidator.showValidationError(activity, binding.etPassword, binding.tilPhone, getResourceString(R.string.username_not_available))
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideLoading()
            }
        })
    }
}
