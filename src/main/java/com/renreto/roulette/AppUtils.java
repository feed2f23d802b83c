/*
 * Static Android helpers for the app version, installed-package checks, network state, launching
 * and rating apps, and picking or capturing images. Picking and capture are two-step flows.
 * pickImage and takePhoto store their callback in static fields, then either request a permission
 * or start an activity for a result. The host Activity must pass onRequestPermissionsResult to
 * handlePermissionResult and onActivityResult to handleActivityResult. The permission handler
 * reruns the same flow once access is granted, and the result handler hands over the file path and
 * clears the stored state, so a newer request replaces the callback of a pending one.
 */
package com.renreto.roulette;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * Set by pickImage and kept across the permission round trip; handleActivityResult clears it
     * after the picker returns.
     */
    private static PickCallback pickCallback;
    private static CameraCallback cameraCallback;
    /**
     * Set by takePhoto just before the camera starts and read back in handleActivityResult; reset
     * to null once a capture result has been handled.
     */
    private static File photoFile;

    /**
     * Joins versionName, a dot and versionCode, e.g. name 1.2 with code 7 gives 1.2.7; if this
     * package can't be found it falls back to 0.0.0.0.
     */
    public static String getAppVersion(Activity activity) {
        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName + "."
                    + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0.0.0.0";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns true when the package manager has info for the given name, and false when the lookup
     * throws NameNotFoundException.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Used by rateApp; returns true only for an active network that reports connected, and false
     * for one still connecting or when there is no active network.
     */
    private static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connect.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.isConnected()) {
                return true;
            } else if (activeNetwork.isConnectedOrConnecting()) {
                return false;
            }
        }
        return false;
    }

    /**
     * Same test as isConnectedToNetwork, but it also returns false when there is no
     * ConnectivityManager; PlayGamesHelper uses it to choose its sign-in error text.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        }
        return false;
    }

    /**
     * The callback is stored first so it outlives the permission request. Without read access the
     * request uses code 1414, and handlePermissionResult then calls pickImage again; with access
     * the gallery picker starts with code 1515, which handleActivityResult answers.
     */
    public static void pickImage(Activity activity, PickCallback callback) {
        pickCallback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1414);

        else {
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(i, 1515);
        }
    }

    /**
     * Returns quietly when the package has no launch intent, and any exception from starting it is
     * swallowed, so callers get no signal either way.
     */
    public static void launchApp(Activity activity, String packageName) {


        PackageManager manager = activity.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {

                return;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(i);
        } catch (Exception e) {
        }


    }

    /**
     * Shown after the image-pick permission is refused without a rationale; Settings opens this
     * app's details screen, Cancel only closes, and the dialog can't be dismissed any other way.
     */
    private static void showWritePermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("PERMISSION REQUIRED");
        builder.setMessage("You have forcefully denied WRITE permissions for this action. Please open settings, go to permissions and allow it.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create().show();

    }

    /**
     * Routes results by the codes used in pickImage (1414) and takePhoto (1212); other codes are
     * ignored.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1414: {
                // Only the first entry is checked because pickImage asks for a single permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    pickImage(activity, pickCallback);
                } else {
                    // shouldShowRequestPermissionRationale returns false after a never-ask-again
                    // denial, so any such permission leads to the settings dialog; a plain denial
                    // is only logged.
                    boolean forcedReject = false;
                    for (String p : permissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                            Log.e("denied", p);
                        } else {
                            forcedReject = true;
                            Log.e("set to never ask again", p);
                        }
                    }
                    if (forcedReject)
                        showWritePermissionDialog(activity);

                }
                return;
            }
            case 1212: {


                // Starts false so an empty result array counts as denied; a single non-granted
                // entry also denies.
                boolean isGranted = false;

                if (grantResults.length > 0) {
                    isGranted = true;
                    for (int g : grantResults) {

                        if (g != PackageManager.PERMISSION_GRANTED) {
                            isGranted = false;
                            break;
                        }

                    }
                }

                // Reruns takePhoto with the stored callback, which now passes the permission check
                // and opens the camera.
                if (isGranted)
                    takePhoto(activity, cameraCallback);
                else {
                    boolean forcedReject = false;
                    for (String p : permissions) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                            Log.e("denied", p);
                        } else {
                            forcedReject = true;
                            Log.e("set to never ask again", p);
                        }
                    }
                    if (forcedReject)
                        showCameraPermissionDialog(activity);

                }
                return;
            }
        }
    }

    /**
     * Camera counterpart of showWritePermissionDialog, with the same Settings and Cancel
     * behaviour.
     */
    private static void showCameraPermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("PERMISSION REQUIRED");
        builder.setMessage("You have forcefully denied CAMERA permissions for this action. Please open settings, go to permissions and allow it.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Handles the camera (1313) and gallery (1515) results started in this class. The stored
     * callback, and for the camera the file, are cleared whatever the outcome, so each request is
     * answered at most once.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1313:
                if (resultCode == Activity.RESULT_OK) {

                    System.out.println(photoFile);
                    // The camera wrote into photoFile through EXTRA_OUTPUT, so that file's path is
                    // handed on and data is not read.
                    if (cameraCallback != null) cameraCallback.onCaptured(photoFile.getAbsolutePath());
                } else {
                    // On cancel or failure, any file the camera left at that path is removed.
                    if (photoFile != null && photoFile.exists())
                        photoFile.delete();
                }
                cameraCallback = null;
                photoFile = null;
                break;
            case 1515:
                // When data is null the callback is skipped but is still cleared below.
                if (data != null) {
                    String filePath = getRealPathFromUri(activity, data.getData());
                    if (pickCallback != null) pickCallback.onPicked(filePath);
                }
                pickCallback = null;
                break;
        }
    }

    /**
     * file: URIs give their path directly. For other URIs it reads the MediaStore DATA column of
     * the first row, returning null when there is no cursor, no such column or no rows, and it
     * closes the cursor before returning.
     */
    private static String getRealPathFromUri(Activity activity, Uri contentUri) {
        if (contentUri.getScheme().equalsIgnoreCase("file"))
            return contentUri.getPath();
        Cursor cursor = activity.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String s = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return s;
    }

    /**
     * Mirrors pickImage: it stores the callback, then requests CAMERA with code 1212 if access is
     * missing. Otherwise it names a file in the app's external Pictures folder from the current
     * time in yyyyMMdd_HHmmss form, e.g. JPEG_<stamp>_.jpg, and asks a camera app to write into
     * it.
     */
    public static void takePhoto(Activity activity, CameraCallback callback) {
        cameraCallback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1212);

        else {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);


            photoFile = new File(storageDir, imageFileName + ".jpg");


            // The authority is the package name plus .fileprovider, so a FileProvider must be
            // declared under that name for the URI to be built.
            Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


            // EXTRA_OUTPUT makes the camera save the full image to photoUri, and the grant flag
            // lets the camera app write through that content URI.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

                // Started with code 1313; when no camera activity resolves, the file is deleted
                // and the callback is never called.
                activity.startActivityForResult(takePictureIntent, 1313);
            } else
                photoFile.delete();

        }
    }

    /**
     * Receives the absolute path of the captured JPEG once the camera returns RESULT_OK.
     */
    interface CameraCallback {
        void onCaptured(String filePath);
    }

    /**
     * Receives the picked image's path, which is null when the content resolver gives no DATA
     * value.
     */
    interface PickCallback {
        void onPicked(String filePath);
    }

    /**
     * Fits content of aspect seedW x seedH to the screen, filling the full height in landscape or
     * the full width in portrait and centring it with margins on the other axis. Portrait example:
     * seed 480x800 on a 1080x2340 screen gives ratio 800/480 ≈ 1.667, a height of 1800 and top and
     * bottom margins of (2340-1800)/2 = 270.
     */
    public static FrameLayout.LayoutParams createAspectLayoutParams(Activity activity, int seedW, int seedH, boolean isLand) {
        float ratio = isLand ? seedW / (float) seedH : seedH / (float) seedW;
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;


        // Both start as the scaled length along the free axis; the next two lines pin the other
        // axis to the screen size.
        float finalW = isLand ? ratio * screenH : ratio * screenW;
        float finalH = isLand ? ratio * screenH : ratio * screenW;

        finalW = isLand ? finalW : screenW;
        finalH = isLand ? screenH : finalH;


        // The params fill the parent, so the margins alone shrink and centre the view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        if (isLand) {
            // Margins are zero when the scaled size is not smaller than the screen; for example, a
            // landscape 800x480 seed on a 2340x1080 screen gives a width of 1800 and 270 on each
            // side.
            int horizontalDifference = ((screenW > finalW) ? (int) (screenW - finalW) : 0) / 2;
            int verticalDifference = 0;
            params.setMargins(horizontalDifference, verticalDifference, horizontalDifference, verticalDifference);
        } else {
            int horizontalDifference = 0;
            int verticalDifference = ((screenH > finalH) ? (int) (screenH - finalH) : 0) / 2;
            params.setMargins(horizontalDifference, verticalDifference, horizontalDifference, verticalDifference);
        }
        return params;
    }

    /**
     * Shows a toast and stops when offline. Otherwise it opens the store app's details page for
     * the package, and if no activity handles the market URI it opens the web store page for the
     * same id.
     */
    public static void rateApp(Context context, String appPackage) {
        if (!isConnectedToNetwork(context)) {
            Toast.makeText(context, "Please enable your data connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException ant) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }
}
