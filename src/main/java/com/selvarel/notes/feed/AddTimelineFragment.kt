/*
 * Lets the user compose a timeline post (text, an image file or a YouTube link, an adult-content
 * flag, an optional schedule time and an optional Twitter share), or edit an existing post when a
 * Feed is passed in the arguments. onCreate reads the arguments, initViews fills the form and
 * wires the mode switches, and the verify button runs validateInput, then the optional
 * tweet-length dialog, then uploadPost. uploadPost sends a multipart addPost or editPost request.
 * On success it posts a FeedEvent on the EventBus and leaves the screen, in the create case
 * possibly after a one-time success dialog and the Twitter activity.
 */
package com.selvarel.notes.feed

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.selvarel.notes.R
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.FeedEvent
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.BottomSheetScheduleBinding
import com.selvarel.notes.databinding.FeedSuccessDialogBinding
import com.selvarel.notes.databinding.FeedTwitterDialogBinding
import com.selvarel.notes.databinding.FragmentCreatePostBinding
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.ui.feed.twitter.TwitterAuthActivity
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImagePickerDialog
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.MultipartBodyHelper
import com.selvarel.notes.util.TextViewHelper
import com.selvarel.notes.util.TimeZoneUtils
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.widget.ChatOptionsDialog
import com.jakewharton.rxbinding4.widget.textChanges

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

class AddTimelineFragment : BindingFragment<FragmentCreatePostBinding>() {

    /**
     * Local image to upload: either the "noteImage" argument path or the file returned by the
     * image picker. Null means no new image is sent.
     */
    private var imageFile: File? = null
    /**
     * Post being edited. Null means create mode, and that choice picks the title, the button label
     * and the addPost or editPost branch.
     */
    private var feed: Feed? = null
    /**
     * Set once the user removes the image from the picker dialog, so the post's stored image no
     * longer counts as present in validateInput, pickImage and the edit request.
     */
    private var imageRemoved = false
    /**
     * Chosen schedule time in epoch millis; 0 means not scheduled. Only displaySchedule sets a
     * nonzero value, and the clear option resets it to 0.
     */
    private var scheduleMillis = 0L
    /**
     * Stays null until the player view reports onReady, so playVideo called earlier only shows the
     * view and cues nothing.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Matches the Twitter activity's result in onActivityResult.
     */
    private val TWITTER_REQUEST_CODE = 127

    /**
     * An image path passed as "noteImage" is only wrapped in a File here; initViews shows it only
     * if the file exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments?.get("feed") != null) {
            feed = arguments?.getSerializable("feed") as Feed
        }
        val noteImage = arguments?.getString("noteImage", "")
        if (!TextUtils.isEmpty(noteImage)) {
            imageFile = File(noteImage!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBindingView(R.layout.fragment_add_timeline, inflater, container)
    }

    /**
     * The feed != null checks below choose between edit and create labels, and the stored post's
     * values fill the form.
     */
    override fun initViews(view: View) {
        setupHeader(0, if (feed != null) R.string.edit_timeline else R.string.add_timeline, 0, true)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.etPostMessage.setText(feed?.postText ?: "")
        binding.btnVerify.setText(if (feed != null) R.string.edit_post else R.string.create_post)

        val feedImage = feed?.image ?: ""
        if (!TextUtils.isEmpty(feedImage)) {
            if (feed?.postType == "Image") {
                loadImage(feed?.image ?: "")
            }
        }

        if (imageFile?.exists() == true) {
            loadImage(imageFile!!.absolutePath)
        }
        // The stored flag is the string "1"; any other value, or no feed, leaves the box
        // unchecked.
        binding.checkAdContent.isChecked = feed?.isAdultContent == "1"

        // parseDate returning 0 is treated as no schedule. A stored date is converted from UTC to
        // local time before displaySchedule shows it and saves it in scheduleMillis.
        val scheduleDate = Feed.parseDate(feed?.scheduleDate ?: "")
        if (scheduleDate != 0L) {
            displaySchedule(TimeZoneUtils.utcToLocal(scheduleDate), false)
        } else {
            scheduleMillis = 0
        }

        binding.etPostMessage.movementMethod = ScrollingMovementMethod()
        // Keep the scroll container from stealing touches while the message is scrolled
        binding.etPostMessage.setOnTouchListener { v, event ->
            when (event?.action) {
                // While a finger is down on the message field the outer scroll view may not
                // intercept, so a long message scrolls inside the field; lifting the finger
                // restores normal interception.
                MotionEvent.ACTION_DOWN -> binding.nestedScrollView.requestDisallowInterceptTouchEvent(
                    true
                )

                MotionEvent.ACTION_UP -> binding.nestedScrollView.requestDisallowInterceptTouchEvent(
                    false
                )
            }
            // Returning false leaves the event to the EditText, so cursor placement and its own
            // scrolling still work.
            false
        }

        // With no schedule this opens the date/time pickers straight away; with one it offers
        // clear or edit first (see showScheduleOptions).
        binding.llSchedule.setOnClickListener {
            showScheduleOptions({
                pickDateTime {
                    displaySchedule(it.timeInMillis, false)
                }
            }, {
                scheduleMillis = 0
                binding.tvScheduleDate.setText("")
            })
        }

        // Video mode shows the link field and hides the image picker, because a post carries
        // either a link or an image.
        binding.tvPostVideo.setOnCheckedChangeListener { _, isChecked ->
            binding.tilVideoLink.setVisible(isChecked)
            binding.ivImagePicker.setVisible(!isChecked)
        }

        // Switching back to a normal post hides the player and link field and pauses playback so
        // audio does not keep running out of view.
        binding.tvNewPost.setOnCheckedChangeListener { _, isChecked ->
            binding.ivImagePicker.setVisible(isChecked)
            binding.ytPlayerView.setVisible(!isChecked)
            binding.tilVideoLink.setVisible(!isChecked)
            if (isChecked) {
                youTubePlayer?.pause()
            }
        }

        // Link edits are debounced for one second, then only in video mode the YouTube id is
        // extracted and cued. observeOn brings the debounced values back to the main thread before
        // views are touched.
        binding.etVideoLink.textChanges()
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { binding.tvPostVideo.isChecked }
            .map { Feed.extractYoutubeId(it.toString()) }
            .subscribe { playVideo(it) }

        // postTypeCode 1 is handled as a video post. Checking tvPostVideo fires its listener
        // above, and setting the link text feeds the debounced stream, which cues the video once
        // the player is ready.
        binding.ytPlayerView.setVisible(feed?.postTypeCode == 1)
        binding.tilVideoLink.setVisible(feed?.postTypeCode == 1)
        binding.tvPostVideo.isChecked = feed?.postTypeCode == 1
        binding.etVideoLink.setText(feed?.youtubeUrl)

        binding.ytPlayerView.addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@AddTimelineFragment.youTubePlayer = youTubePlayer
            }
        })
    }

    override fun setupListeners(view: View) {
        binding.ivImage.setOnClickListener {
            pickImage()
        }
        binding.ivImagePicker.setOnClickListener {
            pickImage()
        }
        binding.btnVerify.setOnClickListener {
            submitWithValidation()
        }
        binding.checkAdContent.setOnClickListener {
            binding.checkAdContent.isChecked = !binding.checkAdContent.isChecked
        }
        binding.checkPostTwitter.setOnClickListener {
            binding.checkPostTwitter.isChecked = !binding.checkPostTwitter.isChecked
        }
    }

    /**
     * The picker result replaces imageFile, null included, and is shown only when a file came
     * back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the image picker
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            val file = getPickedImageFile(requestCode, resultCode, data)
            imageFile = file
            if (file != null) {
                loadImage(file.absolutePath)
            }
        } else if (requestCode == TWITTER_REQUEST_CODE) {
            // Any result from the Twitter activity closes this screen. Posting to the view queue
            // runs onBackPressed after the result callback has returned.
            binding.root.post {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Shows the progress indicator until Glide reports either success or failure. The pickImage
     * remove action calls this with an empty path to replace the shown picture.
     */
    private fun loadImage(imagePath: String) {
        binding.avProgressBar.setVisible(true)
        Glide.with(binding.ivImage)
            .load(imagePath)
            .apply(RequestOptions.placeholderOf(R.drawable.feed_placeholder_grey))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.avProgressBar.setVisible(false)
                    // Returning false lets Glide go on with its normal handling, such as setting
                    // the drawable or the error state.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.avProgressBar.setVisible(false)
                    return false
                }
            })
            .into(binding.ivImage)
    }

    private fun pickImage() {
        // Tells the picker whether an image is currently present: a picked file, or the stored
        // image of an image post that was not removed.
        var pickImage = imageFile != null || (feed?.postType == "Image" && !imageRemoved)
        // The remove action clears both the picked file and, through imageRemoved, the stored
        // image, then refreshes the preview.
        pickProfileImage(pickImage, object : ImagePickerDialog.RemoveListener {
            override fun onRemove(dialogFragment: DialogFragment) {
                imageRemoved = true
                dialogFragment.dismiss()
                imageFile = null
                loadImage("")
            }

        }, 800)
    }

    private fun playVideo(videoId: String) {
        binding.ytPlayerView.setVisible(true)
        youTubePlayer?.let {
            it.cueVideo(videoId, 0f)
        }
    }

    /**
     * With no schedule set there is nothing to clear, so the pickers open directly. Otherwise a
     * sheet offers clear (first option) or edit (second option).
     */
    private fun showScheduleOptions(onEdit: () -> Unit, onClear: () -> Unit) {
        if (scheduleMillis <= 0) {
            onEdit.invoke()
            return
        }
        val sheetBinding =
            BottomSheetScheduleBinding.inflate(LayoutInflater.from(activity), null, false)
        val sheet = ChatOptionsDialog().apply { setContentView(sheetBinding.root) }
        sheetBinding.optionFirst.setOnClickListener {
            sheet.dismiss()
            onClear.invoke()
        }
        sheetBinding.optionSecond.setOnClickListener {
            sheet.dismiss()
            onEdit.invoke()
        }
        // For a post that is already scheduled the clear option is hidden, so its schedule can
        // only be moved, not removed.
        if (feed?.isScheduled() == true)
            sheetBinding.optionFirst.setVisible(false)
        sheet.show(childFragmentManager, "As")
    }

    private fun uploadPost() {
        MyApp.getFirstAccount()

        // When formatDbDate returns null, the schedule part is left out of either request.
        val scheduleDate: String? = Feed.formatDbDate(scheduleMillis)

        val call: Call<ListResponse<Feed>>
        if (feed == null) {
            // Post type is "YouTube" in video mode, otherwise "Image" if a file was picked, else
            // "text".
            val postType =
                if (binding.tvPostVideo.isChecked) MultipartBodyHelper.createTextBody("YouTube") else MultipartBodyHelper.createTextBody(
                    if (imageFile == null) "text" else "Image"
                )
            val postText = MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etPostMessage))
            val adFlag =
                MultipartBodyHelper.createTextBody(if (binding.checkAdContent.isChecked) "1" else "0")
            val bodySchedule = scheduleDate?.let { MultipartBodyHelper.createTextBody(it) }
            // Optional parts (schedule, video link, image) are passed as null when absent.
            call = ApiClient.getService().addPost(
                postType, postText, adFlag, bodySchedule,
                if (binding.tvPostVideo.isChecked) MultipartBodyHelper.createTextBody(
                    binding.etVideoLink.text.toString()
                ) else null,
                if (imageFile != null) MultipartBodyHelper.createGifPart(
                    "image",
                    imageFile!!
                ) else null
            )
            call.enqueue(object : Callback<ListResponse<Feed>> {
                override fun onResponse(
                    call: Call<ListResponse<Feed>>,
                    response: Response<ListResponse<Feed>>
                ) {
                    hideLoading()
                    // Only a response whose settings report success continues; other responses and
                    // failures just hide the progress, leaving the form as it was.
                    if (response.body()?.settings?.isSuccess == true) {
                        onFeedAdded(response.body()?.data?.get(0))
                    }
                }

                override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {
                    hideLoading()
                }
            })
        } else {
            // This local imageFile is the multipart part and shadows the field; the field is
            // reached through this@AddTimelineFragment.
            var imageFile: MultipartBody.Part? = null
            var hasImage: Boolean
            if (this@AddTimelineFragment.imageFile != null) {
                imageFile = MultipartBodyHelper.createGifPart("image", this@AddTimelineFragment.imageFile!!)
            } else {
                imageFile = MultipartBodyHelper.createEmptyImagePart("image")
            }

            // A new image part is sent only when a picked file exists. In every other case the
            // part is null, so the stored image is not replaced.
            if (this@AddTimelineFragment.imageFile == null) {
                imageFile = null
            }

            // Example: editing an image post with no new file and imageRemoved false gives a null
            // part and hasImage true, so the type stays "Image" and the stored image is kept.
            // After a removal, hasImage is false and the type becomes "text".
            if (imageFile == null) {
                hasImage = !TextUtils.isEmpty(feed?.image) && !imageRemoved
            } else {
                hasImage = true
            }

            call = ApiClient.getService().editPost(
                MultipartBodyHelper.createTextBody(feed?.postId),
                MultipartBodyHelper.createTextBody(if (binding.tvPostVideo.isChecked) "YouTube" else if (!hasImage) "text" else "Image"),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etPostMessage)),
                MultipartBodyHelper.createTextBody(if (binding.checkAdContent.isChecked) "1" else "0"),
                scheduleDate?.let { MultipartBodyHelper.createTextBody(it) },
                if (binding.tvPostVideo.isChecked) MultipartBodyHelper.createTextBody(binding.etVideoLink.text.toString()) else null,
                imageFile
            )
            call.enqueue(object : Callback<ListResponse<Feed>> {
                override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {
                    hideLoading()
                }

                override fun onResponse(
                    call: Call<ListResponse<Feed>>,
                    response: Response<ListResponse<Feed>>
                ) {
                    hideLoading()
                    // On a successful edit an "UpdateFeed" event carries the returned post, then
                    // the screen closes; unlike creation there is no success dialog and no Twitter
                    // step.
                    if (response.body()?.settings?.isSuccess == true) {
                        val updatedFeed = response.body()?.data?.get(0)
                        EventBus.getDefault()
                            .post(FeedEvent("UpdateFeed", updatedFeed!!))
                        activity.onBackPressed()
                    }
                }
            })
        }
    }

    /**
     * A schedule and the Twitter share exclude each other, so picking a time unchecks Twitter and
     * tells the user. The date is displayed and stored in scheduleMillis together.
     */
    private fun displaySchedule(millis: Long, isSchedule: Boolean) {
        if (binding.checkPostTwitter.isChecked) {
            Toast.makeText(
                activity, "Schedule Post won't work with twitter.",
                Toast.LENGTH_LONG
            ).show()
            binding.checkPostTwitter.isChecked = false
        }
        val dateStr = Feed.formatDateTime(millis, isSchedule)
        scheduleMillis = millis
        binding.tvScheduleDate.text = dateStr
    }

    /**
     * The "AddFeed" event is posted before any dialog so listeners see the new post even if the
     * user lingers on the dialog.
     */
    private fun onFeedAdded(newFeed: Feed?) {
        // first notify new feed.
        EventBus.getDefault().post(FeedEvent("AddFeed", newFeed!!))

        // The preference is written before the dialog opens, so the success dialog appears only on
        // the first successful post; later posts go straight to Twitter or close.
        if (!PreferenceUtils.getBoolean(activity, "postSuccessDialogShown", false)) {
            PreferenceUtils.putBoolean(activity, "postSuccessDialogShown", true)
            showSuccessDialog()
        } else {
            launchTwitterOrFinish()
        }
    }

    /**
     * With Twitter checked, the message plus a newline and the video link (in video mode) and the
     * picked image path are handed to the Twitter activity; its result closes this screen through
     * onActivityResult.
     */
    private fun launchTwitterOrFinish() {
        if (binding.checkPostTwitter.isChecked) {
            val i = Intent(activity!!, TwitterAuthActivity::class.java)
            val videoLink =
                if (binding.tvPostVideo.isChecked) "\n" + binding.etVideoLink.text else ""
            i.putExtra("text", binding.etPostMessage.text.toString() + videoLink)
            i.putExtra("image", imageFile?.absolutePath)
            startActivityForResult(i, TWITTER_REQUEST_CODE)
        } else {
            activity.onBackPressed()
        }
    }

    /**
     * Reports a problem by throwing IllegalArgumentException with a user-facing message;
     * submitWithValidation catches it and shows it as a toast.
     */
    private fun validateInput() {
        val hasMessage = !TextUtils.isEmpty(TextViewHelper.getTrimmedText(binding.etPostMessage))
        // Same image test as pickImage: a picked file, or a stored image that was not removed.
        val hasImage = imageFile != null || (!TextUtils.isEmpty(feed?.image) && !imageRemoved)
        val hasVideo = binding.tvPostVideo.isChecked
        val hasValidVideo = !TextUtils.isEmpty(binding.etVideoLink.text) &&
                !TextUtils.isEmpty(Feed.extractYoutubeId(binding.etVideoLink.text.toString()))

        // Checking video mode alone passes this test, so video posts are judged by the link test
        // below. Example: empty text, no image, video off gives the first error.
        if (!hasMessage && !hasImage && !hasVideo) {
            throw IllegalArgumentException(getString(R.string.please_select_image_text_to_post).toString())
        }
        // A link only counts if a non-empty YouTube id can be extracted from it.
        if (hasVideo && !hasValidVideo) {
            throw IllegalArgumentException("Please enter valid youtube video link".toString())
        }
    }

    private fun submitWithValidation() {
        try {
            validateInput()
            // The upload runs only when isNetworkAvailable returns true; the tweet-length dialog
            // may still stand between validation and upload.
            if (isNetworkAvailable()) {
                showTwitterAuthDialog {
                    showProgress()
                    uploadPost()
                }
            }
        } catch (e: IllegalArgumentException) {
            DialogUtils.showToast(activity, e.message ?: "")
        }
    }

    /**
     * Continues at once when Twitter is off or the message fits a tweet. Otherwise a
     * non-cancelable dialog asks: OK continues with the upload, cancel stops it and the form stays
     * as it was.
     */
    private fun showTwitterAuthDialog(onAccept: () -> Unit) {
        // Check tweet length only if twitter post is checked.
        if (!binding.checkPostTwitter.isChecked
            || !TwitterAuthActivity.exceedsTweetLength(binding.etPostMessage.text.toString())
        ) {
            onAccept.invoke()
            return
        }
        val dialog = Dialog(activity!!)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val twitterBinding =
            FeedTwitterDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        twitterBinding.okayButton.setOnClickListener {
            dialog.dismiss()
            onAccept.invoke()
        }
        twitterBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(twitterBinding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Opens a date picker and then a time picker; the chosen time must be more than 30 minutes
     * after the moment the pickers opened, otherwise the user is warned and both pickers open
     * again.
     */
    fun pickDateTime(onDateTimeSet: (Calendar) -> Unit) {
        val currentDate = Calendar.getInstance()
        // The date part is written into this Calendar first; the time picker then sets hour and
        // minute and zeroes seconds and millis.
        val date = Calendar.getInstance()
        DatePickerDialog(
            context!!,
            android.app.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                date.set(year, monthOfYear, dayOfMonth)
                TimePickerDialog(
                    context!!,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        date.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        date.set(Calendar.MINUTE, minute)
                        date.set(Calendar.SECOND, 0)
                        date.set(Calendar.MILLISECOND, 0)

                        val diff: Long =
                            date.timeInMillis.minus(currentDate.timeInMillis)
                        // Minutes are truncated. Example: pickers opened at 10:00:30 and 10:31
                        // chosen gives 30.5 minutes, which becomes 30, which is not above 30, so
                        // it is rejected; 10:32 is accepted.
                        val diffInMinute = TimeUnit.MILLISECONDS.toMinutes(diff)
                        if (diffInMinute > 30) {
                            onDateTimeSet.invoke(date)
                        } else {
                            DialogUtils.showToast(activity,getString(R.string.str_error_time_scheduled_post))
                            // Reopening runs the whole date-then-time flow again with the same
                            // callback and a fresh current time.
                            pickDateTime(onDateTimeSet = onDateTimeSet)
                        }
                    }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false
                ).show()
            },
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        ).also {
            // Past days cannot be picked; same-day times are limited only by the 30-minute check.
            it.datePicker.minDate = System.currentTimeMillis()
            it.show()
        }

    }

    /**
     * Not cancelable, so the only way out is tapping the message text, which goes on to the
     * Twitter share or closes the screen.
     */
    private fun showSuccessDialog() {
        val dialog = Dialog(activity!!)
        val ddb = FeedSuccessDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        ddb.messageText.setOnClickListener {
            dialog.dismiss()
            launchTwitterOrFinish()
        }
        dialog.setContentView(ddb.root)
        dialog.setCancelable(false)
        dialog.show()
    }

}
