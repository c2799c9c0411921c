/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, where each method describes one
 * request and its relative path is resolved against the base URL of the Retrofit instance that
 * creates it; syncSetting is the exception and takes its URL at call time. Requests carry
 * form-encoded fields, multipart parts, or no body at all, and every value goes over as a String,
 * numbers, flags and ids included. Nothing here holds state, so any ordering between calls is up
 * to the caller, such as obtaining the est_txn_fee value that sendNote, printNotes and the
 * challenge calls require. Responses are parsed into BaseResponse, SingleResponse or ListResponse
 * wrappers by whatever converter the Retrofit instance is built with.
 */
package com.selvarel.notes.data.remote;

import com.selvarel.notes.model.AddressInfo;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.model.BalanceInfo;
import com.selvarel.notes.model.CardInfo;
import com.selvarel.notes.model.ChallengeData;
import com.selvarel.notes.model.ChallengeDetailResponse;
import com.selvarel.notes.model.ClaimNote;
import com.selvarel.notes.model.Comment;
import com.selvarel.notes.model.ConfigData;
import com.selvarel.notes.model.ContactCount;
import com.selvarel.notes.model.CountryWithStates;
import com.selvarel.notes.model.Feed;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.NotificationData;
import com.selvarel.notes.model.PageData;
import com.selvarel.notes.model.PaymentInfo;
import com.selvarel.notes.model.RecentTransactions;
import com.selvarel.notes.model.TransactionData;
import com.selvarel.notes.model.UserClaimsResponse;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.UserProfile;

import marker.MethodMarkerA;
import marker.MethodMarkerB;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Retrofit generates the implementation at runtime through Retrofit.create. Each method invocation
 * returns a fresh Call that can run only once, through execute or enqueue, so a retry needs
 * Call.clone or a new invocation.
 */
public interface ApiService {

    /**
     * Field parameters are only allowed together with FormUrlEncoded, which sends wallet_name in
     * an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("unload_wallet?")
    Call<BaseResponse>
    unloadWallet(@Field("wallet_name") String walletName);

    /**
     * With no parameters and no FormUrlEncoded, Retrofit sends this POST with an empty body. The
     * result uses the same SingleResponse of LoginData shape as login, signUp and forgotPassword.
     */
    @POST("home_dashboard")
    Call<SingleResponse<LoginData>> homeDashboard();

    /**
     * Carries no fields, so the request names no session itself; which session it ends depends on
     * whatever the HTTP client attaches to every request.
     */
    @POST("logout?")
    Call<BaseResponse> logout();

    /**
     * Posted with an empty body and parsed as a list of AddressInfo, so callers read entries out
     * of the list wrapper rather than a single object.
     */
    @MethodMarkerA
    @POST("receive_coin")
    Call<ListResponse<AddressInfo>> receiveNote();

    /**************************Sign Up********************************************/
    @FormUrlEncoded
    @MethodMarkerB
    @POST("signup")
    Call<SingleResponse<LoginData>>
    signUp(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("email") String email,
           @Field("mobile") String mobile, @Field("country_code") String country_code, @Field("username") String username,
           @Field("password") String password, @Field("user_referral") String user_referral);

    /**
     * Builds exactly the same request as checkUsername further down: same path, same single
     * username field. A change to this endpoint has to be made in both methods.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("check_username")
    Call<BaseResponse>
    checkUsernameOnSignup(@Field("username") String username);

    /**
     * No fields and an empty body; the verification code it triggers is checked later by
     * verifyOtpRegister.
     */
    @POST("send_otp_register")
    Call<BaseResponse> sendOtpRegister();

    /**
     * otp_id and verify_code are sent together. The payload type is Object, so its shape is not
     * checked here and callers must not rely on a concrete type.
     */
    @FormUrlEncoded
    @POST("verify_otp_register")
    Call<ListResponse<Object>> verifyOtpRegister(@Field("otp_id") String otpId, @Field("verify_code") String verifyCode);

    /**
     * One of the few GET endpoints here, so it has no body and no fields; like verifyOtpRegister,
     * its payload is left untyped as Object.
     */
    @MethodMarkerB
    @GET("create_token")
    Call<SingleResponse<Object>> createToken();

    /**************************Sign Up********************************************/


    /**************************	Forgot Password******************************************/
    @FormUrlEncoded
    @POST("forgot_password?")
    Call<SingleResponse<LoginData>> forgotPassword(@Field("country_code") String country_code, @Field("mobile") String mobile);

    /**
     * Only the new password is sent, so the account it applies to cannot be named by this request
     * and must be known from state the client carries outside this interface.
     */
    @FormUrlEncoded
    @POST("reset_password")
    Call<BaseResponse> resetPassword(@Field("password") String password);
    /**************************	Forgot Password******************************************/

    /**************************	Login******************************************/
    @FormUrlEncoded
    @POST("login?")
    Call<SingleResponse<LoginData>> login
            (@Field("mobile") String mobile, @Field("password") String password,
             @Field("country_code") String country_code);

    /**
     * login_pin is a String, so a PIN such as 0042 goes out exactly as 0042; an int parameter
     * would drop the leading zeros.
     */
    @FormUrlEncoded
    @POST("set_pin")
    Call<BaseResponse> setPin(@Field("login_pin") String login_pin);

    /**
     * login_type and login_pin are sent as raw strings; the accepted login_type values are not
     * defined in this interface.
     */
    @FormUrlEncoded
    @POST("login_with_pin")
    Call<SingleResponse<LoginData>> loginWithPin(@Field("login_type") String login_type, @Field("login_pin") String login_pin);
    /**************************	Login******************************************/

    //User Module
    @FormUrlEncoded
    @POST("notification_pref_change")
    Call<BaseResponse> changeNotificationPreference(@Field("status") String status);

    /**
     * Both passwords are sent as plain form fields in one request; the old one lets the server
     * check the change before applying it.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<BaseResponse> changePassword(
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword);

    /**
     * Multipart request in which each named RequestBody becomes a text part. The unnamed image
     * part must be built with MultipartBody.Part.createFormData, which supplies its own field name
     * and filename. Retrofit skips null parts, so passing null for image leaves the picture out of
     * the body.
     */
    @Multipart
    @POST("edit_profile")
    Call<BaseResponse> editMyProfile(
            @Part("first_name") RequestBody firstName,
            @Part("last_name") RequestBody lastName,
            @Part("email") RequestBody email,
            @Part("country_id") RequestBody countryId,
            @Part("state_id") RequestBody stateId,
            @Part("city") RequestBody city,
            @Part("about_me") RequestBody aboutMe,
            @Part("remove_cover") RequestBody removeCover,
            @Part("username") RequestBody username,
            @Part MultipartBody.Part image);

    /**
     * Sends only the file part, whose form field name comes from how the caller builds the
     * MultipartBody.Part.
     */
    @Multipart
    @POST("update_profile_image")
    Call<BaseResponse> updateProfilePicture(
            @Part MultipartBody.Part image);

    /**
     * Empty-body POST; the list wrapper is parsed with CardInfo elements.
     */
    @POST("get_affiliates")
    Call<ListResponse<CardInfo>> getAffiliates();

    /**
     * Paging values are Strings, so callers convert their counters themselves, for example
     * String.valueOf(page). rec_count sets how many records are asked for per page.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @MethodMarkerB
    @POST("transaction_history")
    Call<SingleResponse<RecentTransactions>>
    getTransactionHistory(@Field("page_index") String pageIndex, @Field("rec_count") String recCount);

    /**
     * Returns a single TransactionData for the given id, in contrast to the paged history above.
     */
    @MethodMarkerB
    @FormUrlEncoded
    @POST("get_transaction_detail")
    Call<SingleResponse<TransactionData>>
    getTransactionDetail(@Field("transaction_id") String transactionId);

    // Send Coins
    @MethodMarkerA
    @FormUrlEncoded
    @POST("get_user_details")
    Call<ListResponse<UserInfo>> userDetailOnWalletAddress(@Field("wallet_address") String wallet_address);

    /**
     * amount is a String, so a value typed as 0.10 reaches the server as 0.10 without passing
     * through a floating-point conversion. The result is a list of BalanceInfo.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("get_estimated_transaction_fee")
    Call<ListResponse<BalanceInfo>> calculateTransactionEstimation(@Field("to_address") String toAddress,
                                                                               @Field("amount") String amount);
    /**
     * est_txn_fee is supplied by the caller rather than computed here. Retrofit omits a Field
     * whose value is null, so a null description drops that field from the body entirely.
     */
    @FormUrlEncoded
    @POST("send_coin")
    Call<BaseResponse> sendNote(@Field("address") String address,
                                              @Field("amount") String amount,
                                              @Field("est_txn_fee") String estTxnFee,
                                              @Field("description") String description);

    //Claim Note
    @BypassSessionCheck
    @MethodMarkerB
    @FormUrlEncoded
    @POST("claim_notes_list")
    Call<SingleResponse<UserClaimsResponse>>
    getClaimNoteList(@Field("page_index") String pageIndex, @Field("rec_count") String recCount, @Field("status") String status);

    /**
     * claim_id and passcode go in one form body; a null passcode is omitted rather than sent as an
     * empty value.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("claim_a_note")
    Call<ListResponse<PaymentInfo>>
    claimNote(@Field("claim_id") String claimId, @Field("passcode") String passcode);

    /**
     * Mixes a file part, imageFile, with a separate text part named image, and both are sent when
     * non-null. Parts are written in parameter order, and any null argument is skipped, so
     * optional values such as passcode can be left out by passing null.
     */
    @Multipart
    @MethodMarkerA
    @POST("print_notes")
    Call<ListResponse<ClaimNote>>
    printNotes(
            @Part("address") RequestBody address,
            @Part("amount") RequestBody amount,
            @Part("est_txn_fee") RequestBody estTxnFee,
            @Part("expiry_date") RequestBody expiryDate,
            @Part("comment") RequestBody comment,
            @Part MultipartBody.Part imageFile,
            @Part("image") RequestBody image,
            @Part("note_count") RequestBody noteCount,
            @Part("scan_count") RequestBody scanCount,
            @Part("set_passcode") RequestBody setPasscode,
            @Part("passcode") RequestBody passcode);

    /**
     * Empty-body POST that returns its counts wrapped in a list of ContactCount.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @POST("count_info")
    Call<ListResponse<ContactCount>>
    getContactCountInfo();

    /**
     * Looks up one claim note by claim_note_id, but the reply still arrives in the list wrapper.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("claim_note_detail")
    Call<ListResponse<ClaimNote>>
    noteDetailForPendingImage(@Field("claim_note_id") String claimNoteId);

    /**
     * Sends reason and description as form fields; the allowed reason values are not defined here.
     */
    @FormUrlEncoded
    @POST("contact_us_request?")
    Call<BaseResponse> contactUs(
            @Field("reason") String reason,
            @Field("description") String description);

    /**
     * Paged by page_index only; no page size field is sent, unlike getTransactionHistory.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("search_friends")
    Call<ListResponse<UserInfo>> searchContacts(@Field("keyword") String keyword,@Field("page_index") String pageIndex);

    /**
     * Like the other contact lists that follow, this takes only a page_index string and returns a
     * list of UserInfo.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_contacts")
    Call<ListResponse<UserInfo>> getMyContacts(@Field("page_index") String index);

    /**
     * Same shape as getMyContacts, posted to my_sent_requests.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_sent_requests")
    Call<ListResponse<UserInfo>> getMySentRequests(@Field("page_index") String pageIndex);

    /**
     * The list these requests are read from is the one processFriendRequest acts on.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_pending_requests")
    Call<ListResponse<UserInfo>> getPendingRequests(@Field("page_index") String pageIndex);

    /**
     * The list that blockUnblockUser adds to and removes from.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_blocked_contacts")
    Call<ListResponse<UserInfo>> getBlockedList(@Field("page_index") String pageIndex);

    /**
     * One-argument form: posts to my_followers with only page_index.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_followers")
    Call<ListResponse<UserInfo>> getMyFollowers(@Field("page_index") String pageIndex);

    /**
     * Overloads the previous method on the same path and adds profile_user_id. A null
     * profileUserId is omitted by Retrofit, which makes the request identical to the one-argument
     * form.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_followers")
    Call<ListResponse<UserInfo>> getMyFollowers(@Field("page_index") String pageIndex, @Field("profile_user_id") String profileUserId);

    /**
     * Same shape as getMyFollowers, but posted to my_following.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_following")
    Call<ListResponse<UserInfo>> getMyFollowings(@Field("page_index") String index);

    /**
     * status is a raw string whose accepted values are not defined here; profile_user_id names the
     * other user.
     */
    @FormUrlEncoded
    @POST("process_friend_request")
    Call<BaseResponse> processFriendRequest(@Field("status") String status,
                                                        @Field("profile_user_id") String profileUserId);


    /**
     * Takes only the other user's id and gets back a BaseResponse with no payload type.
     */
    @FormUrlEncoded
    @POST("unfriend")
    Call<BaseResponse> unfriendUser(@Field("profile_user_id") String profileUserId);

    /**
     * Multipart like editMyProfile: text parts for the contact fields and an unnamed image part
     * that may be null and is then skipped.
     */
    @MethodMarkerA
    @Multipart
    @POST("add_contact")
    Call<ListResponse<UserInfo>> addContact(@Part("contact_user_id") RequestBody contactUserId,
                                                        @Part("first_name") RequestBody firstName,
                                                        @Part("last_name") RequestBody lastName,
                                                        @Part("wallet_address") RequestBody walletAddress,
                                                        @Part("type") RequestBody type,
                                                        @Part MultipartBody.Part image);
    //Social Media API

    @FormUrlEncoded
    @POST("country_with_states")
    Call<ListResponse<CountryWithStates>> getStatesFromCountry(@Field("country_id") String countryId);

    /**
     * Every feed list from here on takes page_index and returns a list of Feed.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("all_post_list")
    Call<ListResponse<Feed>> getAllPostList(@Field("page_index") String pageIndex);

    /**
     * Same request shape as getAllPostList, aimed at trending_post_list.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("trending_post_list")
    Call<ListResponse<Feed>> getTrendingPostList(@Field("page_index") String pageIndex);

    /**
     * Same request shape, aimed at friends_post_list.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("friends_post_list")
    Call<ListResponse<Feed>> getFriendsPostList(@Field("page_index") String pageIndex);

    /**
     * Takes profile_user_id before page_index, the reverse of the argument order used by the list
     * methods around it.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("get_user_timeline")
    Call<ListResponse<Feed>> getUserFeeds(@Field("profile_user_id") String profileUserId,@Field("page_index") String index);

    /**
     * Same paged shape as the other feed lists, for the current user's own posts.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("my_post_list")
    Call<ListResponse<Feed>> getMyPostList(@Field("page_index") String pageIndex);

    /**
     * Multipart post creation. media is the unnamed file part and may be null, in which case it is
     * skipped; the other values are text parts.
     */
    @Multipart
    @POST("add_post")
    Call<ListResponse<Feed>> addPost(@Part("post_type") RequestBody postType,
                                                 @Part("post_text") RequestBody postText,
                                                 @Part("is_adult_content") RequestBody isAdultContent,
                                                 @Part("schedule_date") RequestBody scheduleDate,
                                                 @Part("youtube_url") RequestBody youtubeUrl,
                                                 @Part MultipartBody.Part media);

    /**
     * tip_amount is a String and is sent exactly as the caller formats it; the reply is the
     * affected post in the Feed list wrapper.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("tip_post")
    Call<ListResponse<Feed>> tipOnPost(@Field("post_id") String postId, @Field("tip_amount") String tipAmount);

    //like_unlike_post
    @MethodMarkerA
    @FormUrlEncoded
    @POST("like_post")
    Call<ListResponse<Feed>> likePost(@Field("post_id") String postId);

    /**
     * Liking and unliking use separate paths rather than one toggle, so callers pick the method
     * from the post's current state.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("unlike_post")
    Call<ListResponse<Feed>> unlikePost(@Field("post_id") String postId);

    //like_comment_on_comment
    @MethodMarkerA
    @FormUrlEncoded
    @POST("like_comment")
    Call<ListResponse<Comment>> likeComment(@Field("post_id") String postId, @Field("post_comment_id") String commentId);

    /**
     * Posts to unlike_comment; like likeComment, it needs both the post id and the comment id.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("unlike_comment")
    Call<ListResponse<Comment>> dislikeComment(@Field("post_id") String postId, @Field("post_comment_id") String commentId);

    // comment Apis
    @FormUrlEncoded
    @POST("comments_list")
    Call<ListResponse<Comment>> commentListOfFeed(@Field("post_id") String postId, @Field("page_index") String pageIndex);

    /**
     * A single comment is looked up by post_id and post_comment_id together, not by comment id
     * alone.
     */
    @FormUrlEncoded
    @POST("get_comment_info")
    Call<ListResponse<Comment>> getCommentDetail(@Field("post_id") String postId, @Field("post_comment_id") String commentId);

    /**
     * Returns the list wrapper of Comment, so the created comment is read from that list.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("add_comment")
    Call<ListResponse<Comment>> addComment(@Field("post_id") String postId, @Field("comment") String comment);

    /**
     * Sends all three fields; the comment text replaces the existing one identified by the two
     * ids.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("edit_comment")
    Call<ListResponse<Comment>> editComment(@Field("post_id") String postId, @Field("post_comment_id") String commentId,
                                                        @Field("comment") String comment);

    /**
     * Uses the same id pair as editComment and likeComment.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("delete_comment")
    Call<ListResponse<Comment>> deleteComment(@Field("post_id") String postId, @Field("post_comment_id") String commentId);

    //Follow_Unfollow User
    @FormUrlEncoded
    @POST("follow_user")
    Call<BaseResponse> followUser(@Field("follower_id") String followerId);

    /**
     * Uses the same follower_id field as followUser, differing only in path.
     */
    @FormUrlEncoded
    @POST("unfollow_user")
    Call<BaseResponse> unfollowUser(@Field("follower_id") String followerId);

    //tip on comment
    @MethodMarkerA
    @FormUrlEncoded
    @POST("tip_comment")
    Call<ListResponse<Comment>> tipOnComment(@Field("post_id") String postId, @Field("post_comment_id") String commentId,
                                                         @Field("tip_amount") String tipAmount);

    //tip on chat message
    @MethodMarkerA
    @FormUrlEncoded
    @POST("tip_message")
    Call<ListResponse<Comment>> tipOnMessage(@Field("other_user_id") String otherUserId, @Field("message_id") String messageId,
                                                         @Field("tip_amount") String tipAmount);

    // report_feed
    @FormUrlEncoded
    @POST("post_report")
    Call<BaseResponse> reportPost(@Field("post_id") String postId, @Field("report_reason") String reportReason);

    /**
     * Sends only post_id and expects a BaseResponse with no payload type.
     */
    @FormUrlEncoded
    @POST("delete_post")
    Call<BaseResponse> deletePost(@Field("post_id") String id);
    /**
     * The same parts as addPost with post_id added first; a null media part is skipped, so the
     * file can be left out of the request.
     */
    @Multipart
    @POST("edit_post")
    Call<ListResponse<Feed>> editPost(@Part("post_id") RequestBody postId, @Part("post_type") RequestBody postType,
                                                  @Part("post_text") RequestBody postText, @Part("is_adult_content") RequestBody isAdultContent,
                                                  @Part("schedule_date") RequestBody scheduleDate, @Part("youtube_url") RequestBody youtubeUrl,
                                                  @Part MultipartBody.Part media);

    //getAllNotifications
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("get_user_notifications")
    Call<ListResponse<NotificationData>> getUserNotifications(@Field("page_index") String pageIndex);


    // Repost
    @FormUrlEncoded
    @POST("make_repost")
    Call<ListResponse<Feed>> repostFeed(@Field("post_id") String id);

    /**
     * Both values are raw strings; tip_pop_confirmation is sent as given, with no boolean
     * conversion here.
     */
    @FormUrlEncoded
    @POST("update_tip_settings")
    Call<BaseResponse> updateTipSetting(@Field("tip_amount") String tipAmount, @Field("tip_pop_confirmation") String tipPopConfirmation);

    /**
     * Fetches one post, still wrapped as a list of Feed.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("post_detail")
    Call<ListResponse<Feed>> getIndividualPost(@Field("post_id") String postId);

    /**
     * Looks up a user by id, where userDetailOnWalletAddress looks one up by wallet address; both
     * return a list of UserInfo.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("get_user_info")
    Call<ListResponse<UserInfo>> userDetailOnId(@Field("profile_user_id") String id);

    //Add user Block
    @MethodMarkerA
    @FormUrlEncoded
    @POST("block_unblock_user")
    Call<ListResponse<UserInfo>> blockUnblockUser(@Field("block_unblock_user_id") String userId,
                                                              @Field("block_unblock_status") String status);

    //get_my_profile
    @MethodMarkerA
    @POST("my_profile?")
    Call<ListResponse<UserProfile>> getMyProfile();

    /**
     * Identical request to checkUsernameOnSignup: same path and same username field.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("check_username")
    Call<BaseResponse>
    checkUsername(@Field("username") String username);

    /**
     * Sends the single field allow_adult_post with the value exactly as given.
     */
    @FormUrlEncoded
    @POST("update_allow_adult_setting")
    Call<BaseResponse> updateAllowAdSetting(@Field("allow_adult_post") String value);

    /**
     * page_code selects which page is returned; the codes are not defined here.
     */
    @MethodMarkerA
    @FormUrlEncoded
    @POST("static_pages")
    Call<ListResponse<PageData>>
    getStaticWebPage(@Field("page_code") String pageCode);

    //sync_setting
    @MethodMarkerB
    @GET
    Call<SingleResponse<ConfigData>> syncSetting(@Url String url);

    /**
     * Sends friend_user_id and reminder_text together in one form body.
     */
    @FormUrlEncoded
    @POST("set_personal_reminder")
    Call<BaseResponse> setPersonalReminder(@Field("friend_user_id") String friendUserId, @Field("reminder_text") String reminderText);

    /**
     * Joins the challenge named by challenge_id, and the result is returned in the list wrapper of
     * ChallengeDetailResponse.
     */
    @FormUrlEncoded
    @POST("join_challenge")
    Call<ListResponse<ChallengeDetailResponse>> joinChallenge(@Field("challenge_id") String challenge_id);

    /**
     * step_count is a String, so callers convert their counter before sending, for example
     * String.valueOf(steps).
     */
    @FormUrlEncoded
    @POST("sync_challenge_data")
    Call<ListResponse<ChallengeDetailResponse>> syncChallengeData(@Field("challenge_id") String challengeId, @Field("step_count") String stepCount);

    /**
     * The challenge lists page with a field named page_id, not the page_index used by the feed and
     * contact lists.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("invited_challenges")
    Call<ListResponse<ChallengeData>> getInvitedChallengesList(@Field("page_id") String page_id);

    /**
     * Same page_id paging as getInvitedChallengesList.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("my_challenges")
    Call<ListResponse<ChallengeData>> getMyChallengesList(@Field("page_id") String page_id);

    /**
     * Same page_id paging as the other two challenge lists.
     */
    @BypassSessionCheck
    @FormUrlEncoded
    @POST("past_challenges")
    Call<ListResponse<ChallengeData>> getPastChallengesList(@Field("page_id") String page_id);

    /**
     * Multipart parts are written in parameter order, so the image file sits third in the body. A
     * null image is skipped, and est_txn_fee must be obtained by the caller.
     */
    @Multipart
    @POST("create_challenge")
    Call<SingleResponse<ChallengeDetailResponse>> createChallenge(@Part("participants") RequestBody participants,
                                                                              @Part("challenge_title") RequestBody challengeTitle,
                                                                              @Part MultipartBody.Part image,
                                                                              @Part("challenge_description") RequestBody challengeDescription,
                                                                              @Part("challenge_category_id") RequestBody challengeCategoryId,
                                                                              @Part("challenge_count") RequestBody challengeCount,
                                                                              @Part("challenge_start_date") RequestBody challengeStartDate,
                                                                              @Part("challenge_end_date") RequestBody challengeEndDate,
                                                                              @Part("challenge_reward_amount") RequestBody challengeRewardAmount,
                                                                              @Part("est_txn_fee") RequestBody estTxnFee);

    /**
     * Extends the createChallenge parts with challenge_id, to pick the challenge, and
     * challenge_unit, which createChallenge does not send.
     */
    @Multipart
    @POST("edit_challenge")
    Call<SingleResponse<ChallengeDetailResponse>> editChallenge(@Part("challenge_id") RequestBody challengeId,
                                                                            @Part("participants") RequestBody participants,
                                                                            @Part("challenge_title") RequestBody challengeTitle,
                                                                            @Part MultipartBody.Part image,
                                                                            @Part("challenge_description") RequestBody challengeDescription,
                                                                            @Part("challenge_category_id") RequestBody challengeCategoryId,
                                                                            @Part("challenge_unit") RequestBody challengeUnit,
                                                                            @Part("challenge_count") RequestBody challengeCount,
                                                                            @Part("challenge_start_date") RequestBody challengeStartDate,
                                                                            @Part("challenge_end_date") RequestBody challengeEndDate,
                                                                            @Part("challenge_reward_amount") RequestBody challengeRewardAmount,
                                                                            @Part("est_txn_fee") RequestBody estTxnFee);

    /**
     * Unlike joinChallenge and syncChallengeData, this returns ChallengeDetailResponse in the
     * single-object wrapper.
     */
    @FormUrlEncoded
    @POST("challenge_detail")
    Call<SingleResponse<ChallengeDetailResponse>> getChallengeDetail(@Field("challenge_id") String challengeId);


    // report group
    @FormUrlEncoded
    @POST("report_group")
    Call<BaseResponse> reportGroup(@Field("chat_id") String chatId);

    //getLikedUserList
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("post_liked_users")
    Call<ListResponse<UserInfo>> getPostLikedUser(@Field("post_id") String id, @Field("page_index") String index);

    /**
     * Needs post_id and post_comment_id together, and pages with page_index.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("comment_liked_users")
    Call<ListResponse<UserInfo>> getCommentLikedUser(@Field("post_id") String id, @Field("post_comment_id") String comment_id,
                                                                 @Field("page_index") String index);

    //getTippedUserList
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("post_tipped_users")
    Call<ListResponse<UserInfo>> getPostTippedUsers(@Field("post_id") String id, @Field("page_index") String index);

    /**
     * Same argument shape as getCommentLikedUser, posted to comment_tipped_users.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("comment_tipped_users")
    Call<ListResponse<UserInfo>> getCommentTippedUser(@Field("post_id") String id,
                                                                  @Field("post_comment_id") String comment_id, @Field("page_index") String index);

    /**
     * Identifies a chat message by other_user_id and message_id, the same pair tipOnMessage sends.
     */
    @BypassSessionCheck
    @MethodMarkerA
    @FormUrlEncoded
    @POST("message_tipped_users")
    Call<ListResponse<UserInfo>> getMessageTippedUser(@Field("other_user_id") String otherUserId,
                                                                  @Field("message_id") String messageId,
                                                                  @Field("page_index") String pageIndex);
}
