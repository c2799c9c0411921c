/*
 * Part of the REST server stand-in (see ApiServer): step challenges. A creator invites participants and puts up a
 * reward (taken from the balance with its fee); invited users join, participants sync their step counts while it
 * runs, and once it has ended the reward is split equally between the participants who reached the target (back to
 * the creator when none did). Dates are UTC "yyyy-MM-dd HH:mm:ss". Registered by WalletEndpoints, whose Wallet pays.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;
import apiserver.WalletEndpoints.Wallet;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChallengeEndpoints {

    /** Challenges a list page holds (the lists load page 1 and go on while next_page is "1"). */
    private static final int PAGE_SIZE = 20;

    private ChallengeEndpoints() {
    }

    /** One invited user: joined or not, the steps synced, and whether they won. */
    static final class Participant {
        final String userId;
        boolean joined;
        boolean synced;
        boolean winner;
        long steps;

        Participant(String userId) {
            this.userId = userId;
        }
    }

    static final class Challenge {
        String id;
        String creatorId;
        String title;
        String description;
        String categoryId;
        String image = "";
        long target;
        String startDate;
        String endDate;
        long start;
        long end;
        double reward;
        String addedDate;
        String modifiedDate;
        boolean settled;
        final Map<String, Participant> participants = new LinkedHashMap<>();

        int status() {
            long now = System.currentTimeMillis();
            return now < start ? 2 : now > end ? 3 : 1;
        }
    }

    /** The challenges of one server. */
    static final class Challenges {
        final List<Challenge> all = new ArrayList<>();
        int lastId;
    }

    static void register(ApiServer server, Wallet wallet) {
        Store store = server.store;
        Challenges challenges = new Challenges();
        wallet.settlers.add(() -> settle(store, wallet, challenges));

        // Created by the user or joined, not yet ended.
        server.on("my_challenges", request -> list(store, wallet, challenges, request, (challenge, user) ->
                challenge.status() != 3 && (challenge.creatorId.equals(user.userId) || joined(challenge, user))));
        // Invited, not joined yet, not ended.
        server.on("invited_challenges", request -> list(store, wallet, challenges, request, (challenge, user) ->
                challenge.status() != 3 && !challenge.creatorId.equals(user.userId)
                        && challenge.participants.containsKey(user.userId) && !joined(challenge, user)));
        // Ended, created by the user or joined.
        server.on("past_challenges", request -> list(store, wallet, challenges, request, (challenge, user) ->
                challenge.status() == 3 && (challenge.creatorId.equals(user.userId) || joined(challenge, user))));

        server.on("create_challenge", request -> save(server, wallet, challenges, request, null));

        // The creator changes a challenge that has not started; a changed reward moves the difference.
        server.on("edit_challenge", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            Challenge challenge = find(challenges, request.param("challenge_id"));
            if (challenge == null) {
                return Reply.fail("0", "This challenge was not found");
            }
            if (!challenge.creatorId.equals(user.userId)) {
                return Reply.fail("0", "Only the creator can edit this challenge");
            }
            if (challenge.status() != 2) {
                return Reply.fail("0", "A challenge can't be edited once it has started");
            }
            return save(server, wallet, challenges, request, challenge);
        });

        server.on("challenge_detail", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Challenge challenge = find(challenges, request.param("challenge_id"));
            if (challenge == null || !visible(challenge, user)) {
                return Reply.fail("0", "This challenge was not found");
            }
            return Reply.ok(detail(store, challenge, user));
        });

        // An invited user joins until the challenge ends.
        server.on("join_challenge", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Challenge challenge = find(challenges, request.param("challenge_id"));
            if (challenge == null || !visible(challenge, user)) {
                return Reply.fail("0", "This challenge was not found");
            }
            Participant participant = challenge.participants.get(user.userId);
            if (participant == null) {
                return Reply.fail("0", "You are not invited to this challenge");
            }
            if (participant.joined) {
                return Reply.fail("0", "You have already joined this challenge");
            }
            if (challenge.status() == 3) {
                return Reply.fail("0", "This challenge has ended");
            }
            participant.joined = true;
            return Reply.ok(List.of(detail(store, challenge, user))).message("You have joined the challenge");
        });

        // A participant's steps counted since the start (the total, not an increment), while it runs.
        server.on("sync_challenge_data", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Challenge challenge = find(challenges, request.param("challenge_id"));
            if (challenge == null || !visible(challenge, user)) {
                return Reply.fail("0", "This challenge was not found");
            }
            Participant participant = challenge.participants.get(user.userId);
            if (participant == null || !participant.joined) {
                return Reply.fail("0", "Join the challenge before syncing your steps");
            }
            if (challenge.status() == 2) {
                return Reply.fail("0", "This challenge has not started yet");
            }
            if (challenge.status() == 3) {
                return Reply.fail("0", "This challenge has ended");
            }
            long steps;
            try {
                steps = (long) Double.parseDouble(request.param("step_count").trim().replace(",", ""));
            } catch (NumberFormatException e) {
                return Reply.fail("0", "The step count is not valid");
            }
            if (steps < 0) {
                return Reply.fail("0", "The step count is not valid");
            }
            participant.steps = steps;
            participant.synced = true;
            return Reply.ok(List.of(detail(store, challenge, user))).message("Your steps have been synced");
        });
    }

    private interface Filter {
        boolean test(Challenge challenge, User user);
    }

    private static Reply list(Store store, Wallet wallet, Challenges challenges, Request request, Filter filter) {
        User user = store.user(request.userId);
        if (user == null) {
            return AuthEndpoints.expired();
        }
        wallet.settle();
        List<Object> found = new ArrayList<>();
        for (int i = challenges.all.size() - 1; i >= 0; i--) {
            Challenge challenge = challenges.all.get(i);
            if (filter.test(challenge, user)) {
                found.add(challengeJson(store, challenge, user));
            }
        }
        int page = WalletEndpoints.number(request.param("page_id"), 1);
        return WalletEndpoints.paged(Reply.ok(WalletEndpoints.page(found, page, PAGE_SIZE)), found.size(), page,
                PAGE_SIZE).message(found.isEmpty() ? "No challenges yet" : "");
    }

    /** Creates (challenge null) or edits a challenge from the multipart form. */
    private static Reply save(ApiServer server, Wallet wallet, Challenges challenges, Request request,
            Challenge challenge) {
        Store store = server.store;
        User user = store.user(request.userId);
        if (user == null) {
            return AuthEndpoints.expired();
        }
        wallet.settle();
        String title = request.param("challenge_title").trim();
        if (title.isEmpty()) {
            return Reply.fail("0", "Please enter the challenge name");
        }
        int target = WalletEndpoints.number(request.param("challenge_count"), 0);
        if (target <= 0) {
            return Reply.fail("0", "Please enter the number of steps");
        }
        Date start = WalletEndpoints.parseDate(request.param("challenge_start_date").trim());
        Date end = WalletEndpoints.parseDate(request.param("challenge_end_date").trim());
        if (start == null || end == null) {
            return Reply.fail("0", "Please choose the start and end dates");
        }
        if (!end.after(start)) {
            return Reply.fail("0", "The end date must be after the start date");
        }
        if (end.getTime() <= System.currentTimeMillis()) {
            return Reply.fail("0", "The end date must be in the future");
        }
        Double reward = WalletEndpoints.amount(request, "challenge_reward_amount");
        if (reward == null || reward <= 0) {
            return Reply.fail("0", "Please enter the reward amount");
        }
        List<String> invited = new ArrayList<>();
        for (String id : request.param("participants").split(",")) {
            String userId = id.trim();
            if (userId.isEmpty() || invited.contains(userId)) {
                continue;
            }
            if (store.user(userId) == null) {
                return Reply.fail("0", "A participant was not found");
            }
            invited.add(userId);
        }
        if (invited.isEmpty()) {
            return Reply.fail("0", "Please add at least one participant");
        }
        Double fee = WalletEndpoints.amount(request, "est_txn_fee");
        if (fee == null) {
            fee = WalletEndpoints.round(WalletEndpoints.FEE * invited.size());
        }
        // What the creator pays now: the whole reward on creation, the difference on an edit (plus the fee either way).
        double change = challenge == null ? reward : WalletEndpoints.round(reward - challenge.reward);
        if (change > 0 && WalletEndpoints.round(change + fee) > user.balance + 1e-12) {
            return Reply.fail("0", "You don't have enough balance for a reward of "
                    + WalletEndpoints.format(reward) + " N plus the fee of " + WalletEndpoints.format(fee) + " N");
        }
        boolean created = challenge == null;
        if (created) {
            challenge = new Challenge();
            challenge.id = String.valueOf(++challenges.lastId);
            challenge.creatorId = user.userId;
            challenge.addedDate = WalletEndpoints.now();
            challenges.all.add(challenge);
        }
        challenge.title = title;
        challenge.description = request.param("challenge_description").trim();
        challenge.categoryId = request.param("challenge_category_id").trim();
        challenge.target = target;
        challenge.startDate = WalletEndpoints.utc().format(start);
        challenge.endDate = WalletEndpoints.utc().format(end);
        challenge.start = start.getTime();
        challenge.end = end.getTime();
        byte[] image = request.files.get("challenge_image");
        if (image != null && image.length > 0) {
            challenge.image = server.fileUrl(store.addFile(image));
        }
        challenge.modifiedDate = WalletEndpoints.now();
        // Participants keep their state across an edit; the creator's own entry is joined from the start.
        Map<String, Participant> participants = new LinkedHashMap<>();
        for (String userId : invited) {
            Participant participant = challenge.participants.get(userId);
            if (participant == null) {
                participant = new Participant(userId);
                participant.joined = userId.equals(user.userId);
            }
            participants.put(userId, participant);
        }
        challenge.participants.clear();
        challenge.participants.putAll(participants);
        String comment = "Challenge reward: " + title;
        if (change > 0) {
            wallet.debit(user, change, fee, null, user.walletAddress, "Challenge", comment, wallet.newHash());
        } else if (change < 0) {
            wallet.credit(user, -change, null, user.walletAddress, "Refund", comment, wallet.newHash());
        }
        challenge.reward = reward;
        return Reply.ok(detail(store, challenge, user))
                .message(created ? "Your challenge has been created" : "Your challenge has been updated");
    }

    /** Pays the reward of every challenge that has ended, once: split between those who reached the target. */
    static void settle(Store store, Wallet wallet, Challenges challenges) {
        for (Challenge challenge : challenges.all) {
            if (challenge.settled || challenge.status() != 3) {
                continue;
            }
            challenge.settled = true;
            User creator = store.user(challenge.creatorId);
            List<Participant> winners = new ArrayList<>();
            for (Participant participant : challenge.participants.values()) {
                if (participant.joined && participant.steps >= challenge.target) {
                    participant.winner = true;
                    winners.add(participant);
                }
            }
            String comment = "Challenge reward: " + challenge.title;
            if (winners.isEmpty()) {
                if (creator != null) {
                    wallet.credit(creator, challenge.reward, null, creator.walletAddress, "Refund",
                            comment + " (no winner)", wallet.newHash());
                }
                continue;
            }
            double share = Math.floor(challenge.reward / winners.size() * 1e8) / 1e8;
            String hash = wallet.newHash();
            for (Participant winner : winners) {
                User user = store.user(winner.userId);
                if (user != null) {
                    wallet.credit(user, share, creator, creator == null ? "" : creator.walletAddress,
                            "ChallengeReward", comment, hash);
                }
            }
        }
    }

    private static Challenge find(Challenges challenges, String id) {
        for (Challenge challenge : challenges.all) {
            if (challenge.id.equals(id.trim())) {
                return challenge;
            }
        }
        return null;
    }

    private static boolean joined(Challenge challenge, User user) {
        Participant participant = challenge.participants.get(user.userId);
        return participant != null && participant.joined;
    }

    private static boolean visible(Challenge challenge, User user) {
        return challenge.creatorId.equals(user.userId) || challenge.participants.containsKey(user.userId);
    }

    /** {get_challenge_detail:[challenge], participants:[...]} as the app's ChallengeDetailResponse. */
    private static Map<String, Object> detail(Store store, Challenge challenge, User viewer) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("get_challenge_detail", List.of(challengeJson(store, challenge, viewer)));
        List<Object> participants = new ArrayList<>();
        for (Participant participant : challenge.participants.values()) {
            User user = store.user(participant.userId);
            if (user == null) {
                continue;
            }
            Map<String, Object> json = user.toJson();
            // Another user's balance and contact details are not theirs to see.
            json.remove("balance");
            json.remove("otp_id");
            json.remove("email");
            json.remove("mobile");
            json.put("is_joined", participant.joined ? "1" : "0");
            json.put("is_synced", participant.synced ? "1" : "0");
            json.put("is_winner", participant.winner ? "1" : "0");
            json.put("challenge_count", String.valueOf(participant.steps));
            participants.add(json);
        }
        detail.put("participants", participants);
        return detail;
    }

    /** The app's ChallengeData, with is_joined/is_synced/is_winner for the viewer. */
    private static Map<String, Object> challengeJson(Store store, Challenge challenge, User viewer) {
        User creator = store.user(challenge.creatorId);
        Participant mine = challenge.participants.get(viewer.userId);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("challenge_id", challenge.id);
        json.put("user_id", challenge.creatorId);
        json.put("challenge_added_by", creator == null ? "" : WalletEndpoints.displayName(creator));
        json.put("challenge_title", challenge.title);
        json.put("challenge_image", challenge.image);
        json.put("challenge_description", challenge.description);
        json.put("challenge_category_id", challenge.categoryId);
        json.put("challenge_count", String.valueOf(challenge.target));
        json.put("challenge_start_date", challenge.startDate);
        json.put("challenge_end_date", challenge.endDate);
        json.put("challenge_reward_amount", WalletEndpoints.format(challenge.reward));
        json.put("challenge_added_date", challenge.addedDate);
        json.put("challenge_modified_date", challenge.modifiedDate);
        json.put("is_joined", mine != null && mine.joined ? "1" : "0");
        json.put("is_synced", mine != null && mine.synced ? "1" : "0");
        json.put("is_winner", mine != null && mine.winner ? "1" : "0");
        return json;
    }
}
