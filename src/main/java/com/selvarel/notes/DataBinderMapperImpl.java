/*
 * Turns a view inflated from one of 129 known layout resources into the ViewDataBinding subclass
 * for that layout, for the androidx data binding runtime that calls this DataBinderMapper. A
 * static SparseIntArray maps each R.layout id to a local index from 1 to 129. getDataBinder looks
 * that index up, requires the root view to carry a tag, and routes the index by blocks of 50 to
 * one of three factory methods. Each factory method checks the tag against the exact
 * "layout/<name>_0" string before it constructs the binding. getLayoutId runs the other way, from
 * such a tag back to an R.layout id through reflection and the same table, while
 * collectDependencies hands the runtime one further mapper from the androidx base adapters
 * library.
 */
package com.selvarel.notes;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.databinding.ChallengeDetailBindingImpl;
import com.selvarel.notes.databinding.ChallengeItemBinding;
import com.selvarel.notes.databinding.ChallengeWinnersBinding;
import com.selvarel.notes.databinding.CheckBoxItemBinding;
import com.selvarel.notes.databinding.ChallengesBinding;
import com.selvarel.notes.databinding.ChatReceiverItemBinding2;
import com.selvarel.notes.databinding.ChatReceiverBinding;
import com.selvarel.notes.databinding.ChatBinding;
import com.selvarel.notes.databinding.ChatItemBinding2;
import com.selvarel.notes.databinding.ChatItemBinding;
import com.selvarel.notes.databinding.ChatListBindingImpl;
import com.selvarel.notes.databinding.ChatMaintenanceBinding;
import com.selvarel.notes.databinding.ChatOptionsBindingImpl;
import com.selvarel.notes.databinding.ChatScreenBindingImpl;
import com.selvarel.notes.databinding.CommentItemBindingImpl;
import com.selvarel.notes.databinding.ConfirmDialogBinding;
import com.selvarel.notes.databinding.ConfirmDialogBinding2;
import com.selvarel.notes.databinding.ConfirmPasswordBinding;
import com.selvarel.notes.databinding.ContactItemBinding;
import com.selvarel.notes.databinding.ContactPopupBinding;
import com.selvarel.notes.databinding.ContactProfileBinding;
import com.selvarel.notes.databinding.ContactsTabsBindingImpl;
import com.selvarel.notes.databinding.ContinueBindingImpl;
import com.selvarel.notes.databinding.CoordinatorHomeBindingImpl;
import com.selvarel.notes.databinding.CreateChallengeBinding;
import com.selvarel.notes.databinding.CustomDialogBinding;
import com.selvarel.notes.databinding.AddAddressDialogBinding;
import com.selvarel.notes.databinding.AdBinding;
import com.selvarel.notes.databinding.AmountBinding;
import com.selvarel.notes.databinding.AmountHeaderBinding;
import com.selvarel.notes.databinding.BlockedItemBinding;
import com.selvarel.notes.databinding.BottomPersonalNoteImplBinding;
import com.selvarel.notes.databinding.CameraPickerBinding;
import com.selvarel.notes.databinding.CardTitleDetailBinding;
import com.selvarel.notes.databinding.DialogOkayBinding;
import com.selvarel.notes.databinding.DisplayNoteBinding;
import com.selvarel.notes.databinding.EditCommentBinding2;
import com.selvarel.notes.databinding.EditPasswordBinding;
import com.selvarel.notes.databinding.EditProfileBinding2;
import com.selvarel.notes.databinding.FeedBindingImpl;
import com.selvarel.notes.databinding.FeedCommentsBinding;
import com.selvarel.notes.databinding.FeedDetailBinding;
import com.selvarel.notes.databinding.FeedPostBinding;
import com.selvarel.notes.databinding.FragmentContainerBinding;
import com.selvarel.notes.databinding.FragmentCreatePostImplBinding;
import com.selvarel.notes.databinding.FragmentDialogBinding;
import com.selvarel.notes.databinding.FragmentInviteImplBinding;
import com.selvarel.notes.databinding.FragmentSearchImplBinding;
import com.selvarel.notes.databinding.FrameBindingImpl;
import com.selvarel.notes.databinding.FrameFragmentBindingImpl;
import com.selvarel.notes.databinding.GoalCounterBindingImpl;
import com.selvarel.notes.databinding.GroupInfoBinding;
import com.selvarel.notes.databinding.GroupParticipantBindingImpl;
import com.selvarel.notes.databinding.HeaderBarBinding;
import com.selvarel.notes.databinding.HomeBinding2;
import com.selvarel.notes.databinding.HomeBindingImpl;
import com.selvarel.notes.databinding.HomeStepsBinding;
import com.selvarel.notes.databinding.ImageCropBinding;
import com.selvarel.notes.databinding.ImageViewerBinding;
import com.selvarel.notes.databinding.InputMessageBindingImpl;
import com.selvarel.notes.databinding.LayoutNoDataBinding;
import com.selvarel.notes.databinding.LoadingBinding;
import com.selvarel.notes.databinding.LockScreenBinding;
import com.selvarel.notes.databinding.LockVerifyBindingImpl;
import com.selvarel.notes.databinding.LoginBinding;
import com.selvarel.notes.databinding.LottieCompatBinding;
import com.selvarel.notes.databinding.LottieMessageBindingImpl;
import com.selvarel.notes.databinding.MemberOptionsBinding;
import com.selvarel.notes.databinding.NoDataRecyclerBinding;
import com.selvarel.notes.databinding.NoteFormBindingImpl;
import com.selvarel.notes.databinding.NoteItemBinding;
import com.selvarel.notes.databinding.NotificationItemBinding;
import com.selvarel.notes.databinding.ItemAdminProfileBinding;
import com.selvarel.notes.databinding.ParticipantCardBinding;
import com.selvarel.notes.databinding.PasswordChangeBindingImpl;
import com.selvarel.notes.databinding.PasswordEditBinding;
import com.selvarel.notes.databinding.PasswordInputBinding2;
import com.selvarel.notes.databinding.PhoneInputBinding;
import com.selvarel.notes.databinding.PinLockBindingImpl;
import com.selvarel.notes.databinding.PinVerifyBinding;
import com.selvarel.notes.databinding.PostMessageBindingImpl;
import com.selvarel.notes.databinding.PostOptionsBinding;
import com.selvarel.notes.databinding.ProfileBinding2;
import com.selvarel.notes.databinding.ProfileBinding3;
import com.selvarel.notes.databinding.ProfileBinding;
import com.selvarel.notes.databinding.ProfileBindingImpl;
import com.selvarel.notes.databinding.ProfileImageBinding;
import com.selvarel.notes.databinding.ProfileImageBindingImpl;
import com.selvarel.notes.databinding.ProfileItemBinding;
import com.selvarel.notes.databinding.QrScannerBindingImpl;
import com.selvarel.notes.databinding.RecyclerDialogBinding;
import com.selvarel.notes.databinding.RecyclerFragmentBinding;
import com.selvarel.notes.databinding.RecyclerLayoutBindingImpl;
import com.selvarel.notes.databinding.RecyclerRefreshBinding;
import com.selvarel.notes.databinding.RefreshableListBinding3;
import com.selvarel.notes.databinding.RefreshableListBindingImpl;
import com.selvarel.notes.databinding.ReportDialogBindingImpl;
import com.selvarel.notes.databinding.RewardsSummaryBinding;
import com.selvarel.notes.databinding.ScanAddressBinding;
import com.selvarel.notes.databinding.ScheduleActionsBinding;
import com.selvarel.notes.databinding.SearchBinding2;
import com.selvarel.notes.databinding.SearchBindingImpl;
import com.selvarel.notes.databinding.SendMoneyBinding;
import com.selvarel.notes.databinding.SendMoneyBinding2;
import com.selvarel.notes.databinding.SettingsBinding;
import com.selvarel.notes.databinding.ShareOnTwitterBinding;
import com.selvarel.notes.databinding.SignUpBinding;
import com.selvarel.notes.databinding.SimpleLinearBinding;
import com.selvarel.notes.databinding.SingleTextBinding;
import com.selvarel.notes.databinding.SuccessBindingImpl;
import com.selvarel.notes.databinding.SwipeFragmentBinding;
import com.selvarel.notes.databinding.TabbedPagerBinding2;
import com.selvarel.notes.databinding.TabItemBinding;
import com.selvarel.notes.databinding.TextTitleBinding;
import com.selvarel.notes.databinding.TipDialogBindingImpl;
import com.selvarel.notes.databinding.TipOptionsBinding;
import com.selvarel.notes.databinding.TipVerifyBinding;
import com.selvarel.notes.databinding.ToolbarBinding;
import com.selvarel.notes.databinding.TransactionDetailBinding2;
import com.selvarel.notes.databinding.TransactionItemBinding;
import com.selvarel.notes.databinding.TransparentHeaderBindingImpl;
import com.selvarel.notes.databinding.VerifyPhoneBinding;
import com.selvarel.notes.databinding.VideoItemBindingImpl;
import com.selvarel.notes.databinding.WalletVerificationBindingImpl;
import com.selvarel.notes.databinding.WebProgressBinding;
import com.selvarel.notes.databinding.WebViewBinding4;
import com.selvarel.notes.databinding.WebViewFragmentBinding;
import com.selvarel.notes.databinding.WebViewFragmentBinding2;
import com.selvarel.notes.databinding.YouTubePlayerBinding2;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the static layoutCodes table, filled once when the class initialises. Every
 * method only reads it, so no call leaves anything behind for a later call, and separate instances
 * answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to local indexes 1..129
    private static final SparseIntArray layoutCodes = new SparseIntArray(129);
    static {
        // Indexes start at 1 because SparseIntArray.get returns 0 for a key that was never put,
        // and getDataBinder and getLayoutId both read 0 as "not a layout of this mapper". Each
        // index must appear exactly once here and once as a case in the group method that
        // getDataBinder picks for it. A new layout would take the next number, 130, plus a
        // matching case. Indexes up to 150 still route to createBindingsGroup3, but 151 gives (151
        // - 1) / 50 = 3, a quotient no case in getDataBinder handles.
        layoutCodes.put(R.layout.acitivity_video_list, 1);
        layoutCodes.put(R.layout.activity_app_force_update, 2);
        layoutCodes.put(R.layout.activity_crop_image, 3);
        layoutCodes.put(R.layout.activity_fragment_container, 4);
        layoutCodes.put(R.layout.activity_full_image, 5);
        layoutCodes.put(R.layout.activity_home, 6);
        layoutCodes.put(R.layout.activity_iframe_player_full, 7);
        layoutCodes.put(R.layout.activity_login, 8);
        layoutCodes.put(R.layout.activity_maintainance_mode, 9);
        layoutCodes.put(R.layout.activity_post_setting, 10);
        layoutCodes.put(R.layout.activity_splash, 11);
        layoutCodes.put(R.layout.activity_twitter_auth, 12);
        layoutCodes.put(R.layout.activity_youtube_full, 13);
        layoutCodes.put(R.layout.app_bar_home, 14);
        layoutCodes.put(R.layout.bottom_personal_note, 15);
        layoutCodes.put(R.layout.bottom_sheet_container, 16);
        layoutCodes.put(R.layout.bottom_sheet_feed_option, 17);
        layoutCodes.put(R.layout.bottom_sheet_schedule_option, 18);
        layoutCodes.put(R.layout.content_home, 19);
        layoutCodes.put(R.layout.dialog_add_address, 20);
        layoutCodes.put(R.layout.dialog_feed_success, 21);
        layoutCodes.put(R.layout.dialog_feed_tip_confirmation, 22);
        layoutCodes.put(R.layout.dialog_feed_twitter, 23);
        layoutCodes.put(R.layout.dialog_image_picker, 24);
        layoutCodes.put(R.layout.dialog_input_password, 25);
        layoutCodes.put(R.layout.dialog_single_selection, 26);
        layoutCodes.put(R.layout.fragment_add_contact, 27);
        layoutCodes.put(R.layout.fragment_add_timeline, 28);
        layoutCodes.put(R.layout.fragment_affiliates, 29);
        layoutCodes.put(R.layout.fragment_archive_messages_list, 30);
        layoutCodes.put(R.layout.fragment_browser, 31);
        layoutCodes.put(R.layout.fragment_challenge_detail, 32);
        layoutCodes.put(R.layout.fragment_challenge_list, 33);
        layoutCodes.put(R.layout.fragment_challenges_tabs, 34);
        layoutCodes.put(R.layout.fragment_change_pwd, 35);
        layoutCodes.put(R.layout.fragment_chat, 36);
        layoutCodes.put(R.layout.fragment_comments, 37);
        layoutCodes.put(R.layout.fragment_confirm_preview_image, 38);
        layoutCodes.put(R.layout.fragment_contact_list, 39);
        layoutCodes.put(R.layout.fragment_contact_pager, 40);
        layoutCodes.put(R.layout.fragment_contact_selection, 41);
        layoutCodes.put(R.layout.fragment_contact_selection_multiple, 42);
        layoutCodes.put(R.layout.fragment_contact_us, 43);
        layoutCodes.put(R.layout.fragment_create_challenge, 44);
        layoutCodes.put(R.layout.fragment_create_group, 45);
        layoutCodes.put(R.layout.fragment_display_note, 46);
        layoutCodes.put(R.layout.fragment_edit_comment, 47);
        layoutCodes.put(R.layout.fragment_enter_pin, 48);
        layoutCodes.put(R.layout.fragment_failed, 49);
        // Index 50 is the last one createBindingsGroup1 serves: (50 - 1) / 50 = 0, while 51 on the
        // next line gives 50 / 50 = 1 and goes to createBindingsGroup2.
        layoutCodes.put(R.layout.fragment_feed, 50);
        layoutCodes.put(R.layout.fragment_forgot_password, 51);
        layoutCodes.put(R.layout.fragment_group_detail, 52);
        layoutCodes.put(R.layout.fragment_home, 53);
        layoutCodes.put(R.layout.fragment_invite, 54);
        layoutCodes.put(R.layout.fragment_login, 55);
        layoutCodes.put(R.layout.fragment_messages_list, 56);
        layoutCodes.put(R.layout.fragment_mobile_verfication, 57);
        layoutCodes.put(R.layout.fragment_myprofile, 58);
        layoutCodes.put(R.layout.fragment_notification, 59);
        layoutCodes.put(R.layout.fragment_notification_feed, 60);
        layoutCodes.put(R.layout.fragment_print_notes, 61);
        layoutCodes.put(R.layout.fragment_profile, 62);
        layoutCodes.put(R.layout.fragment_profile2, 63);
        layoutCodes.put(R.layout.fragment_profile3, 64);
        layoutCodes.put(R.layout.fragment_profile_co, 65);
        layoutCodes.put(R.layout.fragment_qr, 66);
        layoutCodes.put(R.layout.fragment_receive, 67);
        layoutCodes.put(R.layout.fragment_reset_pwd, 68);
        layoutCodes.put(R.layout.fragment_search_contact, 69);
        layoutCodes.put(R.layout.fragment_send_note, 70);
        layoutCodes.put(R.layout.fragment_settings, 71);
        layoutCodes.put(R.layout.fragment_signup, 72);
        layoutCodes.put(R.layout.fragment_single_feed, 73);
        layoutCodes.put(R.layout.fragment_success, 74);
        layoutCodes.put(R.layout.fragment_timeline, 75);
        layoutCodes.put(R.layout.fragment_tip_setting, 76);
        layoutCodes.put(R.layout.fragment_transaction, 77);
        layoutCodes.put(R.layout.fragment_transaction_history_base, 78);
        layoutCodes.put(R.layout.fragment_transaction_list, 79);
        layoutCodes.put(R.layout.header_layout, 80);
        // This layout name itself ends in "0", so its tag is "layout/header_layout_top0_0".
        // getLayoutId strips only the final two characters and still recovers
        // "header_layout_top0".
        layoutCodes.put(R.layout.header_layout_top0, 81);
        layoutCodes.put(R.layout.header_layout_transparent, 82);
        layoutCodes.put(R.layout.health_device_auth_activity, 83);
        layoutCodes.put(R.layout.include_challenge_completed, 84);
        layoutCodes.put(R.layout.include_confirm_password, 85);
        layoutCodes.put(R.layout.include_country_picker, 86);
        layoutCodes.put(R.layout.include_curr_password, 87);
        layoutCodes.put(R.layout.include_input_message, 88);
        layoutCodes.put(R.layout.include_money, 89);
        layoutCodes.put(R.layout.include_password, 90);
        layoutCodes.put(R.layout.include_reward_fees, 91);
        layoutCodes.put(R.layout.include_set_goal, 92);
        layoutCodes.put(R.layout.include_tab_challenges, 93);
        layoutCodes.put(R.layout.include_upload_image, 94);
        layoutCodes.put(R.layout.include_upload_image_transparent, 95);
        layoutCodes.put(R.layout.item_affiliate, 96);
        layoutCodes.put(R.layout.item_challenge, 97);
        layoutCodes.put(R.layout.item_chat_receiver, 98);
        layoutCodes.put(R.layout.item_chat_sender, 99);
        // Index 100 is the last in the second block: (100 - 1) / 50 = 1. Index 101 on the next
        // line gives 100 / 50 = 2 and starts the third block.
        layoutCodes.put(R.layout.item_chat_system, 100);
        layoutCodes.put(R.layout.item_comment, 101);
        layoutCodes.put(R.layout.item_contact, 102);
        layoutCodes.put(R.layout.item_conversation, 103);
        layoutCodes.put(R.layout.item_feed, 104);
        layoutCodes.put(R.layout.item_group_user, 105);
        layoutCodes.put(R.layout.item_message, 106);
        layoutCodes.put(R.layout.item_notification, 107);
        layoutCodes.put(R.layout.item_participants, 108);
        layoutCodes.put(R.layout.item_reward_fees, 109);
        layoutCodes.put(R.layout.item_simple_text, 110);
        layoutCodes.put(R.layout.item_single_selection, 111);
        layoutCodes.put(R.layout.item_transaction, 112);
        layoutCodes.put(R.layout.item_unclaimed_note, 113);
        layoutCodes.put(R.layout.item_video, 114);
        layoutCodes.put(R.layout.item_winners, 115);
        layoutCodes.put(R.layout.layout_custom_dialog, 116);
        layoutCodes.put(R.layout.layout_fragment_dialog, 117);
        layoutCodes.put(R.layout.layout_no_data_found_item, 118);
        layoutCodes.put(R.layout.layout_profile_more_option, 119);
        layoutCodes.put(R.layout.layout_share_on_twitter, 120);
        layoutCodes.put(R.layout.popup_chat_conversation, 121);
        layoutCodes.put(R.layout.popup_chat_message, 122);
        layoutCodes.put(R.layout.popup_group_user, 123);
        layoutCodes.put(R.layout.popup_ntbc, 124);
        layoutCodes.put(R.layout.popup_transaction, 125);
        layoutCodes.put(R.layout.profile_test, 126);
        layoutCodes.put(R.layout.report_dialog, 127);
        layoutCodes.put(R.layout.top_header_challenges, 128);
        // 129 is the highest index and equals the capacity passed to the SparseIntArray
        // constructor, so all 129 entries fit in the initial capacity.
        layoutCodes.put(R.layout.top_header_home, 129);
    }

    /**
     * Builds the binding for local indexes 1 to 50. Each case accepts only the exact tag
     * "layout/<layout name>_0" and otherwise throws IllegalArgumentException naming the layout and
     * the tag received. The caller has already rejected a null tag. The literal is the receiver of
     * equals, so a tag of another type, such as an Integer, simply compares false and leads to the
     * exception rather than a ClassCastException.
     */
    private final ViewDataBinding createBindingsGroup1(DataBindingComponent component, View view,
            int layoutId, Object tag) {
        // layoutId here is the local index taken from layoutCodes, not the R.layout resource id
        // the caller passed to getDataBinder.
        switch(layoutId) {
            case 1: {
                // A tag for the same layout with any other text, for example
                // "layout/acitivity_video_list_1", fails this comparison and reaches the throw
                // below.
                if ("layout/acitivity_video_list_0".equals(tag)) {
                    return new RecyclerLayoutBindingImpl(component, view);
                }
                // String concatenation calls the tag's toString, so the message shows whatever
                // object the view carried.
                throw new IllegalArgumentException("The tag for acitivity_video_list is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_app_force_update_0".equals(tag)) {
                    // The binding type need not share the layout's name. The pairing is fixed only
                    // by this case and by index 2 in layoutCodes, so both must change together.
                    return new DialogOkayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_app_force_update is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_crop_image_0".equals(tag)) {
                    return new ImageCropBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_fragment_container_0".equals(tag)) {
                    return new FrameFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_full_image_0".equals(tag)) {
                    return new ImageViewerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_full_image is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_home_0".equals(tag)) {
                    // activity_home at index 6 and fragment_home at index 53 are separate layouts
                    // with their own tags and binding types, reached through different group
                    // methods.
                    return new HomeBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_iframe_player_full_0".equals(tag)) {
                    return new WebViewFragmentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_iframe_player_full is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new FragmentContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_maintainance_mode_0".equals(tag)) {
                    return new LottieMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_maintainance_mode is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_post_setting_0".equals(tag)) {
                    return new AdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_post_setting is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_splash_0".equals(tag)) {
                    return new LottieCompatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_twitter_auth_0".equals(tag)) {
                    return new WebViewBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_twitter_auth is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_youtube_full_0".equals(tag)) {
                    return new YouTubePlayerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_youtube_full is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/app_bar_home_0".equals(tag)) {
                    return new CoordinatorHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for app_bar_home is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/bottom_personal_note_0".equals(tag)) {
                    return new BottomPersonalNoteImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_personal_note is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/bottom_sheet_container_0".equals(tag)) {
                    return new FragmentDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_container is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/bottom_sheet_feed_option_0".equals(tag)) {
                    return new PostOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_feed_option is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/bottom_sheet_schedule_option_0".equals(tag)) {
                    return new ScheduleActionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_schedule_option is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/content_home_0".equals(tag)) {
                    return new FrameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/dialog_add_address_0".equals(tag)) {
                    return new AddAddressDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_add_address is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/dialog_feed_success_0".equals(tag)) {
                    return new CardTitleDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_feed_success is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/dialog_feed_tip_confirmation_0".equals(tag)) {
                    return new TipDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_feed_tip_confirmation is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/dialog_feed_twitter_0".equals(tag)) {
                    return new ConfirmDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_feed_twitter is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/dialog_image_picker_0".equals(tag)) {
                    return new CameraPickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_image_picker is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/dialog_input_password_0".equals(tag)) {
                    return new PasswordInputBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_input_password is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/dialog_single_selection_0".equals(tag)) {
                    return new SearchBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_single_selection is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/fragment_add_contact_0".equals(tag)) {
                    return new WalletVerificationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_contact is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/fragment_add_timeline_0".equals(tag)) {
                    return new FragmentCreatePostImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_add_timeline is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/fragment_affiliates_0".equals(tag)) {
                    return new RecyclerFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_affiliates is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/fragment_archive_messages_list_0".equals(tag)) {
                    return new ChatMaintenanceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_archive_messages_list is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/fragment_browser_0".equals(tag)) {
                    return new WebViewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/fragment_challenge_detail_0".equals(tag)) {
                    return new ChallengeDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_challenge_detail is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/fragment_challenge_list_0".equals(tag)) {
                    return new ChallengesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_challenge_list is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/fragment_challenges_tabs_0".equals(tag)) {
                    return new HomeStepsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_challenges_tabs is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/fragment_change_pwd_0".equals(tag)) {
                    return new PasswordChangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/fragment_chat_0".equals(tag)) {
                    return new ChatScreenBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/fragment_comments_0".equals(tag)) {
                    return new NoDataRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/fragment_confirm_preview_image_0".equals(tag)) {
                    return new ConfirmDialogBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_confirm_preview_image is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/fragment_contact_list_0".equals(tag)) {
                    return new RefreshableListBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/fragment_contact_pager_0".equals(tag)) {
                    return new ContactsTabsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_pager is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/fragment_contact_selection_0".equals(tag)) {
                    return new FragmentSearchImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_selection is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/fragment_contact_selection_multiple_0".equals(tag)) {
                    return new SwipeFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_selection_multiple is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/fragment_contact_us_0".equals(tag)) {
                    return new LockVerifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/fragment_create_challenge_0".equals(tag)) {
                    return new CreateChallengeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_challenge is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/fragment_create_group_0".equals(tag)) {
                    return new PostMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_group is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/fragment_display_note_0".equals(tag)) {
                    return new DisplayNoteBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_display_note is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/fragment_edit_comment_0".equals(tag)) {
                    return new EditCommentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_comment is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/fragment_enter_pin_0".equals(tag)) {
                    return new PinLockBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_enter_pin is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/fragment_failed_0".equals(tag)) {
                    return new ContinueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_failed is invalid. Received: " + tag);
            }
            // Last case of this block. Every index from 1 to 50 has a case here, and each case
            // either returns a binding or throws.
            case 50: {
                if ("layout/fragment_feed_0".equals(tag)) {
                    return new RecyclerDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
            }
        }
        // getDataBinder passes only 1 to 50 here, and each of those returns or throws above. This
        // null therefore arises only from a direct call with an index outside that range.
        return null;
    }

    /**
     * Same contract as createBindingsGroup1, for local indexes 51 to 100, which getDataBinder
     * sends here when (index - 1) / 50 equals 1. Each case compares the view's tag with one
     * literal and either constructs a binding or throws IllegalArgumentException naming the
     * layout. A case never falls back to a different binding type.
     */
    private final ViewDataBinding createBindingsGroup2(DataBindingComponent component, View view,
            int layoutId, Object tag) {
        // The cases run from 51 to 100 without gaps, so every index routed here matches one of
        // them.
        switch(layoutId) {
            // 51 is the lowest index of this block: (51 - 1) / 50 = 1.
            case 51: {
                if ("layout/fragment_forgot_password_0".equals(tag)) {
                    return new VerifyPhoneBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/fragment_group_detail_0".equals(tag)) {
                    return new GroupInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_group_detail is invalid. Received: " + tag);
            }
            case 53: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new HomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case 54: {
                if ("layout/fragment_invite_0".equals(tag)) {
                    return new FragmentInviteImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
            }
            case 55: {
                if ("layout/fragment_login_0".equals(tag)) {
                    return new LoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            }
            case 56: {
                if ("layout/fragment_messages_list_0".equals(tag)) {
                    return new ChatListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_messages_list is invalid. Received: " + tag);
            }
            case 57: {
                if ("layout/fragment_mobile_verfication_0".equals(tag)) {
                    return new PinVerifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mobile_verfication is invalid. Received: " + tag);
            }
            case 58: {
                if ("layout/fragment_myprofile_0".equals(tag)) {
                    return new EditProfileBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_myprofile is invalid. Received: " + tag);
            }
            case 59: {
                if ("layout/fragment_notification_0".equals(tag)) {
                    return new RecyclerRefreshBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
            }
            case 60: {
                if ("layout/fragment_notification_feed_0".equals(tag)) {
                    return new FeedDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_feed is invalid. Received: " + tag);
            }
            case 61: {
                if ("layout/fragment_print_notes_0".equals(tag)) {
                    return new NoteFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_print_notes is invalid. Received: " + tag);
            }
            case 62: {
                if ("layout/fragment_profile_0".equals(tag)) {
                    return new ProfileBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            }
            case 63: {
                // fragment_profile, fragment_profile2 and fragment_profile3 each have their own
                // tag and index (62, 63, 64). A view tagged for one of them is therefore rejected
                // by the other two cases.
                if ("layout/fragment_profile2_0".equals(tag)) {
                    return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile2 is invalid. Received: " + tag);
            }
            case 64: {
                if ("layout/fragment_profile3_0".equals(tag)) {
                    return new ContactProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile3 is invalid. Received: " + tag);
            }
            case 65: {
                if ("layout/fragment_profile_co_0".equals(tag)) {
                    return new ProfileBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile_co is invalid. Received: " + tag);
            }
            case 66: {
                if ("layout/fragment_qr_0".equals(tag)) {
                    return new QrScannerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
            }
            case 67: {
                if ("layout/fragment_receive_0".equals(tag)) {
                    return new ScanAddressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_receive is invalid. Received: " + tag);
            }
            case 68: {
                if ("layout/fragment_reset_pwd_0".equals(tag)) {
                    return new LockScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_reset_pwd is invalid. Received: " + tag);
            }
            case 69: {
                if ("layout/fragment_search_contact_0".equals(tag)) {
                    return new SearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_contact is invalid. Received: " + tag);
            }
            case 70: {
                if ("layout/fragment_send_note_0".equals(tag)) {
                    return new SendMoneyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_send_note is invalid. Received: " + tag);
            }
            case 71: {
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            }
            case 72: {
                if ("layout/fragment_signup_0".equals(tag)) {
                    return new SignUpBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
            }
            case 73: {
                if ("layout/fragment_single_feed_0".equals(tag)) {
                    return new FeedCommentsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_single_feed is invalid. Received: " + tag);
            }
            case 74: {
                if ("layout/fragment_success_0".equals(tag)) {
                    return new SuccessBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_success is invalid. Received: " + tag);
            }
            case 75: {
                if ("layout/fragment_timeline_0".equals(tag)) {
                    return new FeedBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
            }
            case 76: {
                if ("layout/fragment_tip_setting_0".equals(tag)) {
                    return new TipVerifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tip_setting is invalid. Received: " + tag);
            }
            case 77: {
                if ("layout/fragment_transaction_0".equals(tag)) {
                    return new TransactionDetailBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
            }
            case 78: {
                if ("layout/fragment_transaction_history_base_0".equals(tag)) {
                    return new TabbedPagerBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transaction_history_base is invalid. Received: " + tag);
            }
            case 79: {
                if ("layout/fragment_transaction_list_0".equals(tag)) {
                    return new RefreshableListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
            }
            case 80: {
                if ("layout/header_layout_0".equals(tag)) {
                    return new ToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for header_layout is invalid. Received: " + tag);
            }
            case 81: {
                // The expected tag repeats the layout name, which itself ends in "0", before the
                // "_0" suffix. getLayoutId turns this same tag back into
                // R.layout.header_layout_top0.
                if ("layout/header_layout_top0_0".equals(tag)) {
                    return new HeaderBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for header_layout_top0 is invalid. Received: " + tag);
            }
            case 82: {
                if ("layout/header_layout_transparent_0".equals(tag)) {
                    return new TransparentHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for header_layout_transparent is invalid. Received: " + tag);
            }
            case 83: {
                if ("layout/health_device_auth_activity_0".equals(tag)) {
                    return new WebProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for health_device_auth_activity is invalid. Received: " + tag);
            }
            case 84: {
                if ("layout/include_challenge_completed_0".equals(tag)) {
                    return new ChallengeWinnersBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_challenge_completed is invalid. Received: " + tag);
            }
            case 85: {
                if ("layout/include_confirm_password_0".equals(tag)) {
                    return new ConfirmPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_confirm_password is invalid. Received: " + tag);
            }
            case 86: {
                if ("layout/include_country_picker_0".equals(tag)) {
                    return new PhoneInputBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_country_picker is invalid. Received: " + tag);
            }
            case 87: {
                if ("layout/include_curr_password_0".equals(tag)) {
                    return new EditPasswordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_curr_password is invalid. Received: " + tag);
            }
            case 88: {
                if ("layout/include_input_message_0".equals(tag)) {
                    return new InputMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_input_message is invalid. Received: " + tag);
            }
            case 89: {
                if ("layout/include_money_0".equals(tag)) {
                    return new AmountHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_money is invalid. Received: " + tag);
            }
            case 90: {
                if ("layout/include_password_0".equals(tag)) {
                    return new PasswordEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_password is invalid. Received: " + tag);
            }
            case 91: {
                if ("layout/include_reward_fees_0".equals(tag)) {
                    return new RewardsSummaryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_reward_fees is invalid. Received: " + tag);
            }
            case 92: {
                if ("layout/include_set_goal_0".equals(tag)) {
                    return new GoalCounterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_set_goal is invalid. Received: " + tag);
            }
            case 93: {
                if ("layout/include_tab_challenges_0".equals(tag)) {
                    return new TabItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_tab_challenges is invalid. Received: " + tag);
            }
            case 94: {
                if ("layout/include_upload_image_0".equals(tag)) {
                    return new ProfileImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_upload_image is invalid. Received: " + tag);
            }
            case 95: {
                if ("layout/include_upload_image_transparent_0".equals(tag)) {
                    return new ProfileImageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for include_upload_image_transparent is invalid. Received: " + tag);
            }
            case 96: {
                if ("layout/item_affiliate_0".equals(tag)) {
                    return new ProfileItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_affiliate is invalid. Received: " + tag);
            }
            case 97: {
                if ("layout/item_challenge_0".equals(tag)) {
                    return new ChallengeItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_challenge is invalid. Received: " + tag);
            }
            case 98: {
                if ("layout/item_chat_receiver_0".equals(tag)) {
                    return new ChatReceiverItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_receiver is invalid. Received: " + tag);
            }
            case 99: {
                if ("layout/item_chat_sender_0".equals(tag)) {
                    return new ChatReceiverBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_sender is invalid. Received: " + tag);
            }
            // 100 is the highest index in this block, since (100 - 1) / 50 = 1; index 101 moves to
            // createBindingsGroup3.
            case 100: {
                if ("layout/item_chat_system_0".equals(tag)) {
                    return new ChatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_chat_system is invalid. Received: " + tag);
            }
        }
        // Not reachable from getDataBinder, which passes only 51 to 100. A direct call with
        // another index gets null instead of an exception.
        return null;
    }

    /**
     * Handles local indexes 101 to 129, selected when (index - 1) / 50 equals 2. The block has
     * room for 21 more indexes, up to 150, before a new quotient and a new case in getDataBinder
     * would be needed. Tag checking and the exception on a mismatch follow the same pattern as the
     * other two groups.
     */
    private final ViewDataBinding createBindingsGroup3(DataBindingComponent component, View view,
            int layoutId, Object tag) {
        // Cases 101 to 129 are contiguous and end at the last value put into layoutCodes.
        switch(layoutId) {
            // 101 is the first index of this block: (101 - 1) / 50 = 2.
            case 101: {
                if ("layout/item_comment_0".equals(tag)) {
                    return new CommentItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
            }
            case 102: {
                if ("layout/item_contact_0".equals(tag)) {
                    return new ContactItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
            }
            case 103: {
                if ("layout/item_conversation_0".equals(tag)) {
                    return new ChatItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
            }
            case 104: {
                if ("layout/item_feed_0".equals(tag)) {
                    return new FeedPostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
            }
            case 105: {
                if ("layout/item_group_user_0".equals(tag)) {
                    return new ItemAdminProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_group_user is invalid. Received: " + tag);
            }
            case 106: {
                if ("layout/item_message_0".equals(tag)) {
                    return new ChatItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
            }
            case 107: {
                if ("layout/item_notification_0".equals(tag)) {
                    return new NotificationItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
            }
            case 108: {
                if ("layout/item_participants_0".equals(tag)) {
                    return new GroupParticipantBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_participants is invalid. Received: " + tag);
            }
            case 109: {
                if ("layout/item_reward_fees_0".equals(tag)) {
                    return new AmountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_reward_fees is invalid. Received: " + tag);
            }
            case 110: {
                if ("layout/item_simple_text_0".equals(tag)) {
                    return new CheckBoxItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_simple_text is invalid. Received: " + tag);
            }
            case 111: {
                if ("layout/item_single_selection_0".equals(tag)) {
                    return new TextTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_single_selection is invalid. Received: " + tag);
            }
            case 112: {
                if ("layout/item_transaction_0".equals(tag)) {
                    return new TransactionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
            }
            case 113: {
                if ("layout/item_unclaimed_note_0".equals(tag)) {
                    return new NoteItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_unclaimed_note is invalid. Received: " + tag);
            }
            case 114: {
                if ("layout/item_video_0".equals(tag)) {
                    return new VideoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
            }
            case 115: {
                if ("layout/item_winners_0".equals(tag)) {
                    return new ParticipantCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_winners is invalid. Received: " + tag);
            }
            case 116: {
                if ("layout/layout_custom_dialog_0".equals(tag)) {
                    return new LoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_custom_dialog is invalid. Received: " + tag);
            }
            case 117: {
                if ("layout/layout_fragment_dialog_0".equals(tag)) {
                    return new CustomDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_fragment_dialog is invalid. Received: " + tag);
            }
            case 118: {
                if ("layout/layout_no_data_found_item_0".equals(tag)) {
                    return new LayoutNoDataBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_no_data_found_item is invalid. Received: " + tag);
            }
            case 119: {
                if ("layout/layout_profile_more_option_0".equals(tag)) {
                    return new BlockedItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_profile_more_option is invalid. Received: " + tag);
            }
            case 120: {
                if ("layout/layout_share_on_twitter_0".equals(tag)) {
                    return new ShareOnTwitterBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_share_on_twitter is invalid. Received: " + tag);
            }
            case 121: {
                if ("layout/popup_chat_conversation_0".equals(tag)) {
                    return new ChatOptionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_chat_conversation is invalid. Received: " + tag);
            }
            case 122: {
                if ("layout/popup_chat_message_0".equals(tag)) {
                    return new TipOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_chat_message is invalid. Received: " + tag);
            }
            case 123: {
                if ("layout/popup_group_user_0".equals(tag)) {
                    return new MemberOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_group_user is invalid. Received: " + tag);
            }
            case 124: {
                if ("layout/popup_ntbc_0".equals(tag)) {
                    return new SingleTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_ntbc is invalid. Received: " + tag);
            }
            case 125: {
                if ("layout/popup_transaction_0".equals(tag)) {
                    return new ContactPopupBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for popup_transaction is invalid. Received: " + tag);
            }
            case 126: {
                if ("layout/profile_test_0".equals(tag)) {
                    return new ProfileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for profile_test is invalid. Received: " + tag);
            }
            case 127: {
                if ("layout/report_dialog_0".equals(tag)) {
                    return new ReportDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for report_dialog is invalid. Received: " + tag);
            }
            case 128: {
                if ("layout/top_header_challenges_0".equals(tag)) {
                    return new SimpleLinearBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for top_header_challenges is invalid. Received: " + tag);
            }
            // 129 is the last index: (129 - 1) / 50 = 2 with remainder 28, so it still belongs to
            // this block.
            case 129: {
                if ("layout/top_header_home_0".equals(tag)) {
                    return new SendMoneyBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for top_header_home is invalid. Received: " + tag);
            }
        }
        // As in the other groups, reached only for an index this switch lacks, which getDataBinder
        // never passes.
        return null;
    }

    /**
     * Lists further mappers that the runtime also consults; here there is only the one from
     * androidx.databinding.library.baseAdapters. It is written fully qualified because its simple
     * name, DataBinderMapperImpl, is the same as this class's.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance of the base adapters mapper is created on each call; nothing is cached in
        // this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view inflated from layoutId, through three checks in
     * order. The id must be in layoutCodes, or the result is null; the root must have a tag, or a
     * RuntimeException follows; and the tag must equal the layout's exact string, or the chosen
     * group method throws IllegalArgumentException. Example: fragment_home has index 53, (53 - 1)
     * / 50 = 1 selects createBindingsGroup2, and case 53 there returns a HomeBindingImpl when the
     * tag is "layout/fragment_home_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // layoutId is the R.layout resource id. The lookup converts it to the 1-to-129 index and
        // yields 0 for any id never put into layoutCodes.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Every stored value is at least 1, so this test separates known layouts from the 0 that a
        // missing key returns.
        if(localizedLayoutId > 0) {
            // Only the tag of the root view passed in is read here; no child view is examined.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout with an untagged root stops here, before any group is chosen. A
                // root with a wrong non-null tag passes this check and fails later in the group
                // method's case.
                throw new RuntimeException("view must have a tag");
            }
            // each factory method handles a block of 50 local indexes
            switch((localizedLayoutId - 1) / 50) {
                // Indexes 1 to 50, for example activity_home at 6: (6 - 1) / 50 = 0. Integer
                // division drops the remainder, and subtracting 1 first keeps 50 in this block
                // rather than the next.
                case 0: {
                    return createBindingsGroup1(component, view, localizedLayoutId, tag);
                }
                // Indexes 51 to 100, for example fragment_login at 55: (55 - 1) / 50 = 1.
                case 1: {
                    return createBindingsGroup2(component, view, localizedLayoutId, tag);
                }
                // Indexes 101 to 129, for example item_comment at 101: (101 - 1) / 50 = 2.
                case 2: {
                    return createBindingsGroup3(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for any layoutId missing from layoutCodes. It would also be reached for a
        // quotient other than 0, 1 or 2, which indexes 1 to 129 never produce.
        return null;
    }

    /**
     * Variant for a layout given as an array of root views. It returns null on every path: for a
     * null or empty array, for an id not in layoutCodes, and for a known id whose first view has a
     * tag. Its one other effect is the RuntimeException when the first view of a known layout has
     * no tag, the same check the single-view getDataBinder makes.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // This check comes first, so view[0] below cannot fail on a null or empty array.
        if(view == null || view.length == 0) {
            return null;
        }
        // Only the first element's tag is examined, and only for null. Its value is not compared
        // with any layout string in this overload, and the other elements are never read.
        if(layoutCodes.get(layoutId) > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns the layout id for a root tag "layout/<name>_0", or 0 when the tag names no layout of
     * this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        // Rejects null and any tag lacking either the "layout/" prefix or the "_0" suffix, for
        // example "layout/item_feed_1" or "item_feed_0", before any reflection. The prefix ends in
        // "/" and the suffix begins with "_", so they cannot overlap. A tag that passes both
        // checks is therefore at least 9 characters long, and the substring below never gets a
        // start past its end.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // substring(7, length - 2) removes the 7-character "layout/" prefix and the trailing
            // "_0". For "layout/item_feed_0", which is 18 characters, substring(7, 16) gives
            // "item_feed". That name is then read as a public static field of R.layout, and
            // getInt(null) takes null as the receiver because the field is static.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // A layout can exist in R.layout without being in layoutCodes. For such a layout the
            // lookup yields 0 and so does this method, so only layouts this mapper can bind return
            // their id.
            return layoutCodes.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // A tag naming no field, such as "layout/missing_0", raises NoSuchFieldException. That
            // exception and IllegalAccessException are both ReflectiveOperationException, so both
            // become 0 instead of propagating to the caller.
            return 0;
        }
    }

    /**
     * These layouts declare no variables, so the only BR id is 0, "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Every nonzero id gets null rather than an exception, so a caller asking for any id but 0
        // receives no name.
        return localId == 0 ? "_all" : null;
    }
}
