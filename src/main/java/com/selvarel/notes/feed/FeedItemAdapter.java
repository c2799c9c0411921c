/*
 * Binds feed posts into item_feed rows: the post text with an optional "Read More" link, author,
 * like, tip and comment counts, the scheduled or posted time, repost info, and either an image
 * (with a tap-to-play GIF path) or an embedded YouTube player. onBindBinding wires a holder's
 * click listeners and player listeners, and onBindItem fills the row from its Feed on each bind. A
 * row's player is stored in the video view's tag in onReady, and onBindItem cues through that tag,
 * so a video is cued only once its player is ready and the row is bound again. The expanded flag
 * and the tracker are shared by every row. While attached to a RecyclerView the adapter listens on
 * the default EventBus and rebinds all rows on a FeedRefreshEvent.
 */
package com.selvarel.notes.feed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvarel.notes.R;
import com.selvarel.notes.databinding.FeedPostBaseBinding;
import com.selvarel.notes.model.Feed;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.ViewExtensions;
import com.jaychang.st.OnTextClickListener;
import com.jaychang.st.Range;
import com.jaychang.st.SimpleText;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import app.recycler.adapter.BindingListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class FeedItemAdapter extends BindingListAdapter<Feed, FeedPostBaseBinding> {

    /**
     * One tracker is added as a listener to every row's player in onReady, so the second handed to
     * the full-screen callback comes from this shared instance, not from a per-row tracker.
     */
    private final YouTubePlayerTracker tracker = new YouTubePlayerTracker();
    private OnFullScreenListener listener;
    /**
     * When true, every row shows the full post text and loads the full image instead of the
     * thumbnail; setExpanded only stores it, so rows change on their next bind.
     */
    private boolean expanded;
    /**
     * Overwritten in each onReady, so with several rows it holds only the player that became ready
     * last.
     */
    private YouTubePlayer player;

    public FeedItemAdapter() {
        super(R.layout.item_feed);
    }

    /**
     * Receives the row's feed and the tracker's current second at the moment the embedded player
     * enters full screen.
     */
    public interface OnFullScreenListener {
        void onFullScreen(Feed feed, float seconds);
    }

    /**
     * Starts a Glide load into postImage; isGif true means the full GIF was requested by a tap,
     * and the spinning GIF views stay up until Glide finishes or fails.
     */
    private void loadPostImage(FeedPostBaseBinding itemFeedBinding, Feed feed, boolean isGif) {
        if (isGif) {
            setGifVisibility(itemFeedBinding, true);

            // The rotate animation on the background acts as a loading indicator and is cleared in
            // both listener callbacks.
            View background = itemFeedBinding.gifBackground;
            Animation rotate = AnimationUtils.loadAnimation(itemFeedBinding.gifThumbnail.getContext(), R.anim.rotate);
            background.startAnimation(rotate);
        }

        // Full image when expanded or playing a GIF, otherwise the thumbnail
        RequestBuilder<Drawable> builder = Glide.with(itemFeedBinding.postImage)
                .load(expanded || isGif ? feed.image : feed.thumbImage);
        // A collapsed still image gets a placeholder; a full image or GIF instead shows the
        // thumbnail as a quick preview while the larger file loads.
        if (!expanded && !isGif) {
            builder.apply(RequestOptions.placeholderOf(R.drawable.feed_placeholder));
        } else {
            builder.thumbnail(Glide.with(itemFeedBinding.postImage)
                    .load(feed.thumbImage));
        }

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Both callbacks do the same cleanup, so the GIF views never stay visible after a
                // GIF or expanded load ends, whether it worked or not.
                if (isGif || expanded) {
                    updateGifVisibility(FeedItemAdapter.this, itemFeedBinding, false);
                }
                itemFeedBinding.gifBackground.clearAnimation();

                // Returning false lets Glide still put the error or the drawable into the target
                // itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (isGif || expanded) {
                    updateGifVisibility(FeedItemAdapter.this, itemFeedBinding, false);
                }
                itemFeedBinding.gifBackground.clearAnimation();

                return false;
            }

        });

        builder.into(itemFeedBinding.postImage);
    }

    /**
     * Static entry points that forward to the private methods; the GIF tap handler starts the full
     * GIF load through bindFeed.
     */
    public static final void bindFeed(FeedItemAdapter adapter, FeedPostBaseBinding binding, Feed feed, boolean isGif) {
        adapter.loadPostImage(binding, feed, isGif);
    }

    public static final void updateGifVisibility(FeedItemAdapter adapter, FeedPostBaseBinding itemFeedBinding, boolean isGif) {
        adapter.setGifVisibility(itemFeedBinding, isGif);
    }

    private void setGifVisibility(FeedPostBaseBinding itemFeedBinding, boolean isGif) {
        ViewExtensions.setVisible(itemFeedBinding.gifThumbnail, isGif);
        ViewExtensions.setVisible(itemFeedBinding.gifBackground, isGif);
    }

    public final OnFullScreenListener getListener() {
        return listener;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final YouTubePlayerTracker getTracker() {
        return tracker;
    }

    @Override
    public void onBindItem(final FeedPostBaseBinding itemFeedBinding, Feed feed) {
        String shortContent = feed.getShortText();
        SimpleText shortSpan = SimpleText.from(shortContent);
        // The short text gets " ... Read More" appended, and last() picks the appended words so a
        // "Read More" already in the post text is not the one made bold and clickable.
        if (feed.needsTruncation()) {
            SimpleText readMoreSpan = SimpleText.from(shortContent + "... Read More");
            readMoreSpan.last("Read More");
            readMoreSpan.bold();
            shortSpan = readMoreSpan;

            // Tapping "Read More" forwards to the post text's own click handler
            readMoreSpan.onClick(itemFeedBinding.postText, new OnTextClickListener() {
                @Override
                public final void onClicked(CharSequence text, Range range, Object tag) {
                    // Once expanded the link is inert; before that the tap reaches the holder's
                    // click listener set on postText in onBindBinding.
                    if (!expanded) {
                        itemFeedBinding.postText.performClick();
                    }
                }
            });
        }
        TextView postTextView = itemFeedBinding.postText;
        postTextView.setText(expanded ? feed.getPostText() : shortSpan);

        AppCompatTextView postTextHolder = itemFeedBinding.postText;
        // Checks the raw postText field, so a post without text hides the view even though a span
        // was set on it.
        ViewExtensions.setVisible(postTextHolder, !TextUtils.isEmpty(feed.postText));

        // Needs at least one entry in userInfo; an empty list throws IndexOutOfBoundsException.
        UserInfo feedUser = feed.userInfo.get(0);
        Glide.with(itemFeedBinding.profileImage)
                .load(feedUser.getProfileImage())
                .into(itemFeedBinding.profileImage);

        TextView totalLikesText = itemFeedBinding.totalLikesText;
        // With a like count of 12 the text is "12 Likes" and only the word "Likes" gets
        // med_black_text.
        SimpleText likes = SimpleText.from(feed.likeCount + " Likes");
        likes.first("Likes");
        likes.textColor(R.color.med_black_text);
        totalLikesText.setText(likes);

        TextView totalTipText = itemFeedBinding.totalTipText;
        // The tip span is built by the feed itself; here only the first " N Tips" in it is
        // recolored.
        SimpleText tips = feed.getTotalTipText(12, 14, " N Tips");
        tips.first(" N Tips");
        tips.textColor(R.color.med_black_text);
        totalTipText.setText(tips);

        TextView totalCommentText = itemFeedBinding.totalCommentsText;
        SimpleText comments = SimpleText.from(feed.commentCount + " Comments");
        comments.first("Comments");
        comments.textColor(R.color.med_black_text);
        totalCommentText.setText(comments);

        TextView nameText = itemFeedBinding.nameText;
        nameText.setText(feedUser.getFirstName() + " " + feedUser.getLastName());

        TextView timeText = itemFeedBinding.timeText;
        // A scheduled post reads "Scheduled on " plus the date, with the date part bold and black;
        // other posts show the bare date without styling.
        SimpleText displayTime = SimpleText.from((feed.isScheduled() ? "Scheduled on " : "") + feed
                .getDisplayDate());
        if (feed.isScheduled()) {
            displayTime.first(feed.getDisplayDate());
            displayTime.textColor(R.color.black);
            displayTime.bold();
        }
        timeText.setText(displayTime);

        LinearLayout likeLayout = itemFeedBinding.likeLayout;
        // The like state is on only for "1" in any case; a null value counts as not liked.
        likeLayout.setSelected(StringsKt.equals(feed.isLike, "1", true));

        TextView likeText = itemFeedBinding.likeText;
        likeText.setSelected(StringsKt.equals(feed.isLike, "1", true));

        RelativeLayout tipLayout = itemFeedBinding.tipLayout;
        String isTip = feed.isTip;
        // A missing tip flag counts as "0"; any other value, not just "1", marks the tip layout
        // and text selected.
        if (isTip == null) {
            isTip = "0";
        }
        tipLayout.setSelected(!StringsKt.equals(isTip, "0", true));

        TextView tipText = itemFeedBinding.tipText;
        isTip = feed.isTip;
        if (isTip == null) {
            isTip = "0";
        }
        tipText.setSelected(!StringsKt.equals(isTip, "0", true));


        // Only the exact type "Image" loads a picture. A GIF shows its badge but loads just the
        // thumbnail here (isGif false); the full GIF loads only after a tap on the badge.
        if (Intrinsics.areEqual(feed.postType, "Image")) {
            boolean isGif = StringsKt.equals(ImageUtils.getFileExtension(feed.image), "gif", true);
            if (isGif) {
                setGifVisibility(itemFeedBinding, true);
            } else {
                setGifVisibility(itemFeedBinding, false);
            }
            loadPostImage(itemFeedBinding, feed, false);
        } else {
            // Non-image posts hide the badge but leave gifBackground as it was.
            AppCompatTextView gifThumbnail = itemFeedBinding.gifThumbnail;
            ViewExtensions.setVisible(gifThumbnail, false);
        }

        AppCompatTextView tipContainerText = itemFeedBinding.tipContainerText;
        ViewExtensions.setVisible(tipContainerText, !feed.hasNoTips());

        TextView tipContainer = itemFeedBinding.tipContainerText;
        tipContainer.setText(feed.getTipTotalText());

        Spannable friendsTipText = feed.getTipText();
        TextView tipByFriendsText = itemFeedBinding.tipByFriendsText;
        // Without a friends tip line the text is cleared and the whole group is hidden.
        tipByFriendsText.setText(friendsTipText != null ? friendsTipText : "");

        Group tipGroup = itemFeedBinding.tipFriendsGroup;
        ViewExtensions.setVisible(tipGroup, friendsTipText != null);

        ImageView sensitiveContentIcon = itemFeedBinding.sensitiveContentIcon;
        // The sensitive icon shows only when isAdultContent is exactly "1".
        ViewExtensions.setVisible(sensitiveContentIcon, !TextUtils.isEmpty(feed.isAdultContent) && Intrinsics
                .areEqual(feed.isAdultContent, "1"));

        YouTubePlayerView ytView = itemFeedBinding.videoPlayer;
        // Post type code 1 is the video case: it shows the player and hides postImage. postImage
        // also stays hidden for an empty type or "Text" in any case.
        ViewExtensions.setVisible(ytView, feed.getPostTypeCode() == 1);

        AppCompatImageView postImage = itemFeedBinding.postImage;
        ViewExtensions.setVisible(postImage, !TextUtils.isEmpty(feed.postType) && !StringsKt.equals(feed.postType, "Text", true) && feed.getPostTypeCode() != 1);

        if (feed.getPostTypeCode() == 1) {
            // The tag is set only in onReady. Until then cueing is skipped, and the row's rebind
            // from onReady cues the video later.
            Object tag = itemFeedBinding.videoPlayer.getTag(R.string.yt_player_key);
            if (tag != null) {
                String youtubeId = feed.getYoutubeId();
                ((YouTubePlayer) tag).cueVideo(youtubeId, 0.0f);
            }
        }

        boolean isRepost = Intrinsics.areEqual(feed.isReposted, "1");

        // The repost group needs a non-empty count other than "0" and at least one entry in a
        // non-null repostedBy list.
        boolean showRepostLayout = !TextUtils.isEmpty(feed.repostCount)
                && !Intrinsics.areEqual(feed.repostCount, "0")
                && (feed.repostedBy != null ? feed.repostedBy.size() : 0) > 0;

        Group groupRepost = itemFeedBinding.repostGroup;
        ViewExtensions.setVisible(groupRepost, showRepostLayout);

        TextView repostText = itemFeedBinding.repostText;
        Spannable repostBy = feed.getRepostedByText();
        repostText.setText(repostBy != null ? repostBy : "");

        LinearLayout repostLayout = itemFeedBinding.repostLayout;
        // Own posts hide the repost button, so a user cannot repost their own post from here.
        ViewExtensions.setVisible(repostLayout, !feed.isOwnPost(repostLayout.getContext()));

        ImageView repostIcon = itemFeedBinding.repostIcon;
        repostIcon.setSelected(isRepost);

        // The repost icon is tinted colorPrimaryDark when the user has reposted and black
        // otherwise, matching its selected state.
        repostIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(repostIcon.getContext(), isRepost ?
                R.color.colorPrimaryDark : R.color.black)));

    }

    @Override
    public void onBindBinding(final FeedPostBaseBinding itemFeedBinding, final BindingListAdapter.BindingViewHolder holder) {
        super.onBindBinding(itemFeedBinding, holder);

        // All of these views share the holder's single click listener; the GIF badge is the one
        // view handled here instead.
        itemFeedBinding.postImage.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.overflowMenu.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.tipLayout.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.likeLayout.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.totalLikesText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.totalTipText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.profileImage.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.nameText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.postText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.gifThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A holder whose row was removed or is not yet laid out has no position, and
                // getItems() cannot be indexed with NO_POSITION.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                AppCompatTextView gifThumbnail = itemFeedBinding.gifThumbnail;
                ViewExtensions.setVisible(gifThumbnail, false);

                // Reads the feed at the current position, not a captured one, so the tap loads the
                // GIF of the item the row shows now.
                bindFeed(FeedItemAdapter.this, itemFeedBinding, getItems().get(holder.getAdapterPosition()), true);
            }
        });
        itemFeedBinding.commentLayout.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.tipByFriendsText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.totalCommentsText.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.rootFrame.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.sensitiveContentIcon.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.repostLayout.setOnClickListener(holder.getOnClickListener());
        itemFeedBinding.repostText.setOnClickListener(holder.getOnClickListener());
        TooltipCompat.setTooltipText(itemFeedBinding.sensitiveContentIcon, "This content is marked as sensitive");

        // Stores the player in the view tag so convert can cue videos, attaches the shared
        // tracker, then rebinds the row so its video gets cued.
        itemFeedBinding.videoPlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Besides the view tag, the adapter-wide player field is overwritten with this
                // row's player.
                setPlayer(youTubePlayer);
                itemFeedBinding.videoPlayer.setTag(R.string.yt_player_key, youTubePlayer);
                youTubePlayer.addListener(getTracker());

                // Hides the title, the YouTube button and the menu button in the embedded player.
                // Its full-screen button reaches the full-screen listener below.
                DefaultPlayerUiController playerUi = new DefaultPlayerUiController(itemFeedBinding.videoPlayer, youTubePlayer);
                playerUi.showVideoTitle(false);
                playerUi.showYouTubeButton(false);
                playerUi.showMenuButton(false);
                itemFeedBinding.videoPlayer.setCustomPlayerUi(playerUi.getRootView());
                // Only this row is rebound, so a video playing in another row is not cued again.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
            }
        });

        itemFeedBinding.videoPlayer.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                OnFullScreenListener fullScreenListener = getListener();
                // Nothing is reported when no listener is set or the row no longer has a position.
                if (fullScreenListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    fullScreenListener.onFullScreen(getItems().get(holder.getAdapterPosition()), getTracker().getCurrentSecond());
                }
            }

            // Leaving full screen is not reported to the listener.
            @Override
            public void onYouTubePlayerExitFullScreen() {
            }
        });

    }

    public final void setListener(OnFullScreenListener listener) {
        this.listener = listener;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setPlayer(YouTubePlayer player) {
        this.player = player;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered only while attached; registering the same adapter twice, as with a second
        // RecyclerView, makes EventBus throw.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering here pairs with the attach call so the default EventBus does not keep the
        // adapter after detachment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode this runs on the posting thread, so the event must be posted on
     * the main thread for notifyDataSetChanged. Rebinding every row also cues each ready row's
     * video again.
     */
    @Subscribe
    public final void onYoutubeEvent(final FeedRefreshEvent youtubePauseEvent) {
        notifyDataSetChanged();
    }


}
