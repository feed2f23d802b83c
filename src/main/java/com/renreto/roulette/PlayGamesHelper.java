/*
 * Wraps Google Sign-In and Play Games for one Activity. It builds a games sign-in client, signs in
 * silently or through the sign-in screen, and opens the achievements and leaderboard screens for
 * the signed-in account. Interactive sign-in is split: startSignIn launches the intent with code
 * 9001, and the host must pass onActivityResult to handleSignInResult, which logs the account or
 * shows an error dialog. Signed-in state is not cached; each check asks GoogleSignIn for the last
 * signed-in account.
 */
package com.renreto.roulette;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PlayGamesHelper {
    /**
     * Built once in the constructor with the default games sign-in options; silent and interactive
     * sign-in both go through it.
     */
    private final GoogleSignInClient signInClient;
    private Activity activity;



    public PlayGamesHelper(Activity activity) {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        signInClient = GoogleSignIn.getClient(activity, signInOptions);
        this.activity=activity;
    }

    /**
     * Reports a failed Play Games call. The status code shown is the ApiException's, or 0 for any
     * other exception, giving text such as notice (status 4). exception text.
     */
    private void showErrorDialog(Exception e, String errorNotice) {
        int apiCode = 0;
        if (e instanceof ApiException) {
            apiCode = ((ApiException) e).getStatusCode();
        }
        makeSimpleDialog(String.format("%1$s (status %2$d). %3$s.", errorNotice, apiCode, e)).show();
    }

    /**
     * Builds, without showing it, a message dialog whose single OK button just closes it.
     */
    public static Dialog buildDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Restores an earlier sign-in without any UI. The listener is tied to the activity, so it is
     * dropped if the activity stops first, and the outcome is only logged.
     */
    public void signInSilently() {
        Log.d("GameHelper2", "signInSilently()");

        signInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("GameHelper2", "signInSilently(): success");
                            onSignedIn(task.getResult());

                        } else {
                            Log.d("GameHelper2", "signInSilently(): failure", task.getException());
                            onSignedOut();
                        }
                    }
                });
    }

    /**
     * The result reaches the host's onActivityResult with code 9001 and must be passed on to
     * handleSignInResult.
     */
    public void startSignIn() {
        activity.startActivityForResult(signInClient.getSignInIntent(), 9001);
    }

    /**
     * Only logs the account id and display name; this class keeps no account state.
     */
    private void onSignedIn(GoogleSignInAccount account) {
        Log.d("GameHelper2", String.format("Connected with id %s as %s",account.getId(), account.getDisplayName()));

    }

    private void onSignedOut() {
        Log.d("GameHelper2", "Disconnected");
    }

    /**
     * Null when nobody is signed in, which is the test isSignedIn uses.
     */
    public GoogleSignInAccount getSignedInAccount() {
        return GoogleSignIn.getLastSignedInAccount(activity);
    }

    /**
     * Checks whether Play Services is available and shows the error dialog when the problem is user-resolvable.
     *
     * @return true if Play Services is available
     */
    public boolean isPlayServicesAvailable() {
        GoogleApiAvailability playService = GoogleApiAvailability.getInstance();
        int status = playService.isGooglePlayServicesAvailable(activity);

        if (status != ConnectionResult.SUCCESS) {
            // Errors the user can't fix show no dialog, but false is still returned.
            if (playService.isUserResolvableError(status)) {
                playService.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }



    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }


    /**
     * Returns null instead of a dialog when the helper holds no activity.
     */
    public Dialog makeSimpleDialog(String text) {
        if (activity == null) {
            Log.e("GameHelper2", "*** GameHelper2 ERROR: *** makeSimpleDialog failed: no current Activity!");
            return null;
        }
        return buildDialog(activity, text);
    }

    /**
     * Other request codes are ignored. getResult(ApiException.class) rethrows a failed sign-in as
     * ApiException, which is turned into a message for the user.
     */
    public void handleSignInResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
            } catch (ApiException e) {
                String message = null;
                // Offline failures get a network hint; otherwise the status code's name from
                // CommonStatusCodes is used, and a generic text replaces a null or empty one.
                if (!AppUtils.isOnline(activity)) {
                    message = "Please check your network connection.";
                } else {
                    message = CommonStatusCodes.getStatusCodeString(e.getStatusCode());
                }
                if (message == null || message.isEmpty()) {
                    message = "There was an issue with sign in.  Please try again later.";
                }
                onSignedOut();

                // The dialog is shown only while the activity is not finishing, and any failure to
                // show it is printed rather than thrown.
                if (!activity.isFinishing()) {
                    try {
                        new AlertDialog.Builder(activity)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Needs a current sign-in. The achievements intent is fetched asynchronously and launched with
     * code 9002, and a failure opens an error dialog; when signed out a toast asks the user to
     * sign in.
     */
    public void showAchievements() {
        Log.d("GameHelper2", "showAchievements");
        if (isSignedIn())
            Games.getAchievementsClient(activity, getSignedInAccount())
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, 9002);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            showErrorDialog(e, "There was an issue communicating with achievements.");
                        }
                    });
        else
            Toast.makeText(activity, "Sign In required.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as showAchievements for the leaderboard with id lbid, but when signed out it only
     * logs.
     */
    public void showLeaderboard(String lbid) {
        Log.d("GameHelper2", "showLeaderBoard");
        if (isSignedIn())
            Games.getLeaderboardsClient(activity, getSignedInAccount())
                    .getLeaderboardIntent(lbid)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, 9002);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            showErrorDialog(e, "There was an issue communicating with leaderboards.");
                        }
                    });
    }
}
