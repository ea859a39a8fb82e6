/*
 * Checks and requests Android runtime permissions and turns request results into a granted or
 * denied callback. requestPermission tells BackgroundManager that a permission dialog is showing
 * and keeps that manager in a field. onRequestPermissionsResult clears the flag through the same
 * field, so the flag is cleared only when a request went through this instance first. Results are
 * interpreted by request code, so callers must use an RC_ constant to get per-permission checking.
 * Below API 33 notification state is read through NotificationManager, and from API 33 on through
 * the POST_NOTIFICATIONS permission.
 */
package com.talrabex.corelib.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.BackgroundManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {

    private static final String TAG = "PermissionsHelper";

    /**
     * Request codes passed to requestPermission and matched in onRequestPermissionsResult; any
     * other code is reported as granted there.
     */
    public static final int RC_PERMISSION_CAMERA = 1;
    public static final int RC_PERMISSION_RECORD_AUDIO = 2;
    public static final int RC_PERMISSION_CAMERA_AND_RECORD_AUDIO = 3;
    public static final int RC_PERMISSION_POST_NOTIFICATION = 4;

    /**
     * The result for this code is always reported as denied, with the constant's own name as the
     * list entry instead of a permission string.
     */
    public static final int RC_PERMISSION_POST_NOTIFICATION_BELOW_API_33 = 5;

    private static PermissionsHelper mInstance;

    private BackgroundManager backgroundManager;


    /**
     * Lazily creates the single shared instance, so the backgroundManager field is shared by all
     * callers.
     */
    public static PermissionsHelper get(){
        if(mInstance==null){
            mInstance = new PermissionsHelper();
        }
        return mInstance;
    }


    /**
     * Below API 33, notifications count as enabled only if the app-wide switch is on and no
     * channel has IMPORTANCE_NONE; with the switch on, an app with no channels passes.
     */
    public Boolean areNotificationsEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT < 33) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean enabled = notificationManager.areNotificationsEnabled();
            //If notifications are switched off for the whole app...
            if (!enabled) {
                //...we can simply return
                return false;
            }

            //A single channel blocked by the user counts as notifications being disabled.
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }

            return true;
        } else {
            return this.checkAllPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS});

        }
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public boolean checkAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            int checking = ActivityCompat.checkSelfPermission(context, permission);
            if (checking != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The dialog flag is raised before the request call and stays set until
     * onRequestPermissionsResult runs on this instance.
     */
    public void requestPermission(Activity activity, String[] permissions, int requestCode){

        backgroundManager = BackgroundManager.get(activity.getApplication());
        backgroundManager.permissionDialogDisplayed(true);

        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
    public void onRequestPermissionsResult(int requestCode,
                                           int[] grantResults,
                                           String[] permissions,
                                           PermissionsResultListener resultListener){

        // This field is null when no request was made through this instance, and then no flag is
        // cleared.
        if(backgroundManager!=null){
            backgroundManager.permissionDialogDisplayed(false);
        }

        List<String> deniedPermList = new ArrayList<>();
        // Each single-permission case reads only index 0. An empty grantResults, as on a cancelled
        // request, counts as denied and adds permissions[0] when present.
        switch (requestCode) {
            case RC_PERMISSION_CAMERA:
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Logger.d(TAG,"camera permission granted");
                }else{
                    if(permissions.length>0) deniedPermList.add(permissions[0]);
                }
                break;
            case RC_PERMISSION_RECORD_AUDIO:
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Logger.d(TAG,"audio permission granted");
                }else{
                    if(permissions.length>0) deniedPermList.add(permissions[0]);
                }
                break;
            case RC_PERMISSION_CAMERA_AND_RECORD_AUDIO:
                // check if camera and audio are granted
                if(grantResults.length>0){
                    // Index 0 is read as camera and index 1 as audio, so the request must list
                    // CAMERA before RECORD_AUDIO.
                    boolean isCameraGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    // check if audio is granted
                    boolean isRecordAudioGranted = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                    // When grantResults is empty, as on a cancelled request, both count as
                    // denied.
                    if(!isCameraGranted && permissions.length>0){
                        deniedPermList.add(permissions[0]);
                    }else{
                        Logger.d(TAG,"camera permission granted");
                    }

                    if(!isRecordAudioGranted && permissions.length>0){
                        deniedPermList.add(permissions[1]);
                    }else{
                        Logger.d(TAG,"audio permission granted");
                    }
                }else{
                    // With no results, both denials are reported by their Manifest names rather
                    // than taken from permissions.
                    deniedPermList.add(Manifest.permission.CAMERA);
                    deniedPermList.add(Manifest.permission.RECORD_AUDIO);
                }
                break;
            case RC_PERMISSION_POST_NOTIFICATION:

                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Logger.d(TAG,"notifications permission granted");
                }else{
                    if(permissions.length>0) deniedPermList.add(permissions[0]);
                }
                break;
            case RC_PERMISSION_POST_NOTIFICATION_BELOW_API_33:
                deniedPermList.add("RC_PERMISSION_POST_NOTIFICATION_BELOW_API_33");
                break;
        }

        // An unmatched request code leaves the list empty, so it reaches onPermissionGranted; for
        // example, a media request made with requestCode 7 reports granted whatever the user
        // chose.
        if(deniedPermList.size()>0){
            resultListener.onPermissionDenied(deniedPermList);
        }else{
            resultListener.onPermissionGranted();
        }
    }

    /**
     * Requests only when at least one permission in the set for this API level is missing;
     * otherwise nothing is requested and no result follows. From API 33 the three READ_MEDIA
     * permissions are used, and below that READ_EXTERNAL_STORAGE.
     */
    public void checkAndRequestMediaPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
            if (checkAllPermissions(activity, permissions) == false) {
                requestPermission(activity, permissions, requestCode);
            }
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (checkAllPermissions(activity, permissions) == false) {
                requestPermission(activity, permissions, requestCode);
            }
        }
    }

    /**
     * Receives the outcome of onRequestPermissionsResult; each result calls exactly one of the two
     * methods.
     */
    public interface PermissionsResultListener{
        void onPermissionGranted();
        void onPermissionDenied(List<String> deniedPermList);
    }

}
