/*
 * Serializable holder for the data of an initialized session: socket id, client id, profile name,
 * the list of locales and a theme from a server response. All values are set once in the
 * constructor and only read through getters. The locales list is stored and returned as passed,
 * not copied, so changes made to it by a caller show up here.
 */
package com.talrabex.corelib.sdk.api.entities;

import com.talrabex.corelib.server.responses.ThemeDataResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GlassesOnInitializeParams implements Serializable {
    private String socketId;
    private String clientId;
    private String profileName;
    private ArrayList<String> locales;
    private ThemeDataResponse theme;

    public GlassesOnInitializeParams(String socketId, String clientId, String profileName, ArrayList<String> locales, ThemeDataResponse theme) {
        this.socketId = socketId;
        this.clientId = clientId;
        this.profileName = profileName;
        this.locales = locales;
        this.theme = theme;
    }

    public String getClientId() {
        return clientId;
    }

    public String getProfileName() {
        return profileName;
    }

    public ArrayList<String> getLocales() {
        return locales;
    }

    public String getSocketId() {
        return socketId;
    }

    public ThemeDataResponse getTheme() {
        return theme;
    }
}
