// Stand-in for Google Play services' GoogleSignIn (play-services-auth, served by no registry here):
// the sign-in screen answers with a Google account of the device (see GoogleSignInClient), and the
// signed-in account is kept in the app's own preferences, as Play services keeps it on the device.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static Context context;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = prefs(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /** The sign-in screen's answer: the account it carries, or why there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null)
            return new Task<>(null, new ApiException(CommonStatusCodes.CANCELED));
        String name = data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null)
            return new Task<>(null, new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED));
        prefs(context).edit().putString("account", name).apply();
        return new Task<>(new GoogleSignInAccount(name), null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
