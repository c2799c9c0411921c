/*
 * Posts a tweet, with an optional image, from intent extras and closes with a result code.
 * onCreate rejects images of 5 MB or more, shortens long text and initializes the Twitter SDK with
 * lazily built credentials. It then either reuses the active session or starts authorization,
 * whose outcome returns through onActivityResult to authClient. uploadImageAndTweet uploads the
 * image first when the file exists and passes its media id to postTweet; otherwise it posts text
 * alone. Each ending goes through finishWithMessage or finishWithSuccess, which set
 * RESULT_CANCELED or RESULT_OK.
 */
package com.selvarel.notes.ui.feed.twitter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvarel.notes.databinding.WebViewBinding2
import com.selvarel.notes.ui.core.BindingActivity
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.LoadingDialog
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.Media
import com.twitter.sdk.android.core.models.Tweet
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TwitterAuthActivity : BindingActivity<WebViewBinding2>() {
    
    companion object {
        private const val MAX_TWEET_LENGTH = 280
        private const val RESULT_SUCCESS = Activity.RESULT_OK
        private const val RESULT_FAILURE = Activity.RESULT_CANCELED
        
        /**
         * False for null or empty text and true only above 280 characters, so exactly 280 is kept
         * and 281 is truncated.
         */
        fun exceedsTweetLength(text: String?): Boolean {
            return text.isNullOrEmpty().not() && (text?.length ?: 0) > MAX_TWEET_LENGTH
        }
    }
    
    /**
     * ConsumerKey and ConsumerSecret are () -> String objects used directly as lazy initializers,
     * first run when onCreate builds the auth config.
     */
    private val consumerKey: String by lazy(ConsumerKey)
    private val consumerSecret: String by lazy(ConsumerSecret)
    
    private var authClient: TwitterAuthClient? = null
    
    private var imagePath: String? = null
    private var tweetText: String? = null
    
    /**
     * Kept as Long so it compares directly with File.length(); the product is 5,242,880 bytes.
     */
    private val maxImageBytes = 5L * 1024 * 1024
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the login result so the authorize callback in onCreate fires; authClient is
        // null until onCreate has set it.
        authClient?.onActivityResult(requestCode, resultCode, data)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        imagePath = intent.getStringExtra("image")
        tweetText = intent.getStringExtra("text")
        
        // The check is inclusive, so a file of exactly 5,242,880 bytes is rejected. A missing path
        // or file passes, and the tweet goes out as text only.
        if (imagePath.isNullOrEmpty().not() && File(imagePath!!).exists() && File(imagePath!!).length() >= maxImageBytes) {
            finishWithMessage("Image size exceed to tweet")
            return
        }
        if (exceedsTweetLength(tweetText)) {
            // Example: 300 characters become the first 275 plus " ...", 279 in all, which is under
            // the limit.
            val truncated = tweetText?.substring(0, MAX_TWEET_LENGTH - 5)
            tweetText = truncated + " ..."
        }
        
        val config = TwitterConfig.Builder(this)
            .twitterAuthConfig(TwitterAuthConfig(consumerKey, consumerSecret))
            .logger(DefaultLogger(3))
            .debug(true)
            .build()
        // The SDK must be initialized before TwitterAuthClient and TwitterCore.getInstance are
        // used below.
        Twitter.initialize(config)
        authClient = TwitterAuthClient()
        
        val session = TwitterCore.getInstance().sessionManager
        val activeSession = session.activeSession
        if (activeSession == null) {
            // With no stored session, authorize opens the login flow; the progress dialog is not
            // shown on this path.
            authClient!!.authorize(this, object : com.twitter.sdk.android.core.Callback<TwitterSession>() {
                override fun failure(exception: TwitterException?) {
                    finishWithMessage("Failed to authenticate twitter user")
                }
    
                override fun success(result: Result<TwitterSession>?) {
                    // Throws if the result or its session is null.
                    uploadImageAndTweet(result?.data!!)
                }
            })
        } else {
            LoadingDialog.showProgress(this)
            uploadImageAndTweet(activeSession)
        }
    }
    
    private fun uploadImageAndTweet(session: TwitterSession?) {
        val client = TwitterApiClient(session)
        if (imagePath.isNullOrEmpty().not() && File(imagePath!!).exists()) {
            val media = RequestBody.Companion.create("image/*".toMediaTypeOrNull(), File(imagePath!!))
            client.mediaService
                .upload(media, null, null)
                .enqueue(object : Callback<Media> {
                    override fun onFailure(
                        call: Call<Media>,
                        throwable: Throwable
                    ) {
                        finishWithMessage("Failed to post on twitter")
                    }
    
                    override fun onResponse(
                        call: Call<Media>,
                        response: Response<Media>
                    ) {
                        // This runs for any HTTP response, including error statuses, which end
                        // the activity instead of tweeting.
                        val mediaId = response.body()?.mediaId
                        if (!response.isSuccessful || mediaId == null) {
                            finishWithMessage("Failed to post on twitter")
                            return
                        }
                        // The numeric media id is passed as text in the status update's media ids
                        // argument.
                        postTweet(client, mediaId.toString())
                    }
                })
        } else {
            postTweet(client)
        }
    }
    
    /**
     * The default empty mediaIds is used for text-only posts.
     */
    private fun postTweet(client: TwitterApiClient, mediaIds: String = "") {
        val statusesService = client.statusesService
        // Only the text and mediaIds vary; the other arguments are fixed values.
        val call = statusesService.update(
            tweetText,
            0L,
            false,
            0.0,
            0.0,
            "",
            false,
            false,
            mediaIds
        )
        call.enqueue(object : com.twitter.sdk.android.core.Callback<Tweet>() {
            override fun failure(exception: TwitterException?) {
                finishWithMessage("Failed to post on twitter")
            }
        
            override fun success(result: Result<Tweet>) {
                finishWithSuccess("Your post tweeted successfully")
            }
        })
    }
    
    /**
     * Both finish helpers dismiss the loading dialog, show a toast, set the result and finish, so
     * the caller can tell the outcome by result code alone.
     */
    private fun finishWithMessage(message: String) {
        LoadingDialog.dismissIfShowing()
        DialogUtils.showToast(this, message)
        setResult(RESULT_FAILURE)
        finish()
    }
    
    private fun finishWithSuccess(message: String) {
        LoadingDialog.dismissIfShowing()
        DialogUtils.showToast(this, message)
        setResult(RESULT_SUCCESS)
        finish()
    }
}
