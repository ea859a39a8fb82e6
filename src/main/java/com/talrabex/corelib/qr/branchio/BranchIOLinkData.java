/*
 * A serializable holder for link payload fields, mapped from snake_case JSON keys through Gson's
 * SerializedName annotations. After construction, only the theme can be replaced.
 */
package com.talrabex.corelib.qr.branchio;

import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.server.responses.ThemeDataResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BranchIOLinkData implements Serializable {

    @SerializedName("socket_id")
    private String socketId;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("profile_name")
    private String profileName;

    /**
     * The JSON key is the singular "locale", but it holds a list of strings.
     */
    @SerializedName("locale")
    private ArrayList<String> locales;

    @SerializedName("theme")
    private ThemeDataResponse theme;

    private static final String TAG = BranchIOLinkData.class.getSimpleName();

    /**
     * Leaves every field null. Gson fills the fields directly when deserializing.
     */
    public BranchIOLinkData(){}

    public BranchIOLinkData(String socketId, String clientId, String profileName, ArrayList<String> locales, ThemeDataResponse theme) {
        this.socketId = socketId;
        this.clientId = clientId;
        this.profileName = profileName;
        this.locales = locales;
        this.theme = theme;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getProfileName() {
        return profileName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public ArrayList<String> getLocales() {
        return locales;
    }

    public ThemeDataResponse getTheme() {
        return theme;
    }

    public void setTheme(ThemeDataResponse theme){
        this.theme = theme;
    }

}
