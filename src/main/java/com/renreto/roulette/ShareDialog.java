/*
 * Shows a dialog grid of the activities that accept a plain-text send and shares the given text
 * with the one the user taps. The target list is queried once in the constructor and backs the
 * adapter, the click handler and shareWithApp. shareWithApp chooses the intent type and extras
 * from substrings of the target's package name, may attach the app's own APK, limits the intent to
 * that package and reports the package to the listener, after which the dialog closes.
 */
package com.renreto.roulette;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class ShareDialog extends Dialog {


    private Context context;
    /**
     * Filled by loadShareTargets before the adapter is attached; grid positions index straight
     * into it.
     */
    private ArrayList<ResolveInfo> resolveInfos;

    /**
     * Window setup (a transparent background and no title) comes before setContentView, which
     * requestWindowFeature requires.
     */
    @SuppressLint("NewApi")
    public ShareDialog(Context context, final String text, final ShareListener listener) {
        super(context);
        this.listener=listener;

        setCancelable(true);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send, null,false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Targets must be loaded before the adapter is created, since getCount and getView read
        // resolveInfos.
        loadShareTargets();
        GridView gridView = (GridView) view.findViewById(R.id.gridView1);
        gridView.setAdapter(new ShareAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("App Name", ""+resolveInfos.get(position).activityInfo.name);

                // Each tap shares with the tapped target, then dismisses the dialog.
                shareWithApp(text, resolveInfos.get(position));

                dismiss();
            }
        });


        setContentView(view, params);

    }

   private boolean attachApkForText=false;
    private boolean attachApkForEmail=false;
    private ShareListener listener;

    /**
     * Puts the installed APK at the app's sourceDir into EXTRA_STREAM as a file URI; if looking up
     * this app's own info fails, the intent is left unchanged.
     */
    private void attachApkStream(Intent intent) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            app.name = (String) app.loadLabel(context.getPackageManager());


            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app.sourceDir)));

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    private void shareWithApp(String text, ResolveInfo ri) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (ri.activityInfo.packageName.contains("facebook")
                || ri.activityInfo.packageName.contains("chaton")
                || ri.activityInfo.packageName.contains("wechat")
                || ri.activityInfo.packageName.contains("whatsapp")
                || ri.activityInfo.packageName.contains("twitter")
                || ri.activityInfo.packageName.contains("linkedin")
                || ri.activityInfo.packageName.contains("sgiggle.production")
                || ri.activityInfo.packageName.contains("hike")
                || ri.activityInfo.packageName.contains("line")
                || ri.activityInfo.packageName.contains("android.docs")
                || ri.activityInfo.packageName.contains("android.talk")
                || ri.activityInfo.packageName.contains("clipboard")
                || ri.activityInfo.packageName.contains("memo")
                || ri.activityInfo.packageName.contains("mms")
                || ri.activityInfo.packageName.contains("apps.plus")
                ) {

            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, new String(text));
        } else {
            if (ri.activityInfo.packageName.contains("mms")
                    || ri.activityInfo.packageName.contains("memo")
                    || ri.activityInfo.packageName.contains("clipboard")) {

            } else {
                intent.setType("*/*");
                if (ri.activityInfo.packageName.contains("com.google.android.gm") ||
                        ri.activityInfo.packageName.contains("email")) {


                    intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This New Game-");
                    intent.putExtra(Intent.EXTRA_TEXT, new String(text));
                    if (attachApkForEmail)

               attachApkStream(intent);
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, new String(text));
                    if(attachApkForText)

                    attachApkStream(intent);

                }
            }
        }
        // Limiting the intent to the chosen package sends it straight to that app without a
        // chooser.
        intent.setPackage(ri.activityInfo.packageName);

        try
        {  context.startActivity(intent);

            // The listener hears only of sends whose startActivity didn't throw; failures are
            // printed and otherwise ignored.
            if(listener!=null)listener.onShared(ri.activityInfo.packageName);


        }
        catch (Exception e) {e.printStackTrace(); }
    }

    /**
     * Asks the package manager for activities that handle ACTION_SEND with text/plain; the result
     * fixes the grid's contents and order for the life of the dialog.
     */
    private void loadShareTargets() {

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");


        resolveInfos = (ArrayList<ResolveInfo>) pm.queryIntentActivities(intent, 0);
    }

    /**
     * Adapts resolveInfos to the grid, one cell per target showing its label and icon.
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return resolveInfos.size();
        }

        @Override
        public Object getItem(int position) {

            return resolveInfos.get(position);
        }

        @SuppressLint("NewApi")
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled cell is reused and only rebound; a new one is inflated when none is
            // given.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(com.renreto.roulette.R.layout.share_intent_item, null,false);

            }


            ((TextView) convertView.findViewById(com.renreto.roulette.R.id.textViewSendingAppNmae)).setText(resolveInfos.get(position).loadLabel(context.getPackageManager()));
            ImageView imageSendingApp = (ImageView) convertView.findViewById(com.renreto.roulette.R.id.imageViewSendingAppNmae);

            // setBackground needs API 16, so older devices use setBackgroundDrawable; both show
            // the app icon as the image view's background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                imageSendingApp.setBackground(resolveInfos.get(position).loadIcon(context.getPackageManager()));
            else
                imageSendingApp.setBackgroundDrawable(resolveInfos.get(position).loadIcon(context.getPackageManager()));

            return convertView;
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0; the click handler goes by position, not id.
            return 0;
        }

    }

    /**
     * Receives the package name of the app the text was sent to.
     */
    interface ShareListener {
        void onShared(String packageName);
    }
}
