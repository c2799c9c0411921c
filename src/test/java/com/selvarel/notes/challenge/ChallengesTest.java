/*
 * Exercises the challenge screens as a signed-in user. Challenges are set up directly on the API
 * server through create and call, and the app is opened on its challenge tabs. The step sync those
 * tabs request is answered either by running GoogleFitActivity or by handing back a prepared
 * result. The tests then poll the lists, detail, create form and share flow, and check what the
 * server stored through ids, titleOf and participantSteps. Creators are given a balance
 * beforehand, since create always sends a reward amount of 1.
 */
package com.selvarel.notes.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Store;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selvarel.notes.AppTestCase;
import com.selvarel.notes.R;
import com.google.android.gms.fitness.HistoryClient;
import com.selvarel.notes.model.LabelValue;
import com.selvarel.notes.ui.challenge.googlefit.GoogleFitActivity;
import com.selvarel.notes.ui.home.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChallengesTest extends AppTestCase {

    /**
     * Milliseconds in an hour. Start and end times are given as hour offsets from now; for
     * example, 30 * HOUR is 108,000,000 ms.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void homeShowsTheStepRingAndTheGoalEditorKeepsItsSteps() {
        Store.User ann = newUser("Ann", true);
        HomeActivity home = openChallenges(ann);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // There are three tabs, selected below by index: 0 for mine, 1 for invitations and 2 for
        // past challenges.
        assertEquals(3, tabs.getTabCount());
        long now = System.currentTimeMillis();
        // Two history entries, at now minus 1 ms and at now, hold 1200 and 34 steps. The asserted
        // 1,234 is their sum with digit grouping.
        HistoryClient.setStepHistory(Map.of(now - 1, 1200, now, 34));
        try {
            runGoogleFit(home);
        } finally {
            // Cleared in finally so that a failed sync leaves no history for later tests in the
            // same JVM.
            HistoryClient.setStepHistory(null);
        }
        waitFor("today's steps", () -> "1,234".equals(text(home, R.id.tvSteps)));
        assertTrue(home.findViewById(R.id.dynamicArcView).isShown());
        // The asserted values trace the counter: 1000, plus to 2000, then minus twice to 1000 and
        // 900. Nine more minus clicks reach 100 after eight and stay there on the ninth, and one
        // plus gives 200.
        click(home, R.id.ivGoalSetting);
        assertTrue(home.findViewById(R.id.tvSetGoal).isShown());
        assertEquals("1000", text(home, R.id.tvGoalValue));
        click(home, R.id.ivPlusCounter);
        assertEquals("2000", text(home, R.id.tvGoalValue));
        click(home, R.id.ivMinusCounter);
        click(home, R.id.ivMinusCounter);
        assertEquals("900", text(home, R.id.tvGoalValue));
        for (int i = 0; i < 9; i++) {
            click(home, R.id.ivMinusCounter);
        }
        assertEquals("100", text(home, R.id.tvGoalValue));
        click(home, R.id.ivPlusCounter);
        click(home, R.id.tvSetGoal);
        // Setting the goal stores it in the package-named preferences under dailyStepGoal. The 0
        // default would fail this check if nothing had been saved.
        assertEquals(200, home.getSharedPreferences(home.getPackageName(), 0).getInt("dailyStepGoal", 0));
        assertTrue(home.findViewById(R.id.dynamicArcView).isShown());
        // The step count is still shown after the goal editor closes.
        assertEquals("1,234", text(home, R.id.tvSteps));
    }

    @Test
    public void googleFitWithoutStepHistoryShowsTheFailure() {
        // With no history the sync fails: a toast names the failure and the count stays at 0.
        HistoryClient.setStepHistory(null);
        HomeActivity home = openChallenges(newUser("Ann", true));
        runGoogleFit(home);
        waitFor("the failure toast", () -> "Cannot sync steps from Google Fit".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(home, R.id.tvSteps));
    }

    /** Runs the Google Fit screen the app started and hands its result back. */
    static void runGoogleFit(HomeActivity home) {
        // Takes the activity that home started for a result; the line throws NullPointerException
        // if none was started.
        ShadowActivity.IntentForResult fit = shadowOf(home).getNextStartedActivityForResult();
        GoogleFitActivity activity = Robolectric.buildActivity(GoogleFitActivity.class, fit.intent).setup().get();
        // GoogleFitActivity finishes on its own once it has its answer, which is polled here.
        waitFor("Google Fit's answer", activity::isFinishing);
        // Passes that activity's result code and data back to home, then idles the looper so home
        // handles them.
        shadowOf(home).receiveResult(fit.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyListRetryShowsANewChallenge() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // Ann creates the challenge below, so she is given a balance for its reward.
        ann.balance = 100;
        HomeActivity home = openChallenges(ann);
        // Answers the pending step sync with no steps, which sends RESULT_CANCELED.
        answerStepSync(home);
        View tab = home.findViewById(R.id.frameChallengeContainer);
        waitFor("the empty state", () -> textShown(tab, home.getString(R.string.str_no_challenge_message)));
        long now = System.currentTimeMillis();
        // Created on the server after the empty state showed, starting 30 hours ahead so it counts
        // as upcoming. The list picks it up after the refresh tap.
        create(ann, "Fresh walk", now + 30 * HOUR, now + 80 * HOUR, bob);
        tab.findViewById(R.id.tvTapToRefresh).performClick();
        waitFor("the new challenge", () -> titles(home, R.id.rv_upcoming_challenges).equals(List.of("Fresh walk")));
        assertTrue(!textShown(tab, home.getString(R.string.str_no_challenge_message)));
    }

    @Test
    public void completedChallengeShowsItsWinnersAndIsShared() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        Store.User cid = newUser("Cid", false);
        bob.balance = 100;
        // The challenge ends 1.5 s from now and started 50 hours before that, so it is already
        // running when the walkers join and sync.
        long end = System.currentTimeMillis() + 1500;
        String id = create(bob, "Short walk", end - 50 * HOUR, end, ann, cid);
        for (Store.User walker : List.of(ann, cid)) {
            call(walker, "join_challenge", "challenge_id", id);
            // Ann syncs 1500 steps and Cid 10, and only Ann is expected among the winners.
            call(walker, "sync_challenge_data", "challenge_id", id, "step_count", walker == ann ? "1500" : "10");
        }
        // Sleeps until a second past the end. Math.max keeps the argument non-negative, because
        // Thread.sleep rejects negative values.
        Thread.sleep(Math.max(0, end + 1000 - System.currentTimeMillis()));
        HomeActivity home = openChallenges(ann);
        answerStepSync(home);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitFor("the past challenge", () -> titles(home, R.id.rv_completed_challenges).size() == 1);
        // Opens the single past challenge, the first laid-out row of the completed list.
        row(home, R.id.rv_completed_challenges, 0).performClick();
        waitFor("the winners", () -> home.findViewById(R.id.rvWinners) != null
                && ((RecyclerView) home.findViewById(R.id.rvWinners)).getChildCount() == 1);
        View winner = ((RecyclerView) home.findViewById(R.id.rvWinners)).getChildAt(0);
        assertEquals("Ann Tester", ((TextView) winner.findViewById(R.id.tvName)).getText().toString());
        assertEquals("1500", ((TextView) winner.findViewById(R.id.tvSteps)).getText().toString());
        assertTrue(home.findViewById(R.id.tvSuccessfullyCompleted).isShown());

        // The write-storage permission is granted before the share button is pressed; the JPEG it
        // leads to is checked on external storage below.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.btn_right);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvarel.notes.fileprovider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/Short walk.jpeg"));
        // Resolves the URI path, minus its /external/ prefix, against the external storage
        // directory; for example, /external/Short walk.jpeg becomes Short walk.jpeg. The file
        // there must be non-empty.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                image.getPath().substring("/external/".length())).length() > 0);
    }

    @Test
    public void tabsSplitTheChallengesAndSortEachSection() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 100;
        bob.balance = 100;
        long now = System.currentTimeMillis();
        // Ann creates four challenges and Bob invites her to a fifth. Upcoming ones are expected
        // in start order, Early start (24 h) before Late start (72 h). Running ones are expected
        // in end order, Ends soon (50 h) before Ends late (100 h).
        create(ann, "Late start", now + 72 * HOUR, now + 200 * HOUR, bob);
        create(ann, "Early start", now + 24 * HOUR, now + 300 * HOUR, bob);
        create(ann, "Ends late", now - HOUR, now + 100 * HOUR, bob);
        create(ann, "Ends soon", now - HOUR, now + 50 * HOUR, bob);
        create(bob, "Bob's invite", now - HOUR, now + 50 * HOUR, ann);
        HomeActivity home = openChallenges(ann);
        // The wait is on the upcoming list only, and the running list is read in the same pass.
        waitFor("my challenges", () -> titles(home, R.id.rv_upcoming_challenges).size() == 2);
        assertEquals(List.of("Early start", "Late start"), titles(home, R.id.rv_upcoming_challenges));
        assertEquals(List.of("Ends soon", "Ends late"), titles(home, R.id.rv_active_challenges));

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Bob's challenge appears on the invitations tab, in the list whose id is
        // rv_active_challenges.
        waitFor("the invitation", () -> titles(home, R.id.rv_active_challenges).equals(List.of("Bob's invite")));
        tabs.getTabAt(2).select();
        // The past tab shows the no-challenge message, since none of these has ended.
        waitFor("no past challenges", () -> textShown(home.findViewById(R.id.frameChallengeContainer),
                home.getString(R.string.str_no_challenge_message)));
    }

    @Test
    public void detailJoinsAndSyncsSteps() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        bob.balance = 100;
        long now = System.currentTimeMillis();
        String id = create(bob, "Walk it", now - HOUR, now + 50 * HOUR, ann);
        HomeActivity home = openInvitations(ann, 1);
        row(home, R.id.rv_active_challenges, 0).performClick();
        waitFor("the detail", () -> home.findViewById(R.id.btnJoinChallenge) != null
                && home.findViewById(R.id.btnJoinChallenge).isShown());
        assertEquals("Walk it", text(home, R.id.tvChallengeName));

        click(home, R.id.btnJoinChallenge);
        // Joining is confirmed on the server: the challenge id must appear in Ann's my_challenges
        // page.
        waitFor("joined", () -> ids(ann, "my_challenges").contains(id));
        waitFor("the sync button", () -> home.findViewById(R.id.btnSyncSteps).isShown());
        click(home, R.id.btnSyncSteps);
        // Answers the sync with two days of 1200 and 34 steps. The server is then expected to hold
        // their sum, 1234, for Ann.
        answerStepSync(home, "1200", "34");
        waitFor("the synced steps", () -> participantSteps(ann, id).equals("1234"));
        waitFor("the sync's message", () -> "Your steps have been synced".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheDetailBeforeItsAnswerArrivesKeepsTheAppRunning() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        bob.balance = 100;
        long now = System.currentTimeMillis();
        create(bob, "Walk it", now - HOUR, now + 50 * HOUR, ann);
        HomeActivity home = openInvitations(ann, 1);
        Dialog loading;
        // The stand-in answers once its store is free: the detail is left while its load waits.
        synchronized (server.store) {
            // Everything up to the end of this block runs while the test holds the store lock, so
            // the detail's request stays unanswered.
            row(home, R.id.rv_active_challenges, 0).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(shownFragment(home, R.id.fragment_container) instanceof ChallengeDetailFragment);
            loading = ShadowDialog.getLatestDialog();
            home.onBackPressed();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The loading dialog is still open after going back, because its answer has not
            // arrived yet.
            assertTrue(loading.isShowing());
        }
        // Leaving the lock lets the answer arrive. It must close the dialog while the tab fragment
        // stays shown.
        waitFor("the detail's late answer", () -> !loading.isShowing());
        assertTrue(shownFragment(home, R.id.fragment_container) instanceof ChallengeTabsFragment);
    }

    @Test
    public void participantsShowPlusNOnlyWhenSomeAreHidden() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        bob.balance = 100;
        // Ann plus eleven walkers makes twelve users; the walkers get no PIN because they never
        // sign in here.
        List<Store.User> others = new ArrayList<>(List.of(ann));
        for (int i = 0; i < 11; i++) {
            others.add(newUser("Walker", false));
        }
        long now = System.currentTimeMillis();
        // Bob creates both challenges: Ten invites the first ten users and Twelve invites all
        // twelve.
        create(bob, "Ten", now - HOUR, now + 20 * HOUR, others.subList(0, 10).toArray(new Store.User[0]));
        create(bob, "Twelve", now - HOUR, now + 40 * HOUR, others.toArray(new Store.User[0]));
        HomeActivity home = openInvitations(ann, 2);
        // Row 0 is expected to show no +N badge.
        assertEquals(List.of(), plusBadges(home, 0));
        // Returns to the invitations, and the list is awaited again before row 1 is opened.
        home.onBackPressed();
        waitFor("the invitations", () -> titles(home, R.id.rv_active_challenges).size() == 2);
        // Row 1 is expected to show a single +3 badge.
        assertEquals(List.of("+3"), plusBadges(home, 1));
    }

    /** Opens the list's challenge at the index and returns the "+N" badges its participant row shows. */
    static List<String> plusBadges(HomeActivity home, int index) {
        row(home, R.id.rv_active_challenges, index).performClick();
        waitFor("the participants", () -> home.findViewById(R.id.rvParticipants) != null
                && ((RecyclerView) home.findViewById(R.id.rvParticipants)).getChildCount() > 0);
        RecyclerView list = home.findViewById(R.id.rvParticipants);
        // The adapter must hold ten items in either challenge, whatever the invite count.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the tenth item lays it out, so its badge is among the children read below.
        list.scrollToPosition(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView badge = list.getChildAt(i).findViewById(R.id.tvAdditionalParticipants);
            // Only visible badges are collected, so a challenge without a shown badge gives an
            // empty list.
            if (badge.getVisibility() == View.VISIBLE) {
                badges.add(String.valueOf(badge.getText()));
            }
        }
        return badges;
    }

    @Test
    public void createChallengeWithADecimalRewardShowsItInMine() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        // Ann's balance of 10 caps the reward: 12.5 is expected to become 10, and creating with
        // 2.5 leaves 7.5.
        ann.balance = 10;
        // Makes Bob Ann's accepted contact before the participant picker is opened.
        befriend(ann, bob);
        HomeActivity home = openChallenges(ann);
        click(home, R.id.ivAddNewChallenge);
        waitFor("the create form", () -> shownFragment(home, R.id.fragment_container) instanceof CreateChallengeFragment);

        // Submitting the empty form first shows the name error.
        click(home, R.id.btnCreateChallenge);
        assertEquals(home.getString(R.string.error_empty_challenge_name), error(home, R.id.inputChallengeName));
        type(home, R.id.etChallengeName, "Morning walk");
        type(home, R.id.etNumberOfSteps, "5000");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        // The start is tomorrow and the end two days later. Each pick also sets the time of day
        // from the calendar.
        pickDate(home, R.id.etChallengeStart, start);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(home, R.id.etChallengeEnd, end);

        // A lone decimal point is no amount yet; the reward field keeps working.
        type(home, R.id.etRewards, ".");
        // Lets real time pass and then runs the main looper, so any handling of the lone point
        // finishes before the next value is typed.
        Thread.sleep(1500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        type(home, R.id.etRewards, "12.5");
        waitFor("the reward kept within the balance", () -> "10".equals(text(home, R.id.etRewards)));
        type(home, R.id.etRewards, "2.5");
        click(home, R.id.btnCreateChallenge);
        // With every field valid but no participant, a toast reports the missing participant.
        assertEquals(home.getString(R.string.error_no_challenge_participant), ShadowToast.getTextOfLatestToast());

        click(home, R.id.tvAddParticipant);
        // The picker's rows appear asynchronously, so the row is polled for by its text.
        waitFor("Bob in the picker", () -> row(home, R.id.fragment_container, "Bob Tester") != null);
        row(home, R.id.fragment_container, "Bob Tester").performClick();
        // btn_right confirms the picked participant and returns to the form.
        click(home, R.id.btn_right);
        waitFor("back on the form", () -> shownFragment(home, R.id.fragment_container) instanceof CreateChallengeFragment
                && home.findViewById(R.id.btnCreateChallenge) != null);
        click(home, R.id.btnCreateChallenge);
        waitFor("the challenge in mine", () -> shownFragment(home, R.id.fragment_container) instanceof ChallengeTabsFragment
                && titles(home, R.id.rv_upcoming_challenges).contains("Morning walk"));
        assertEquals(1, titles(home, R.id.rv_upcoming_challenges).size());
        // The server also lists exactly one challenge for Ann.
        assertTrue(ids(ann, "my_challenges").size() == 1);
        // 10 minus 2.5 leaves 7.5, checked within 0.01.
        assertEquals(7.5, ann.balance, 0.01);
    }

    @Test
    public void creatorEditsAnUpcomingChallengeShownOnceInMine() throws Exception {
        Store.User ann = newUser("Ann", true);
        Store.User bob = newUser("Bob", true);
        ann.balance = 100;
        long now = System.currentTimeMillis();
        // Ann is both creator and participant, yet the list below must show the challenge only
        // once.
        String id = create(ann, "Morning walk", now + 30 * HOUR, now + 80 * HOUR, ann, bob);
        HomeActivity home = openChallenges(ann);
        answerStepSync(home);
        waitFor("my challenge", () -> titles(home, R.id.rv_upcoming_challenges).size() == 1);
        row(home, R.id.rv_upcoming_challenges, 0).performClick();
        // tvRight is the creator's edit action, and the join button must be hidden for her.
        waitFor("the creator's edit", () -> home.findViewById(R.id.tvRight) != null && home.findViewById(R.id.tvRight).isShown());
        assertTrue(!home.findViewById(R.id.btnJoinChallenge).isShown());
        click(home, R.id.tvRight);
        waitFor("the edit form", () -> shownFragment(home, R.id.fragment_container) instanceof CreateChallengeFragment
                && "Morning walk".equals(text(home, R.id.etChallengeName)));
        type(home, R.id.etChallengeName, "Evening walk");
        click(home, R.id.btnCreateChallenge);
        // The rename is checked on the server through titleOf before the screen is checked.
        waitFor("the stored title", () -> titleOf(ann, id).equals("Evening walk"));
        waitFor("back on the detail", () -> shownFragment(home, R.id.fragment_container) instanceof ChallengeDetailFragment
                && "Evening walk".equals(text(home, R.id.tvChallengeName)));
        home.onBackPressed();
        waitFor("mine", () -> shownFragment(home, R.id.fragment_container) instanceof ChallengeTabsFragment
                && !titles(home, R.id.rv_upcoming_challenges).isEmpty());
        assertEquals(List.of("Evening walk"), titles(home, R.id.rv_upcoming_challenges));
    }

    @SuppressWarnings("unchecked")
    static String titleOf(Store.User user, String challengeId) {
        try {
            Map<String, Object> data = (Map<String, Object>) call(user, "challenge_detail", "challenge_id", challengeId);
            return String.valueOf(((Map<String, Object>) ((List<Object>) firstList(data)).get(0)).get("challenge_title"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // --- helpers ---

    static HomeActivity openChallenges(Store.User user) {
        // Opens the challenges from the drawer and waits for the tab fragment and its TabLayout.
        // Any step-sync request is left pending for the caller to answer.
        HomeActivity home = signIn(user);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_challenges));
        waitFor("the challenge tabs", () -> shownFragment(home, R.id.fragment_container) instanceof ChallengeTabsFragment
                && home.findViewById(R.id.tabLayout) != null);
        return home;
    }

    /** Opens the challenges as the user (no step history) and waits for the invitations tab to list that many. */
    static HomeActivity openInvitations(Store.User user, int count) {
        HomeActivity home = openChallenges(user);
        // Passing no day steps answers the sync with RESULT_CANCELED.
        answerStepSync(home);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor("the invitations", () -> titles(home, R.id.rv_active_challenges).size() == count);
        return home;
    }

    /** Answers the app's pending Google Fit request as GoogleFitActivity does: the day's step counts, or none. */
    static void answerStepSync(HomeActivity home, String... daySteps) {
        // Requires a pending start-for-result. getNextStartedActivityForResult also takes it off
        // the queue, so each call answers one request.
        Intent fit = shadowOf(home).getNextStartedActivityForResult().intent;
        ArrayList<LabelValue> steps = new ArrayList<>();
        for (int i = 0; i < daySteps.length; i++) {
            // Each label is a fixed prefix plus the index, so every day entry gets its own label;
            // the step values are the strings given.
            steps.add(new LabelValue("2026-12-1" + i, daySteps[i]));
        }
        // Even the cancelled answer carries an empty StepCount list.
        shadowOf(home).receiveResult(fit, daySteps.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("StepCount", steps));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    static String error(Activity activity, int id) {
        return String.valueOf(((com.google.android.material.textfield.TextInputLayout) activity.findViewById(id)).getError());
    }

    /** Picks the day in the field's date picker and the day's time in the time picker that follows. */
    static void pickDate(Activity activity, int id, Calendar day) {
        // Clicking the field opens a DatePickerDialog, and confirming it is expected to open a
        // TimePickerDialog. Both are set from the same calendar before their positive buttons are
        // clicked.
        click(activity, id);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time instanceof TimePickerDialog);
        ((TimePickerDialog) time).updateTime(day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE));
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static boolean textShown(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!view.isShown()) {
            return false;
        }
        // contentEquals compares the string with the view's CharSequence text, character by
        // character.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The titles the list shows, in order (none when it is hidden). */
    static List<String> titles(Activity activity, int listId) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(listId);
        // A missing or hidden list gives an empty result, so waits on its size or contents keep
        // polling.
        if (list == null || !list.isShown()) {
            return titles;
        }
        // Only laid-out children are read, in screen order, and rows without a tvChallengeName
        // view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvChallengeName);
            if (title != null) {
                titles.add(String.valueOf(title.getText()));
            }
        }
        return titles;
    }

    static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        // The index counts laid-out children, not adapter positions, and getChildAt gives null
        // when it is out of range.
        return list.getChildAt(index);
    }

    /** The row (a RecyclerView child) under the container showing the text, or null. */
    static View row(Activity activity, int containerId, String text) {
        View container = activity.findViewById(containerId);
        // Gives null when the container is absent, so the method can be polled before the screen
        // is shown.
        return container == null ? null : find(container, text);
    }

    private static View find(View view, String text) {
        // A shown TextView with the text is a match. Its ancestors are then climbed up to the one
        // whose parent is a RecyclerView.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // A match outside any RecyclerView gives null, and the search goes on with the next
            // sibling.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String utc(long millis) {
        // Formats in UTC as yyyy-MM-dd HH:mm:ss, the form create sends for the start and end
        // dates. A new formatter is made on each call, so no formatter state is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /** A challenge the creator makes on the stand-in, inviting the participant; returns its id. */
    @SuppressWarnings("unchecked")
    static String create(Store.User creator, String title, long start, long end, Store.User... participants) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Store.User participant : participants) {
            // Joins the participant ids with commas and no leading comma; for example, two users
            // give id1,id2.
            ids.append(ids.length() == 0 ? "" : ",").append(participant.userId);
        }
        // Every challenge is created with a step count of 1000 and a reward of 1, and call runs
        // the endpoint as the creator under the store lock.
        Object data = call(creator, "create_challenge", "participants", ids.toString(), "challenge_title", title,
                "challenge_count", "1000", "challenge_start_date", utc(start), "challenge_end_date", utc(end),
                "challenge_reward_amount", "1");
        assertNotNull(title, data);
        // The reply is either the detail list itself or a map holding it under one of firstList's
        // two keys. The id is taken from the first entry's challenge_id.
        List<Object> detail = (List<Object>) (data instanceof Map ? firstList((Map<String, Object>) data) : data);
        return String.valueOf(((Map<String, Object>) detail.get(0)).get("challenge_id"));
    }

    private static Object firstList(Map<String, Object> data) {
        Object detail = data.get("challenge_detail");
        // Prefers challenge_detail, and falls back to get_challenge_detail when that key is absent
        // or null.
        return detail != null ? detail : data.get("get_challenge_detail");
    }

    @SuppressWarnings("unchecked")
    static List<String> ids(Store.User user, String path) {
        List<String> ids = new ArrayList<>();
        try {
            // Only page 1 is read, and data that is not a list gives no ids.
            Object data = call(user, path, "page_id", "1");
            if (data instanceof List) {
                for (Map<String, Object> row : (List<Map<String, Object>>) data) {
                    ids.add(String.valueOf(row.get("challenge_id")));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static String participantSteps(Store.User user, String challengeId) {
        try {
            Map<String, Object> data = (Map<String, Object>) call(user, "challenge_detail", "challenge_id", challengeId);
            for (Map<String, Object> participant : (List<Map<String, Object>>) data.get("participants")) {
                // Returns the user's challenge_count as text. It gives an empty string when the
                // user is not yet a participant, so a waitFor keeps polling.
                if (user.userId.equals(participant.get("user_id"))) {
                    return String.valueOf(participant.get("challenge_count"));
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
