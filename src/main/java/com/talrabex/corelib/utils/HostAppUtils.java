/*
 * Supplies the host app's display label and normalizes host URLs. getAppName reads the label from
 * the Context's ApplicationInfo, while the static getValidHostUrl needs no instance and only
 * reshapes a string.
 */
package com.talrabex.corelib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talrabex.commons.logs.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostAppUtils {


    private static final String TAG = "HostAppUtils";
    private static HostAppUtils mInstance;

    /**
     * Lazily creates the single instance on the first call and returns that same object on every
     * later call.
     */
    public static HostAppUtils get(){
        if(mInstance==null){
            mInstance = new HostAppUtils();
        }
        return mInstance;
    }
    private HostAppUtils(){
    }

    public String getAppName(Context context){
        try{
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means there is no string resource, so the raw nonLocalizedLabel is
            // used; if that is null, the NullPointerException lands in the catch below and "" is
            // returned.
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        }catch (Throwable e){
            Logger.e(TAG, "getAppName error", e);
            return "";
        }
    }

    /**
     * Returns null for null or non-https input; otherwise returns the URL ending in exactly one
     * slash.
     */
    public static String getValidHostUrl(String url){
        String validUrl = null;
        if(url==null) return null;
        // check https
        if(!url.startsWith("https://")) return null;
        // collapse trailing slashes to exactly one
        try {
            Pattern pattern = Pattern.compile("\\/+$");
            Matcher matcher = pattern.matcher(url);
            if(matcher.find()){
                validUrl = url.substring(0,matcher.start()+1);
            }else{
                // append one slash
                validUrl = url+"/";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return validUrl;
    }
}
