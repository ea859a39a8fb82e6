/*
 * Holds the values read from a scanned code string, or only the socket id taken from a link
 * payload, and returns them through getters. The string constructor splits the value on semicolons
 * and assigns the parts by position. The campaign getters read keys from a JSON object and return
 * a fallback when a key is absent.
 */
package com.talrabex.corelib.qr;

import com.talrabex.corelib.qr.branchio.BranchIOLinkData;
import com.talrabex.corelib.utils.HostAppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeData {

    private String hostname;
    private String socketId;
    private String scannedValue;
    /**
     * Starts as an empty object, not null, so the getters below can call getString without a null
     * check.
     */
    private JSONObject campaignProperties = new JSONObject();
    private String pairedDeviceId;
    private String environment;

    public BarcodeData(String scannedValue) {
        this.scannedValue = scannedValue;
        // Java's split drops trailing empty strings, so "s1;h1;;" yields two tokens and leaves
        // environment and pairedDeviceId null.
        String[] tokens = scannedValue.split(";");
        int tokensSize = tokens.length;
        // A value with no semicolon leaves every parsed field null and keeps only scannedValue.
        // Example: "s1;h1;e1;d1" gives socketId "s1", hostname from getValidHostUrl("h1"),
        // environment "e1" and pairedDeviceId "d1".
        if (tokensSize > 1) {
            socketId = tokens[0];
            hostname = HostAppUtils.getValidHostUrl(tokens[1]);
            if (tokensSize > 2)
                environment = tokens[2];
            if (tokensSize > 3)
                pairedDeviceId = tokens[3];
        }
    }

    /**
     * Sets only socketId. scannedValue, hostname, environment and pairedDeviceId stay null for
     * objects built this way.
     */
    public BarcodeData(BranchIOLinkData branchIOLinkData) {
        socketId = branchIOLinkData.getSocketId();
    }

    public String getSocketId() {
        return socketId;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * campaignProperties starts empty and is never filled in this class, so these getters depend on
     * it being set elsewhere; a missing key is logged and yields the fallback.
     */
    public String getFlow() {
        // Unlike the other campaign getters, whose fallback is the string "false", this one
        // returns null when the key is missing.
        String flow = null;
        try {
            flow = campaignProperties.getString("flow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flow;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getAccuracy() {
        String accuracyOverlaySetting = "false";
        try {
            accuracyOverlaySetting = campaignProperties.getString("accuracy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accuracyOverlaySetting;
    }

    public String getFeedback() {
        String feedbackOverlaySetting = "false";
        try {
            feedbackOverlaySetting = campaignProperties.getString("feedback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedbackOverlaySetting;
    }

    public String getIsServerDebugMode() {
        String isServerDebugMode = "false";
        try {
            isServerDebugMode = campaignProperties.getString("isServerDebugMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isServerDebugMode;
    }

    public String getScannedValue() {
        return scannedValue;
    }

    public String getHelpContact() {
        String helpContact = "false";
        try {
            helpContact = campaignProperties.getString("help_contact");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return helpContact;
    }

    public String getPairedDeviceId() {
        return pairedDeviceId;
    }
}
