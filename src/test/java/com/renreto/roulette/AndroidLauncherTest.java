/*
 * Tests the Android launcher under Robolectric: each test builds a fresh launcher activity, drives
 * its bridge methods or the dialogs it shows, and reads the outcome from Robolectric shadows
 * (started intents, alarms, notifications, toasts, log lines and shared preferences). Work that
 * the launcher hands to the game thread waits in its runnable queue until runGameThread drains it,
 * so callbacks to the game are checked only after that call. Several tests first stage the package
 * manager, accounts or permissions, because the launcher picks its branch from what the system
 * reports. Session times are stored as strings in SESSION's pattern, and the reminder tests derive
 * the expected alarm from them.
 */
package com.renreto.roulette;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.renreto.roulette.alarm.AlarmHelper;
import com.renreto.roulette.alarm.AlarmReceiver;
import com.renreto.roulette.alarm.ConsentDialog;
import com.renreto.roulette.menu.TableScreen;
import com.renreto.roulette.util.FileLocator;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Pattern of the stored session strings: a 12-hour clock with an AM/PM marker in the US
     * locale, to the minute, so a parsed session can lie up to a minute before the real start.
     */
    private static final SimpleDateFormat SESSION = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the game, the session
        // record and the consent dialog already exist when a test body runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    // what the game's GL thread would run next
    private void runGameThread() {
        // Takes runnables from the front and checks the size again on each pass, so runnables
        // posted by a running one are also run in this call, in posting order.
        Array<Runnable> runnables = launcher.getRunnables();
        while (runnables.size > 0)
            runnables.removeIndex(0).run();
    }

    private Intent nextStarted() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Registers one app for the intent, so launcher queries for that intent find this package and
     * activity class.
     */
    private void addActivity(Intent intent, String packageName, String name) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = name;
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Message texts logged under the analytics agent's tag, in log order; the tests compare them
     * to lines of the form 'logEvent NAME (timed)'.
     */
    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent"))
            events.add(item.msg);
        return events;
    }

    /**
     * Trigger time of the earliest alarm the shadow alarm manager holds, as a Calendar in the
     * default time zone.
     */
    private Calendar nextAlarm() {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().triggerAtTime);
        return at;
    }

    // the rollover rule: the game runs with the launcher as its bridge, the session is
    // recorded, consent shown, and the reminder set at the session's hour, tomorrow as that hour has begun
    @Test
    public void startRecordsSessionAndSchedulesReminder() throws Exception {
        // The launcher itself is the libGDX application, and the game's analytics call shows up in
        // the log as a timed event.
        assertSame(launcher, Gdx.app);
        ((RouletteGame) launcher.getApplicationListener()).trackEvent("CLICKED_ON_PLAY", true);
        assertTrue(analytics().contains("logEvent CLICKED_ON_PLAY (timed)"));

        // Reads the first session string from the JSON array under SESSION_CREATED; with the
        // default '[]', getString(0) throws if no session was recorded.
        String session = new JSONArray(launcher.getSharedPreferences("user_track_data", 0)
                .getString("SESSION_CREATED", "[]")).getString(0);
        // Two minutes of slack cover the minute that the pattern drops and the time the start
        // took.
        assertTrue(Math.abs(SESSION.parse(session).getTime() - System.currentTimeMillis()) < 120000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConsentDialog);

        // Expected reminder: the session's hour at minute 0 on the next day. For example, a
        // session at 14:37 on day 100 gives day 101 at 14:00. Only the day of year, the hour and
        // the minute are compared.
        Calendar expected = Calendar.getInstance();
        expected.setTime(SESSION.parse(session));
        expected.set(Calendar.MINUTE, 0);
        expected.add(Calendar.DATE, 1);
        Calendar alarm = nextAlarm();
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
        assertEquals(expected.get(Calendar.HOUR_OF_DAY), alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, alarm.get(Calendar.MINUTE));
        // the Android start copies its assets out of the apk, a file in a subfolder too
        assertArrayEquals(Gdx.files.internal("font/arialbd.ttf").readBytes(), FileLocator.locate("font/arialbd.ttf").readBytes());
    }

    // the best-hour rule: the reminder notifies, then the next one goes to the hour most sessions began at
    @Test
    public void reminderNotifiesAndMovesToBestHour() throws Exception {
        // Two sessions twelve hours from now outvote the one session the start recorded, so that
        // hour becomes the most frequent. For example, a start at 09:xx and two sessions at 21:xx
        // give 21, by 2 to 1.
        Calendar best = Calendar.getInstance();
        best.add(Calendar.HOUR_OF_DAY, 12);
        JSONArray sessions = new JSONArray(launcher.getSharedPreferences("user_track_data", 0)
                .getString("SESSION_CREATED", "[]"));
        for (int i = 0; i < 2; i++)
            sessions.put(SESSION.format(best.getTime()));
        launcher.getSharedPreferences("user_track_data", 0).edit().putString("SESSION_CREATED", sessions.toString()).commit();

        Bundle data = new Bundle();
        data.putString("title", "Roulette");
        data.putString("msg", "Hey! Its time to refresh your mind.");
        Intent alarm = new Intent(launcher, AlarmReceiver.class).putExtra("data", data);
        // Removes the alarm set at start, so the next alarm read afterwards is the one the
        // receiver sets.
        AlarmHelper.cancelAlarm(launcher, AlarmReceiver.class);
        new AlarmReceiver().onReceive(launcher, alarm);

        Notification notification = shadowOf((NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Hey! Its time to refresh your mind.", notification.extras.getString(Notification.EXTRA_TEXT));
        Calendar next = nextAlarm();
        // Only the hour, the minute and being in the future are checked, because twelve hours on
        // may fall on the next day.
        assertEquals(best.get(Calendar.HOUR_OF_DAY), next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }

    // the shown-once rule: review the policy, accept; the next start asks no more
    @Test
    public void consentReviewAcceptOnce() {
        Dialog consent = ShadowDialog.getLatestDialog();
        // Clicking decline opens the privacy policy URI; accept then closes the dialog and stores
        // consent_accepted in the default preferences.
        consent.findViewById(R.id.decline).performClick();
        assertEquals(AndroidLauncher.PRIVACY_POLICY, nextStarted().getDataString());
        consent.findViewById(R.id.accept).performClick();
        assertFalse(consent.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("consent_accepted", false));

        // A second launcher built after acceptance shows no new dialog: the latest dialog is still
        // the accepted one, and the log holds no second CONSENT_SHOWN.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("logEvent CONSENT_SHOWN (timed)", "logEvent CONSENT_REVIEWED (timed)",
                "logEvent CONSENT_ACCEPTED (timed)"), analytics());

        // The policy can still be opened on request after consent.
        launcher.showPrivacyPolicy();
        assertEquals(AndroidLauncher.PRIVACY_POLICY, nextStarted().getDataString());
    }

    // pick an app in the share dialog, the text goes to it, the game is called back
    @Test
    public void shareThenCallBack() {
        // One text-sharing app is registered, so it sits at position 0 of the share grid that the
        // item click below picks.
        addActivity(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.whatsapp", "com.whatsapp.ContactPicker");
        final Boolean[] shared = {null};
        launcher.share(result -> shared[0] = result);

        GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        apps.performItemClick(null, 0, 0);
        Intent sent = nextStarted();
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renreto.roulette"));
        // The result is queued for the game thread, not passed on the UI thread, so the flag stays
        // unset until runGameThread runs.
        assertNull(shared[0]);
        runGameThread();
        assertTrue(shared[0]);
    }

    // sign-in refused without an account, then with one; unlock, score, achievements, leaderboard
    @Test
    public void playGames() {
        launcher.showAchievements();
        assertEquals("Sign In required.", ShadowToast.getTextOfLatestToast());
        launcher.signIn();
        // With no account on the device, an OK result still leaves the player signed out and shows
        // an AppCompat alert.
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        assertFalse(launcher.playGames.isSignedIn());
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        shadowOf(AccountManager.get(launcher)).addAccount(new Account("player@example.com", "com.google"));
        launcher.signIn();
        signIn = shadowOf(launcher).getNextStartedActivityForResult();
        // Request code of the sign-in activity that the launcher starts for result.
        assertEquals(9001, signIn.requestCode);
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        assertTrue(launcher.playGames.isSignedIn());

        launcher.unlockAchievement("CgkIsN2K5v8HEAIQAA");
        launcher.submitScore(5000);
        // Scores of 5000 and then 300 leave 5000 stored, so a lower later score does not replace a
        // higher one. Achievements and scores land in the games preference file under keys built
        // from the account name.
        launcher.submitScore(300);
        SharedPreferences games = launcher.getSharedPreferences("com.google.android.gms.games", 0);
        assertTrue(games.getStringSet("player@example.com/achievements", null).contains("CgkIsN2K5v8HEAIQAA"));
        assertEquals(5000, games.getLong("player@example.com/leaderboard/" + AndroidLauncher.LEADERBOARD_ID, 0));

        // Once signed in, achievements and the leaderboard open their activities instead of
        // showing the sign-in toast.
        launcher.showAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
        launcher.showLeaderboard();
        assertEquals(AndroidLauncher.LEADERBOARD_ID, shadowOf(launcher).getNextStartedActivityForResult()
                .intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    // rate, open another app (store page, then launched once installed), toast, online, version, quit
    @Test
    public void appUtilities() {
        launcher.rateGame();
        assertEquals("market://details?id=com.renreto.roulette", nextStarted().getDataString());
        // When the package is not installed, openApp falls back to that package's store page.
        launcher.openApp("com.renreto.rummy");
        assertEquals("market://details?id=com.renreto.rummy", nextStarted().getDataString());

        PackageInfo rummy = new PackageInfo();
        rummy.packageName = "com.renreto.rummy";
        // When the package is installed and has a launcher activity, the same call starts that
        // activity instead.
        shadowOf(launcher.getPackageManager()).installPackage(rummy);
        addActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renreto.rummy"),
                "com.renreto.rummy", "com.renreto.rummy.Main");
        launcher.openApp("com.renreto.rummy");
        assertEquals("com.renreto.rummy.Main", nextStarted().getComponent().getClassName());

        launcher.showToast("Please place your bet");
        assertEquals("Please place your bet", ShadowToast.getTextOfLatestToast());
        // Values expected under Robolectric's default network state and this build's version name.
        assertTrue(AppUtils.isOnline(launcher));
        assertEquals("1.0.1", AppUtils.getAppVersion(launcher));
        launcher.exitGame();
        assertTrue(launcher.isFinishing());
    }

    // the picked image and the permission rules: denied, "never ask again" (settings), granted
    @Test
    public void pickImagePermissionBranches() {
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        final String[] picked = {null};
        AppUtils.pickImage(launcher, path -> picked[0] = path);
        // Without the read permission, pickImage first requests it; the request shows up as an
        // activity started for result with code 1414, the code the results below are delivered
        // with.
        assertEquals(1414, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        // Denied while the system would still show a rationale: the launcher shows no alert.
        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        launcher.onRequestPermissionsResult(1414, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        // Denied with no rationale, the 'never ask again' case: an alert offers the app's settings
        // page.
        launcher.onRequestPermissionsResult(1414, read, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click handling passes through the main looper, so the looper is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        // Granted: the picker starts with its own code 1515, and a file URI in the answer reaches
        // the callback as the URI's path.
        shadowOf(launcher.getApplication()).grantPermissions(read);
        launcher.onRequestPermissionsResult(1414, read, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1515, pick.requestCode);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.png")));
        assertEquals("/sdcard/me.png", picked[0]);
    }

    // the photo: the camera app gets a content URI to write to, and its usual answer (OK, no data) is the photo
    @Test
    public void takePhoto() {
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera activity is registered so that the capture intent resolves and gets started.
        addActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.camera", "com.camera.Capture");
        final String[] taken = {null};
        AppUtils.takePhoto(launcher, path -> taken[0] = path);
        ShadowActivity.IntentForResult capture = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1313, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The result carries no data, as with camera apps that write to EXTRA_OUTPUT; the callback
        // still gets a path ending in .jpg.
        shadowOf(launcher).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(taken[0].endsWith(".jpg"));
    }

    // the paid-only rule: chips and remove-ads are credited only once the store answers paid
    @Test
    public void purchasesCreditedOnlyWhenPaid() {
        List<String> credited = new ArrayList<>();
        launcher.requestPurchase("chips_20k", credited::add);
        // The store is unpaid by default: neither the chips callback nor the remove-ads flag
        // changes, even after the queued game work runs.
        launcher.buyRemoveAds();
        runGameThread();
        assertTrue(credited.isEmpty());
        assertFalse(launcher.getPreferences("roulette").getBoolean("IS_ADS_REMOVED", false));

        // After setPaid(true) the next requests succeed; the list holding only limited_offer_10l
        // shows that the refused chips_20k was not credited later.
        launcher.billing.setPaid(true);
        launcher.requestPurchase("limited_offer_10l", credited::add);
        launcher.buyRemoveAds();
        runGameThread();
        assertEquals(Arrays.asList("limited_offer_10l"), credited);
        assertTrue(launcher.getPreferences("roulette").getBoolean("IS_ADS_REMOVED", false));
    }

    // a ready video plays and rewards (onResult(false)), the interstitial shows, the panel hides
    // behind dialogs and opens the promoted app
    @Test
    public void videoInterstitialAndPanel() {
        // A rewarded video is ready at start. After it plays, onResult(false) comes before
        // onComplete, both through the game thread, and the video is no longer ready.
        assertTrue(launcher.canPlayAd(true));
        final List<String> calls = new ArrayList<>();
        launcher.requestAd(true, new GameCallback() {
            public void onResult(boolean skipped) {
                calls.add("result " + skipped);
            }

            public void onComplete() {
                calls.add("complete");
            }
        });
        runGameThread();
        assertEquals(Arrays.asList("result false", "complete"), calls);
        assertFalse(launcher.canPlayAd(true));

        // Showing the interstitial uses up the ready one.
        assertTrue(launcher.ads.isInterstitialReady());
        launcher.showInterstitial();
        assertFalse(launcher.ads.isInterstitialReady());

        // While the table screen is active, the native-ad icon is absent and clicking it starts
        // nothing; after switchScreen(null), the click opens the promoted app's store page.
        launcher.switchScreen(TableScreen.class);
        assertNull(launcher.getNativeAdIcon());
        launcher.onNativeAdIconClicked();
        assertNull(nextStarted());
        launcher.switchScreen(null);
        launcher.onNativeAdIconClicked();
        assertEquals("market://details?id=com.renreto.blackjack21", nextStarted().getDataString());
    }
}
