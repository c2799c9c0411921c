/*
 * Shows one image from the URL passed in the arguments. GIFs go into a plain view. Other images
 * are loaded as a bitmap into a touch view and scanned for QR codes. A code that yields a claim id
 * makes the claim button visible, and a tap on it claims the note through the API. Before the
 * claim, a password dialog appears when the code's text is a secure address. A successful claim
 * opens SendSuccessFragment. The download button asks for storage permission, then either queues
 * the file with DownloadManager or offers to share a copy that is already downloaded.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.selvarel.notes.R
import com.selvarel.notes.model.PaymentInfo
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.PasswordDialogBinding
import com.selvarel.notes.databinding.ImageViewerBaseBinding
import com.selvarel.notes.claims.transfer.SendSuccessFragment
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.LoadingDialog.AddressInputListener
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.setVisible
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import permission.PermissionRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Hashtable

class FullImageFragment : BindingFragment<ImageViewerBaseBinding>() {
    companion object Factory {
        fun newInstance(image: String, isDownloadable: Boolean): FullImageFragment {
            val bundle = Bundle()
            bundle.putString("image", image)
            bundle.putBoolean("isDownloadable", isDownloadable)
            return FullImageFragment().also { activity ->
                activity.arguments = bundle
            }
        }
    }

    /**
     * Set in initViews. The download callback reads it, so it is filled before the download button
     * can be tapped.
     */
    lateinit var image: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBindingView(R.layout.activity_full_image, inflater, container)
    }

    override fun initViews(view: View) {
        activity.setStatusBarColor(0, true)
        binding.closeImage.setOnClickListener { activity.onBackPressed() }
        // This listener relies on the two tags that handleQrResult sets before it shows the
        // button. Without them, the String casts would throw.
        binding.tvClaimNote.setOnClickListener(View.OnClickListener { v ->
            val id = v.getTag(R.string.value_key) as String
            val address = v.getTag(R.string.address_key) as String
            if (AppUtils.isSecureAddress(address)) {
                showPasswordDialog(object : AddressInputListener {
                    override fun onAddressEntered(password: String) {
                        claimNoteRemote(id, password)
                    }

                    override fun onAddressInputCancelled(dismissed: Boolean) {}
                })
            } else {
                claimNoteRemote(id, null)
            }
        })
        image = arguments?.getString("image")!!
        // Missing arguments count as not downloadable, so the download button stays hidden.
        val isDownloadable = arguments?.getBoolean("isDownloadable", false) ?: false
        val isGIF = ImageUtils.getFileExtension(image).equals("gif", true)
        showProgress2()
        if (isGIF) {
            // Returning false from both callbacks lets Glide still put the GIF into the view. The
            // listener only hides the progress bar.
            Glide.with(binding.ivNormalImageView).load(image).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    hideProgress()
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    hideProgress()
                    return false
                }
            }).into(binding.ivNormalImageView)
        } else {
            // Only non-GIF images go through this path, so only they are scanned for QR codes. The
            // scan runs after the bitmap is shown.
            Glide.with(binding.ivTouchImageView).asBitmap().load(image).into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideProgress()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideProgress()
                    binding.ivTouchImageView.setImageBitmap(resource)
                    scanQrCodes(resource)
                }
            })
        }
        binding.ivDownload.setOnClickListener { downloadImage() }
        binding.ivDownload.setVisible(isDownloadable)
    }

    override fun setupListeners(view: View) {
    }

    private fun claimNoteRemote(id: String?, address: String?) {
        // With no network the method returns without any message or spinner, so a tap on the claim
        // button does nothing.
        if (isNetworkAvailable()) {
            showProgress()
            ApiClient.getService().claimNote(id, address).enqueue(object : Callback<ListResponse<PaymentInfo>> {
                override fun onFailure(call: Call<ListResponse<PaymentInfo>>, t: Throwable) {
                    hideLoading()
                }

                override fun onResponse(call: Call<ListResponse<PaymentInfo>>, response: Response<ListResponse<PaymentInfo>>) {
                    hideLoading()
                    val res = response.body()
                    val settings = res?.settings
                    // Success needs a body, non-null settings with isSuccess set, and a first data
                    // item with a non-empty amount. Anything else only hides the loading
                    // indicator.
                    if (settings != null && settings.isSuccess) {
                        val paymentInfos = res.data
                        val info = paymentInfos?.firstOrNull()
                        if (info != null && !TextUtils.isEmpty(info.amount)) showFragment(SendSuccessFragment.newInstance(info.amount, info.senderName, false, true), R.id.fragment_container, true)
                    }
                }
            })
        }
    }

    private fun scanQrCodes(bitmap: Bitmap) {
        // One int per pixel. For example, a 1080×1920 bitmap needs 2,073,600 ints, about 8 MB.
        val intArray = IntArray(bitmap.width * bitmap.height)
        // The stride is the bitmap width, so the rows are packed with no gaps.
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        val map = Hashtable<DecodeHintType, Any?>()
        // TRY_HARDER makes ZXing spend more time searching, which helps with codes that are small
        // or partly visible in a photo.
        map[DecodeHintType.TRY_HARDER] = true
        try {
            val results = QRCodeMultiReader().decodeMultiple(binaryBitmap, map)
            // Results are handled in order and each one overwrites the button tags. With two valid
            // codes, the claim uses the second.
            for (r in results) {
                handleQrResult(r)
            }
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun handleQrResult(rawResult: Result?) {
        if (rawResult != null) {
            val noteContractText = rawResult.toString()
            val address = AppUtils.extractClaimId(noteContractText)
            // The button tags are set only when a claim id can be extracted. Codes without one
            // leave the earlier tags and the button's visibility unchanged.
            if (!TextUtils.isEmpty(address)) {
                binding.tvClaimNote.setTag(R.string.value_key, address)
                binding.tvClaimNote.setTag(R.string.address_key, noteContractText)
                binding.tvClaimNote.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Touching outside the dialog does not close it, so only the two buttons or the back key end
     * it. The last two report a cancel with false and true.
     */
    fun showPasswordDialog(iDialogInterface: AddressInputListener) {
        val dialog = Dialog(activity, R.style.CustomDialog)
        dialog.setTitle("")
        val binding = PasswordDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes.gravity = Gravity.CENTER
            val lp = window.attributes
            lp.dimAmount = 0.5f
            window.attributes = lp
        }
        // negativeButton is the submit action here. With empty input it shows an error and leaves
        // the dialog open, so the listener never receives an empty password.
        binding.negativeButton.setOnClickListener { v: View? ->
            if (TextUtils.isEmpty(binding.passwordInput.text)) {
                binding.passwordLayout.error = getString(R.string.please_enter_passcode)
            } else {
                dialog.dismiss()
                iDialogInterface.onAddressEntered(binding.passwordInput.text!!.toString())
            }
        }
        binding.positiveButton.setOnClickListener(DialogCancelListener(dialog, iDialogInterface))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(DialogKeyListener(dialog, iDialogInterface))
        dialog.show()
    }

    private fun downloadImage() {
        activity.startRequest("WRITE_EXTERNAL_STORAGE", object : PermissionRequest.PermissionCallback {
            override fun onResult(permission: String?, granted: Boolean, permissions: Array<String>?, grantedPermissions: Array<String>?, deniedPermissions: Array<String>?) {
                if (granted) {
                    // The local file name is the URL's last path segment. The existence check and
                    // the download target both use that name in the public Downloads folder.
                    val uri = Uri.parse(image)
                    val locationToDownload = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uri.lastPathSegment)
                    // A file with the same name counts as already downloaded, even if its contents
                    // differ, and a Snackbar offers to share it.
                    if (!locationToDownload.exists()) {
                        DialogUtils.showToast(activity, getString(R.string.download_started))
                        val request = DownloadManager.Request(uri)
                        request.allowScanningByMediaScanner()
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment)
                        val manager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        manager.enqueue(request)
                    } else {
                        val snackbar = Snackbar.make(binding.root, getString(R.string.already_downloaded), Snackbar.LENGTH_LONG)
                        snackbar.setAction("Share") { view: View? -> activity.shareImage(Uri.fromFile(locationToDownload).path) }
                        snackbar.show()
                    }
                } else if (permissions == null || permissions.isEmpty()) {
                    activity.getController().requestWithMessage(getString(R.string.permission_required), getString(R.string.permission_message), PermissionDialogListener())
                }
            }
        })
    }

    /**
     * This and hideProgress toggle the view's own progress bar for image loading. The API call
     * uses showProgress and hideLoading instead.
     */
    fun showProgress2() {
        binding.progressbar.setVisible(true)
    }

    fun hideProgress() {
        binding.progressbar.setVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
