/*
 * Hosts a video trimmer screen and returns the trimmed file path as the activity result. It reads
 * a VideoEditorConfig and an optional VideoCompressorConfig from the launching intent and
 * registers itself as the trimmer view's listener. When a compressor config is present, the
 * trimmed file is re-encoded with FFmpeg before returning, and the result is set in the FFmpeg
 * callback. One progress dialog is shared: it is shown when trimming starts and dismissed on
 * error, cancel and completion. Launch through createIntent so both extras are set, because init
 * casts the editor config without a null check.
 */
package com.hb.videoeditor

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.ExecuteCallback
import com.arthenica.mobileffmpeg.FFmpeg
import com.hb.videocompressor.VideoCompressorConfig
import com.hb.videoeditor.databinding.VideoTrimBinding
import com.hb.videoeditor.videotrimmer.interfaces.OnK4LVideoListener
import com.hb.videoeditor.videotrimmer.interfaces.OnTrimVideoListener
import java.io.File
import java.io.IOException

class VideoEditorActivity : AppCompatActivity(), OnTrimVideoListener, OnK4LVideoListener {

    /**
     * Fraction of darkening behind the progress dialog, from 0 for none to 1 for fully dark,
     * applied in styleWindow.
     */
    private val dimAmount = 0.5f

    lateinit var binding: VideoTrimBinding

    private var progressDialog: Dialog? = null

    private lateinit var videoEditorConfig: VideoEditorConfig
    private var compressorConfig: VideoCompressorConfig? = null


    /**
     * Dims the content behind the window, clears its background so only the dialog layout shows,
     * and centres it. A null window is skipped.
     */
    private fun styleWindow(window: Window?) {
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(dimAmount)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = this.attributes
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    private fun setLightStatusBar(light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flags = window.decorView.systemUiVisibility
            flags = if (light) {
                // Xor with -0x1 inverts the flag, so the and clears only the light-status-bar bit.
                // Passing true therefore gives light icons and false gives dark icons. On APIs
                // below M nothing changes.
                flags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR xor -0x1)
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        }
    }

    private fun init() {
        // A missing extra makes this cast fail, so the activity needs the key that createIntent
        // puts.
        videoEditorConfig = intent.getSerializableExtra("videoEditorConfig") as VideoEditorConfig
        // createIntent always puts this key, possibly with a null value. The nullable cast then
        // leaves compressorConfig null, and onTrimmed skips compression.
        if (intent.hasExtra("videoCompressorConfig")) {
            compressorConfig =
                intent.getSerializableExtra("videoCompressorConfig") as VideoCompressorConfig?
        }
        with(binding.videoTrimmer) {
            setMaxDuration(videoEditorConfig.maxDuration)
            setOnTrimVideoListener(this@VideoEditorActivity)
            setOnK4LVideoListener(this@VideoEditorActivity)
            setDestinationPath(videoEditorConfig.destinationPath)
            setVideoURI(Uri.parse(videoEditorConfig.videoUri))
            setVideoInformationVisibility(true)
        }
        // Lets the layout draw under the status bar while keeping insets stable.
        setFullscreenUi(window)
        setLightStatusBar(true)
    }

    @Throws(IOException::class)
    protected fun compressVideo(sourcepath: String, outputPath: String?) {
        // On success it returns outputPath as EXTRA_STREAM and finishes. On cancel or failure it
        // only logs, so the activity stays open with the dialog dismissed.
        val eventListener =
            ExecuteCallback { executionId, returnCode ->
                dismissDialog()
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Log.i(
                        Config.TAG,
                        "Async command execution completed successfully."
                    )
                    Toast.makeText(this, "Video compressed successfully", Toast.LENGTH_SHORT).show()
                    val returnIntent = Intent()
                    returnIntent.putExtra(Intent.EXTRA_STREAM, outputPath)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    Log.i(
                        Config.TAG,
                        "Async command execution cancelled by user."
                    )
                } else {
                    Log.i(
                        Config.TAG,
                        String.format(
                            "Async command execution failed with returnCode=%d.",
                            returnCode
                        )
                    );
                }
            }
        // Re-encodes to 480x320 at 25 fps with mpeg4 video at 950k, and audio at 48000 bit/s, 2
        // channels and 22050 Hz. -y overwrites an existing output file.
        val cmd = arrayOf(
            "-y",
            "-i",
            sourcepath,
            "-s",
            "480x320",
            "-r",
            "25",
            "-vcodec",
            "mpeg4",
            "-b:v",
            "950k",
            "-b:a",
            "48000",
            "-ac",
            "2",
            "-ar",
            "22050",
            outputPath
        )
        // Returns at once, and the outcome arrives later in eventListener.
        FFmpeg.executeAsync(cmd, eventListener)
    }

    /**
     * Cuts the file name at its first dot and adds _c.mp4 in the same folder. For example,
     * /videos/clip.v1.mp4 becomes /videos/clip_c.mp4.
     */
    private fun buildOutputPath(path: String): String {
        val input = File(path)
        return "${input.parentFile?.toString()}/${input.name.substring(
            0,
            input.name.indexOf(".")
        )}_c.mp4"
    }

    private fun isDialogShowing() = (progressDialog != null && (progressDialog as Dialog).isShowing)

    private fun setFullscreenUi(window: Window) = with(window.decorView) {
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onVideoReady() {
        //no-op
    }

    /**
     * Posted to the UI thread so the dialog and toast work whichever thread reports the error.
     */
    override fun onError(message: String?) {
        runOnUiThread {
            dismissDialog()
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTrimStarted() {
        Log.i("tag", "onTrimStarted")
        runOnUiThread {
            showProgressDialog(this@VideoEditorActivity, false)
        }
    }

    /**
     * With compression, the return skips finish, so the activity waits for the FFmpeg callback. An
     * IOException instead falls through to finish with RESULT_CANCELED. Without compression, the
     * path is returned at once, and the toast is posted separately.
     */
    override fun onTrimmed(path: String?) {
        if (compressorConfig != null) {
            try {
                showProgressDialog(this, false)
                compressVideo(path!!, buildOutputPath(path))
                return
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                dismissDialog()
                setResult(RESULT_CANCELED)
            }
        } else {
            runOnUiThread {
                dismissDialog()
                Toast.makeText(this@VideoEditorActivity, "Video trimmed successfully", Toast.LENGTH_SHORT).show()
            }
            val returnIntent = Intent()
            returnIntent.putExtra(Intent.EXTRA_STREAM, path!!)
            setResult(RESULT_OK, returnIntent)
        }
        finish()
    }

    /**
     * Tears down the trimmer before finishing with RESULT_CANCELED, so the caller gets no path.
     */
    override fun onCancel() {
        dismissDialog()
        binding.videoTrimmer.destroy()
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Always clears the reference, so the next showProgressDialog builds a fresh dialog.
     */
    fun dismissDialog() {
        if (isDialogShowing()) progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * super finishes the activity, and the trimmer is released here as well as in onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        binding.videoTrimmer.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activityVideoTrim)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoTrimmer.destroy()
    }

    /**
     * Open pre-loader dialog
     *
     * @param cancelable whether the dialog can be cancelled
     */
    fun showProgressDialog(context: Context, cancelable: Boolean) {
        // Dismissing first keeps at most one dialog alive.
        dismissDialog()
        try {
            progressDialog = Dialog(context)
            progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            progressDialog?.setContentView(LayoutIds.progressDialog)
            progressDialog?.setCancelable(cancelable)
            styleWindow(progressDialog?.window)
            progressDialog?.show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    interface VideoEditorListener

    companion object {

        /**
         * Held in the companion, so one listener is shared by every instance and outlives any
         * single activity.
         */
        private var listener: VideoEditorListener? = null

        /**
         * Puts both configs as extras, even a null compressor config, and stores the listener
         * statically before returning the intent.
         */
        fun createIntent(
            context: Context, videoEditorConfig: VideoEditorConfig, compressorConfig: VideoCompressorConfig?,
            videoEditorListener: VideoEditorListener?
        ): Intent {
            val intent = Intent(context, VideoEditorActivity::class.java)
            intent.putExtra("videoEditorConfig", videoEditorConfig)
            intent.putExtra("videoCompressorConfig", compressorConfig)
            registerListener(videoEditorListener)
            return intent
        }

        fun registerListener(videoEditorListener: VideoEditorListener?) {
            listener = videoEditorListener
        }
    }
}
