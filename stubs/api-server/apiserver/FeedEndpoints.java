/*
 * Part of the REST server stand-in (see ApiServer): the timeline. Posts kept per user with their likes, tips,
 * reposts, reports and comments (comments with their own likes and tips); the post lists (all, trending, friends,
 * mine, a user's timeline), post and comment actions, the liker and tipper lists, and tips on chat messages. A tip
 * moves the amount from the tipper's balance to the author's; likes, tips, comments and reposts notify the author.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class FeedEndpoints {

    /** Rows per page: the feed and comment lists page by 10, the user lists by 20. */
    static final int POST_PAGE = 10;
    static final int COMMENT_PAGE = 10;
    static final int USER_PAGE = 20;

    /** Server dates, "yyyy-MM-dd HH:mm:ss" in GMT, as the app's Feed and Comment parse them. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A tip: who gave how much, when. */
    static final class Tip {
        final String userId;
        final double amount;
        final long time;
        /** The receiver's side in the wallet's history. */
        String transactionId = "";

        Tip(String userId, double amount) {
            this.userId = userId;
            this.amount = amount;
            this.time = System.currentTimeMillis();
        }
    }

    /** A post; schedule is 0 when it was published at once. */
    static final class Post {
        String postId;
        String userId;
        String type;
        String text;
        String adult;
        String image = "";
        String youtubeUrl = "";
        long added;
        long schedule;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Tip> tips = new ArrayList<>();
        /** Reposter's id -> time of the repost. */
        final Map<String, Long> reposts = new LinkedHashMap<>();
        /** Reporter's id -> reason. */
        final Map<String, String> reports = new LinkedHashMap<>();
        /** Newest first. */
        final List<PostComment> comments = new ArrayList<>();

        boolean published() {
            return schedule == 0 || schedule <= System.currentTimeMillis();
        }

        /** The time the post went (or goes) out. */
        long time() {
            return schedule == 0 ? added : schedule;
        }
    }

    static final class PostComment {
        String commentId;
        String postId;
        String userId;
        String text;
        long added;
        long modified;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Tip> tips = new ArrayList<>();
    }

    private final ApiServer server;
    private final Store store;
    /** Posts per author, newest first. */
    private final Map<String, List<Post>> postsByUser = new HashMap<>();
    /** Tips on chat messages, by "<sender id>/<message id>". */
    private final Map<String, List<Tip>> messageTips = new HashMap<>();
    private int lastPostId;
    private int lastCommentId;

    private FeedEndpoints(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** An endpoint that needs the session's user. */
    private interface UserEndpoint {
        Reply handle(Request request, User user) throws Exception;
    }

    private void on(String path, UserEndpoint endpoint) {
        server.on(path, request -> {
            User user = store.user(request.userId);
            return user == null ? AuthEndpoints.expired() : endpoint.handle(request, user);
        });
    }

    static void register(ApiServer server) {
        FeedEndpoints feed = new FeedEndpoints(server);
        feed.registerLists();
        feed.registerPosts();
        feed.registerComments();
        feed.registerMessageTips();
    }

    // ---- post lists ----

    private void registerLists() {
        // Everyone's published posts, newest first (one's scheduled posts show in my_post_list only).
        on("all_post_list", (request, user) -> pagePosts(request, user,
                sorted(visiblePosts(user, Post::published), Post::time)));
        // Liked, tipped, commented and reposted posts first.
        on("trending_post_list", (request, user) -> {
            List<Post> posts = visiblePosts(user, Post::published);
            posts.sort(Comparator.comparingInt(FeedEndpoints::score).thenComparingLong(Post::time).reversed());
            return pagePosts(request, user, posts);
        });
        // Posts of the user's friends and posts they reposted, by the later of post and repost.
        on("friends_post_list", (request, user) -> {
            Predicate<String> friend = id -> !id.equals(user.userId) && areFriends(user.userId, id);
            List<Post> posts = visiblePosts(user, post -> friend.test(post.userId)
                    || post.reposts.keySet().stream().anyMatch(friend));
            return pagePosts(request, user, sorted(posts, post -> latest(post, friend)));
        });
        // The user's own posts (scheduled ones too) and the posts they reposted.
        on("my_post_list", (request, user) -> pagePosts(request, user, userTimeline(user, user.userId)));
        on("get_user_timeline", (request, user) -> {
            User profile = store.user(request.param("profile_user_id"));
            if (profile == null) {
                return Reply.fail("0", "This user does not exist");
            }
            return pagePosts(request, user, userTimeline(user, profile.userId));
        });
    }

    private static int score(Post post) {
        return post.likes.size() + post.tips.size() + post.reposts.size() + post.comments.size();
    }

    private static long latest(Post post, Predicate<String> reposter) {
        long time = post.time();
        for (Map.Entry<String, Long> repost : post.reposts.entrySet()) {
            if (reposter.test(repost.getKey())) {
                time = Math.max(time, repost.getValue());
            }
        }
        return time;
    }

    private List<Post> userTimeline(User viewer, String userId) {
        Predicate<String> owner = userId::equals;
        List<Post> posts = visiblePosts(viewer, post -> post.userId.equals(userId) || post.reposts.containsKey(userId));
        return sorted(posts, post -> latest(post, owner));
    }

    private interface TimeOf {
        long of(Post post);
    }

    private static List<Post> sorted(List<Post> posts, TimeOf time) {
        posts.sort((a, b) -> Long.compare(time.of(b), time.of(a)));
        return posts;
    }

    /**
     * Posts the viewer may see that pass the filter: their own, or others' published posts, adult ones only when the
     * viewer allows adult posts (update_allow_adult_setting), none across a block (ContactEndpoints).
     */
    private List<Post> visiblePosts(User viewer, Predicate<Post> filter) {
        List<Post> posts = new ArrayList<>();
        for (List<Post> own : postsByUser.values()) {
            for (Post post : own) {
                if (visible(viewer, post) && filter.test(post)) {
                    posts.add(post);
                }
            }
        }
        return posts;
    }

    private boolean visible(User viewer, Post post) {
        if (post.userId.equals(viewer.userId)) {
            return true;
        }
        return post.published() && store.user(post.userId) != null
                && (!"1".equals(post.adult) || viewer.allowAdultPost)
                && !ContactEndpoints.hidden(store, viewer.userId, post.userId);
    }

    private Reply pagePosts(Request request, User viewer, List<Post> posts) {
        List<Object> rows = new ArrayList<>();
        for (Post post : posts) {
            rows.add(postJson(post, viewer));
        }
        return page(request, rows, POST_PAGE);
    }

    /** One page of rows, with the paging settings the app reads (count, curr_page, prev_page, next_page). */
    static Reply page(Request request, List<?> rows, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page_index").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return Reply.ok(new ArrayList<>(rows.subList(from, to)))
                .setting("count", String.valueOf(rows.size()))
                .setting("curr_page", String.valueOf(page))
                .setting("prev_page", String.valueOf(page - 1))
                .setting("next_page", to < rows.size() ? "1" : "0");
    }

    // ---- posts ----

    private void registerPosts() {
        on("add_post", (request, user) -> {
            Post post = new Post();
            post.userId = user.userId;
            post.added = System.currentTimeMillis();
            String error = fill(post, request, true);
            if (error != null) {
                return Reply.fail("0", error);
            }
            post.postId = String.valueOf(++lastPostId);
            postsByUser.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(0, post);
            return Reply.ok(List.of(postJson(post, user))).message(post.published()
                    ? "Your post has been published" : "Your post has been scheduled");
        });
        on("edit_post", (request, user) -> {
            Post post = post(request.param("post_id"));
            if (post == null) {
                return Reply.fail("0", "This post is no longer available");
            }
            if (!post.userId.equals(user.userId)) {
                return Reply.fail("0", "You haven't authorize to update this feed");
            }
            Post edited = new Post();
            edited.image = post.image;
            edited.schedule = post.schedule;
            String error = fill(edited, request, false);
            if (error != null) {
                return Reply.fail("0", error);
            }
            post.type = edited.type;
            post.text = edited.text;
            post.adult = edited.adult;
            post.image = edited.image;
            post.youtubeUrl = edited.youtubeUrl;
            post.schedule = edited.schedule;
            return Reply.ok(List.of(postJson(post, user))).message("Your post has been updated");
        });
        on("delete_post", (request, user) -> {
            Post post = post(request.param("post_id"));
            if (post == null) {
                return Reply.fail("0", "This post is no longer available");
            }
            if (!post.userId.equals(user.userId)) {
                return Reply.fail("0", "You haven't authorize to delete this feed");
            }
            postsByUser.get(post.userId).remove(post);
            return Reply.ok(null).message("Your post has been deleted");
        });
        on("post_detail", (request, user) -> withPost(request, user, post -> Reply.ok(List.of(postJson(post, user)))));
        on("like_post", (request, user) -> withPost(request, user, post -> {
            if (post.likes.add(user.userId)) {
                notifyAuthor(post.userId, user, "post_like", "liked your post", post.postId, null);
            }
            return Reply.ok(List.of(postJson(post, user)));
        }));
        on("unlike_post", (request, user) -> withPost(request, user, post -> {
            post.likes.remove(user.userId);
            return Reply.ok(List.of(postJson(post, user)));
        }));
        on("tip_post", (request, user) -> withPost(request, user, post -> {
            if (post.userId.equals(user.userId)) {
                return Reply.fail("0", "You can't give tip to yourself");
            }
            Tip tip = tip(request, user, store.user(post.userId), "Tip on a post");
            if (tip == null) {
                return tipRefused(request);
            }
            post.tips.add(tip);
            notifyAuthor(post.userId, user, "post_tip", "tipped " + amount(tip.amount) + " Notes on your post",
                    post.postId, null);
            return Reply.ok(List.of(postJson(post, user))).message("Tip sent");
        }));
        on("make_repost", (request, user) -> withPost(request, user, post -> {
            if (post.userId.equals(user.userId)) {
                return Reply.fail("0", "You can't repost your own post");
            }
            if (post.reposts.containsKey(user.userId)) {
                return Reply.fail("0", "You have already reposted this post");
            }
            post.reposts.put(user.userId, System.currentTimeMillis());
            notifyAuthor(post.userId, user, "post_repost", "reposted your post", post.postId, null);
            return Reply.ok(List.of(postJson(post, user))).message("Reposted Successfully");
        }));
        on("post_report", (request, user) -> withPost(request, user, post -> {
            String reason = request.param("report_reason").trim();
            if (reason.isEmpty()) {
                return Reply.fail("0", "Please select reason to report");
            }
            if (post.userId.equals(user.userId)) {
                return Reply.fail("0", "You can't report your own post");
            }
            if (post.reports.containsKey(user.userId)) {
                return Reply.fail("0", "You have already reported this post");
            }
            post.reports.put(user.userId, reason);
            return Reply.ok(null).message("We have received your report and will review this post.");
        }));
        on("post_liked_users", (request, user) -> withPost(request, user,
                post -> pageUsers(request, user, new ArrayList<>(post.likes))));
        on("post_tipped_users", (request, user) -> withPost(request, user,
                post -> pageUsers(request, user, tippers(post.tips))));
    }

    /**
     * Reads the post's fields from an add_post/edit_post request (post_type, post_text, is_adult_content,
     * schedule_date, youtube_url, image part) into the post; the error message when they can't make a post.
     */
    private String fill(Post post, Request request, boolean adding) {
        String type = request.param("post_type").trim();
        post.text = request.param("post_text");
        post.adult = "1".equals(request.param("is_adult_content")) ? "1" : "0";
        byte[] image = request.files.isEmpty() ? null : request.files.values().iterator().next();
        if (image != null && image.length > 0) {
            post.image = imageFile(image);
        } else if (adding || !type.equalsIgnoreCase("Image")) {
            post.image = "";
        }
        if (type.equalsIgnoreCase("YouTube")) {
            String url = request.param("youtube_url").trim();
            if (!url.matches("(?i)^https?://.*(youtu\\.be/|youtube\\.com/|v/|u/\\w/|embed/|watch\\?v=)[^#&?]+.*$")) {
                return "Please enter valid youtube video link";
            }
            post.type = "YouTube";
            post.youtubeUrl = url;
            post.image = "";
        } else {
            post.type = post.image.isEmpty() ? "Text" : "Image";
            post.youtubeUrl = "";
            if (post.image.isEmpty() && post.text.trim().isEmpty()) {
                return "Please select image or text to post";
            }
        }
        String schedule = request.param("schedule_date").trim();
        if (!schedule.isEmpty()) {
            long time;
            try {
                time = LocalDateTime.parse(schedule, DATE).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e) {
                return "The schedule date is not valid";
            }
            if (time != post.schedule) {
                if (time <= System.currentTimeMillis()) {
                    return "Please select a schedule time in the future";
                }
                post.schedule = time;
            }
        }
        return null;
    }

    /** Keeps an uploaded image and returns its URL; the id keeps the image's kind (".gif" makes the app animate). */
    private String imageFile(byte[] bytes) {
        String id = store.addFile(bytes);
        String extension = bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' ? ".gif"
                : bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G' ? ".png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? ".jpg" : "";
        if (!extension.isEmpty()) {
            store.files.put(id + extension, store.files.remove(id));
        }
        return server.fileUrl(id + extension);
    }

    private Post post(String postId) {
        for (List<Post> posts : postsByUser.values()) {
            for (Post post : posts) {
                if (post.postId.equals(postId)) {
                    return post;
                }
            }
        }
        return null;
    }

    private interface PostAction {
        Reply handle(Post post) throws Exception;
    }

    /** Runs the action on the request's post_id if the user may see that post. */
    private Reply withPost(Request request, User user, PostAction action) throws Exception {
        Post post = post(request.param("post_id"));
        if (post == null || !visible(user, post)) {
            return Reply.fail("0", "This post is no longer available");
        }
        return action.handle(post);
    }

    /** The post as the app's Feed reads it, seen by the viewer. */
    private Map<String, Object> postJson(Post post, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("post_id", post.postId);
        json.put("post_type", post.type);
        json.put("post_text", post.text);
        json.put("image", post.image);
        json.put("thumb_image", post.image);
        json.put("youtube_url", post.youtubeUrl);
        json.put("is_adult_content", post.adult);
        json.put("is_like", post.likes.contains(viewer.userId) ? "1" : "0");
        json.put("is_tip", post.tips.stream().anyMatch(tip -> tip.userId.equals(viewer.userId)) ? "1" : "0");
        json.put("is_reposted", post.reposts.containsKey(viewer.userId) ? "1" : "0");
        json.put("like_count", String.valueOf(post.likes.size()));
        json.put("comment_count", String.valueOf(post.comments.size()));
        json.put("repost_count", String.valueOf(post.reposts.size()));
        json.put("total_tip", amount(total(post.tips)));
        json.put("tip_count", String.valueOf(post.tips.size()));
        // A published scheduled post reads as posted at its schedule time.
        json.put("added_date", date(post.time()));
        json.put("schedule_date", post.published() ? "" : date(post.schedule));
        json.put("get_user_info", List.of(userJson(store.user(post.userId), viewer)));
        // "Tipped by": the viewer's friends (and the viewer) among the tippers.
        List<Object> tippedBy = new ArrayList<>();
        for (String id : tippers(post.tips)) {
            User tipper = store.user(id);
            if (tipper != null && (id.equals(viewer.userId) || areFriends(viewer.userId, id))) {
                tippedBy.add(userJson(tipper, viewer));
            }
        }
        json.put("tip_given_by", tippedBy);
        List<Object> repostedBy = new ArrayList<>();
        for (String id : post.reposts.keySet()) {
            User reposter = store.user(id);
            if (reposter != null) {
                repostedBy.add(userJson(reposter, viewer));
            }
        }
        json.put("get_reposted_by", repostedBy);
        return json;
    }

    // ---- comments ----

    private void registerComments() {
        on("comments_list", (request, user) -> withPost(request, user, post -> {
            List<Object> rows = new ArrayList<>();
            for (PostComment comment : post.comments) {
                rows.add(commentJson(comment, user));
            }
            return page(request, rows, COMMENT_PAGE);
        }));
        on("get_comment_info", (request, user) -> withComment(request, user,
                (post, comment) -> Reply.ok(List.of(commentJson(comment, user)))));
        on("add_comment", (request, user) -> withPost(request, user, post -> {
            String text = request.param("comment");
            if (text.trim().isEmpty()) {
                return Reply.fail("0", "Please enter comment");
            }
            PostComment comment = new PostComment();
            comment.commentId = String.valueOf(++lastCommentId);
            comment.postId = post.postId;
            comment.userId = user.userId;
            comment.text = text;
            comment.added = System.currentTimeMillis();
            comment.modified = comment.added;
            post.comments.add(0, comment);
            notifyAuthor(post.userId, user, "post_comment", "commented on your post", post.postId,
                    comment.commentId);
            return Reply.ok(List.of(commentJson(comment, user)));
        }));
        on("edit_comment", (request, user) -> withComment(request, user, (post, comment) -> {
            if (!comment.userId.equals(user.userId)) {
                return Reply.fail("0", "You haven't authorize to update this comment");
            }
            String text = request.param("comment");
            if (text.trim().isEmpty()) {
                return Reply.fail("0", "Please enter comment");
            }
            comment.text = text;
            comment.modified = System.currentTimeMillis();
            return Reply.ok(List.of(commentJson(comment, user)));
        }));
        on("delete_comment", (request, user) -> withComment(request, user, (post, comment) -> {
            if (!comment.userId.equals(user.userId)) {
                return Reply.fail("0", "You haven't authorize to delete this comment");
            }
            post.comments.remove(comment);
            return Reply.ok(List.of(commentJson(comment, user))).message("Your comment has been deleted");
        }));
        on("like_comment", (request, user) -> withComment(request, user, (post, comment) -> {
            if (comment.likes.add(user.userId)) {
                notifyAuthor(comment.userId, user, "comment_like", "liked your comment", post.postId,
                        comment.commentId);
            }
            return Reply.ok(List.of(commentJson(comment, user)));
        }));
        on("unlike_comment", (request, user) -> withComment(request, user, (post, comment) -> {
            comment.likes.remove(user.userId);
            return Reply.ok(List.of(commentJson(comment, user)));
        }));
        on("tip_comment", (request, user) -> withComment(request, user, (post, comment) -> {
            if (comment.userId.equals(user.userId)) {
                return Reply.fail("0", "You can't give tip to yourself");
            }
            Tip tip = tip(request, user, store.user(comment.userId), "Tip on a comment");
            if (tip == null) {
                return tipRefused(request);
            }
            comment.tips.add(tip);
            notifyAuthor(comment.userId, user, "comment_tip", "tipped " + amount(tip.amount)
                    + " Notes on your comment", post.postId, comment.commentId);
            return Reply.ok(List.of(commentJson(comment, user))).message("Tip sent");
        }));
        on("comment_liked_users", (request, user) -> withComment(request, user,
                (post, comment) -> pageUsers(request, user, new ArrayList<>(comment.likes))));
        on("comment_tipped_users", (request, user) -> withComment(request, user,
                (post, comment) -> pageUsers(request, user, tippers(comment.tips))));
    }

    private interface CommentAction {
        Reply handle(Post post, PostComment comment) throws Exception;
    }

    private Reply withComment(Request request, User user, CommentAction action) throws Exception {
        return withPost(request, user, post -> {
            for (PostComment comment : post.comments) {
                if (comment.commentId.equals(request.param("post_comment_id"))) {
                    return action.handle(post, comment);
                }
            }
            return Reply.fail("0", "This comment is no longer available");
        });
    }

    /** The comment as the app's Comment reads it. */
    private Map<String, Object> commentJson(PostComment comment, User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("post_comment_id", comment.commentId);
        json.put("post_id", comment.postId);
        json.put("comment", comment.text);
        json.put("is_like", comment.likes.contains(viewer.userId) ? "1" : "0");
        json.put("like_count", String.valueOf(comment.likes.size()));
        json.put("tip_count", String.valueOf(comment.tips.size()));
        json.put("total_tip", amount(total(comment.tips)));
        json.put("added_date", date(comment.added));
        json.put("modified_date", date(comment.modified));
        json.put("get_user_info", List.of(userJson(store.user(comment.userId), viewer)));
        return json;
    }

    // ---- chat message tips ----

    private void registerMessageTips() {
        // other_user_id is the message's sender, who gets the tip.
        on("tip_message", (request, user) -> {
            User sender = store.user(request.param("other_user_id"));
            String messageId = request.param("message_id");
            if (sender == null || messageId.isEmpty()) {
                return Reply.fail("0", "This message is no longer available");
            }
            if (sender.userId.equals(user.userId)) {
                return Reply.fail("0", "You can't give tip to yourself");
            }
            Tip tip = tip(request, user, sender, "Tip on a message");
            if (tip == null) {
                return tipRefused(request);
            }
            List<Tip> tips = messageTips.computeIfAbsent(sender.userId + "/" + messageId, key -> new ArrayList<>());
            tips.add(tip);
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("type", "chat_tip");
            other.put("transaction_id", tip.transactionId);
            other.put("opp_user_id", user.userId);
            other.put("opp_name", WalletEndpoints.displayName(user));
            HomeEndpoints.notify(server, sender.userId, WalletEndpoints.displayName(user) + " tipped "
                    + amount(tip.amount) + " Notes on your message", other);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("post_comment_id", messageId);
            json.put("post_id", "");
            json.put("comment", "");
            json.put("is_like", "0");
            json.put("like_count", "0");
            json.put("tip_count", String.valueOf(tips.size()));
            json.put("total_tip", amount(total(tips)));
            json.put("added_date", date(tip.time));
            json.put("modified_date", date(tip.time));
            json.put("get_user_info", List.of(userJson(sender, user)));
            return Reply.ok(List.of(json)).message("Tip sent");
        });
        on("message_tipped_users", (request, user) -> {
            List<Tip> tips = messageTips.getOrDefault(request.param("other_user_id") + "/"
                    + request.param("message_id"), Collections.emptyList());
            return pageUsers(request, user, tippers(tips));
        });
    }

    // ---- tips ----

    /**
     * Moves tip_amount from the tipper to the receiver, recorded in both histories (WalletEndpoints, process type
     * "Tip"); null when the amount is not valid or not covered.
     */
    private Tip tip(Request request, User tipper, User receiver, String comment) {
        WalletEndpoints.Wallet wallet = WalletEndpoints.of(store);
        if (wallet != null) {
            wallet.settle();
        }
        double amount = WalletEndpoints.round(tipAmount(request));
        if (receiver == null || !(amount > 0) || amount > tipper.balance + 1e-9) {
            return null;
        }
        Tip tip = new Tip(tipper.userId, amount);
        if (wallet != null) {
            String hash = wallet.newHash();
            wallet.debit(tipper, amount, 0, receiver, receiver.walletAddress, "Tip", comment, hash);
            tip.transactionId = wallet.credit(receiver, amount, tipper, tipper.walletAddress, "Tip", comment, hash).id;
        } else {
            tipper.balance -= amount;
            receiver.balance += amount;
        }
        return tip;
    }

    private static Reply tipRefused(Request request) {
        return tipAmount(request) > 0 ? Reply.fail("0", "You don't have enough balance to send this tip")
                : Reply.fail("0", "Please enter a valid tip amount");
    }

    private static double tipAmount(Request request) {
        try {
            return Double.parseDouble(request.param("tip_amount").trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distinct tippers, first tip first. */
    private static List<String> tippers(List<Tip> tips) {
        Set<String> ids = new LinkedHashSet<>();
        for (Tip tip : tips) {
            ids.add(tip.userId);
        }
        return new ArrayList<>(ids);
    }

    private static double total(List<Tip> tips) {
        double total = 0;
        for (Tip tip : tips) {
            total += tip.amount;
        }
        return total;
    }

    /** An amount without trailing zeros ("12", "0.5"), as Feed.getTotalTipText splits it. */
    static String amount(double value) {
        return WalletEndpoints.format(value);
    }

    // ---- users, friends, notifications ----

    private Reply pageUsers(Request request, User viewer, List<String> userIds) {
        List<Object> rows = new ArrayList<>();
        for (String id : userIds) {
            User user = store.user(id);
            if (user != null) {
                rows.add(userJson(user, viewer));
            }
        }
        return page(request, rows, USER_PAGE);
    }

    /** A user as the app's UserInfo reads it, seen by the viewer (ContactEndpoints gives the relation flags). */
    private Map<String, Object> userJson(User user, User viewer) {
        return ContactEndpoints.userJson(store, user, viewer);
    }

    private boolean areFriends(String a, String b) {
        return ContactEndpoints.areFriends(store, a, b);
    }

    /** Records a notification (HomeEndpoints) for the author of what the actor liked, tipped, commented or reposted. */
    private void notifyAuthor(String authorId, User actor, String type, String text, String postId, String commentId) {
        if (authorId.equals(actor.userId)) {
            return;
        }
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("type", type);
        other.put("post_id", postId);
        if (commentId != null) {
            other.put("comment_id", commentId);
        }
        other.put("opp_user_id", actor.userId);
        other.put("opp_name", WalletEndpoints.displayName(actor));
        HomeEndpoints.notify(server, authorId, WalletEndpoints.displayName(actor) + " " + text, other);
    }

    private static String date(long time) {
        return DATE.format(LocalDateTime.ofEpochSecond(time / 1000, 0, ZoneOffset.UTC));
    }
}
