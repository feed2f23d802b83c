/*
 * Shows a modal privacy policy notice that can only be closed by accepting. Accepting stores
 * consent_accepted in the default preferences, which BestTimeCalculator.showConsentIfNeeded
 * checks; the other button opens the policy page in a browser and leaves the dialog up.
 */
package com.renreto.roulette.alarm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renreto.roulette.Analytics;
import com.renreto.roulette.R;

public class ConsentDialog extends Dialog
{

    /**
     * HTML with one anchor, which Html.fromHtml in onCreate turns into a clickable link.
     */
    private String consentMessage = "We've recently updated our Privacy policy to make it more clear what data we " +
            "collect and how we use it to improve our services. Please review and updated version of our <a " +
            "href='http://games-studio.example/privacypolicy.html'>Privacy Policy</a>.";
    private String consentTitle = "Privacy policy";

    public ConsentDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consent_layout);
        // A transparent window background leaves only the layout's own drawn content visible
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With back presses and outside taps disabled, the accept button is the only way to
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView consentMsgTitle = (TextView) findViewById(R.id.consentTitle);
        TextView consentMsg = (TextView) findViewById(R.id.consentMsg);
        consentMsgTitle.setText(consentTitle);
        consentMsg.setText(Html.fromHtml(consentMessage));
        consentMsg.setLinksClickable(true);
        // LinkMovementMethod is what makes the link in the message respond to taps.
        consentMsg.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                dismiss();
                prefs.edit().putBoolean("consent_accepted", true).apply();
                Analytics.logEvent("CONSENT_ACCEPTED", true);
            }
        });

        findViewById(R.id.decline).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Analytics.logEvent("CONSENT_REVIEWED", true);
                // Opening a browser can fail, for instance when no app handles the link; the error
                // message is then shown as a toast instead of crashing.
                try
                {
                    Intent browse = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://games-studio.example/privacypolicy.html"));
                    getContext().startActivity(browse);
                }
                catch (Exception e)
                {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
