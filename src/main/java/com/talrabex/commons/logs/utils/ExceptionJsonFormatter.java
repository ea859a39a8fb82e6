/*
 * Builds a one-line, JSON-like record for a log call by joining quoted key-value pairs. Each
 * format call first fetches the newest device, app and session data from the data provider, then
 * writes device fields, run fields, and finally the level, tag, message and throwable details. It
 * then wraps the result in braces and escapes newline, carriage return and tab characters. Double
 * quotes in keys and values are removed rather than escaped. The level-name map is built once in
 * the constructor, while the report fields are rebuilt on every call before any add method reads
 * them.
 */
package com.talrabex.commons.logs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talrabex.commons.logs.IFormatter;
import com.talrabex.commons.logs.exceptions.SdkException;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;
import com.talrabex.commons.logs.models.FieldsToReport;
import com.talrabex.commons.logs.models.IDataProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionJsonFormatter implements IFormatter {

    private Context mContext;
    private IDataProvider mDataProvider;
    /**
     * Snapshot from the latest format call; addFieldsForRun reads it only after setupReportFields
     * refreshes it.
     */
    private FieldsToReport fieldsToReport;
    /**
     * Device and app fields keyed by their output names; because this is a HashMap, their order in
     * the output is not fixed.
     */
    private Map<String, String> constantFieldsToReport;
    /**
     * Maps android.util.Log priority constants to level names; it is filled once, and toLevel
     * reads it on every format call.
     */
    private Map<Integer, String> LEVELS;

    public ExceptionJsonFormatter(Context context,
                                  IDataProvider dataProvider) {
        mContext = context;
        mDataProvider = dataProvider;

        initLogLevels();
    }

    private void initLogLevels() {
        LEVELS = new HashMap<>();
        LEVELS.put(android.util.Log.VERBOSE, "VERBOSE");
        LEVELS.put(android.util.Log.DEBUG, "DEBUG");
        LEVELS.put(android.util.Log.INFO, "INFO");
        LEVELS.put(android.util.Log.WARN, "WARN");
        LEVELS.put(android.util.Log.ERROR, "ERROR");
        LEVELS.put(android.util.Log.ASSERT, "ASSERT");

    }

    private void setupReportFields() {
        // Called on every format, so each record uses the provider's newest data rather than a
        // value cached at construction.
        fieldsToReport = mDataProvider.buildMostRecentDataToReport();
        constantFieldsToReport = new HashMap<>();
        constantFieldsToReport.put("devicemodel", fieldsToReport.getDeviceModel());
        constantFieldsToReport.put("deviceType", fieldsToReport.getDeviceType());
        constantFieldsToReport.put("deviceOs", fieldsToReport.getDeviceOs());
        constantFieldsToReport.put("appname", fieldsToReport.getAppName());
        constantFieldsToReport.put("userId", fieldsToReport.getUserId());

    }

    @Override
    public String format(int priority, String tag, String msg, Throwable throwable) {
        StringBuilder builder = new StringBuilder();

        // Must run before the add methods, which read fieldsToReport and constantFieldsToReport.
        setupReportFields();

        addFieldsForBuild(builder);
        addFieldsForRun(builder);
        addFieldsForReport(builder, priority, tag, msg, throwable);

        // The braces are added last because appendKeyValue puts a comma before a pair whenever the
        // builder is non-empty, so inserting "{" first would give the first pair a leading comma.
        builder.insert(0, "{");
        builder.append("}");

        // Escaping the whole record turns real line breaks and tabs, for example those in a stack
        // trace, into two-character sequences so the record stays on one line.
        return escape(builder.toString());
    }

    private void addFieldsForBuild(StringBuilder builder) {
        for (Map.Entry<String, String> field : constantFieldsToReport.entrySet()) {
            String key = field.getKey();
            String value = field.getValue();
            // Quotes are stripped here and again inside appendKeyValue; stripping twice gives the
            // same text.
            appendKeyValue(builder, escapeQuotes(key), escapeQuotes(value));
        }
    }

    private void addFieldsForRun(StringBuilder builder) {
        // These four fields are always written, and a null value becomes an empty string.
        appendKeyValue(builder, "sdkVersion", fieldsToReport.getSdkVersion());
        appendKeyValue(builder, "sessionId", fieldsToReport.getSessionId());
        appendKeyValue(builder, "host", fieldsToReport.getHostUrl());
        appendKeyValue(builder, "campaign", fieldsToReport.getCampaign());

        // Step and image id are left out entirely when null or empty instead of being written
        // blank.
        if (!TextUtils.isEmpty(fieldsToReport.getStep())) {
            appendKeyValue(builder, "step", fieldsToReport.getStep());
        }

        if (!TextUtils.isEmpty(fieldsToReport.getImageId())) {
            appendKeyValue(builder, "imageId", fieldsToReport.getImageId());
        }
    }

    private void addFieldsForReport(StringBuilder builder, int priority, String tag, String msg,
                                    Throwable throwable) {
        // An unknown priority falls back to the DEBUG name.
        appendKeyValue(builder, "level", toLevel(priority));
        if (!TextUtils.isEmpty(tag)) {
            appendKeyValue(builder, "tag", tag);
        }

        if (!TextUtils.isEmpty(msg)) {
            // Cuts the message at its first stack-frame line, so "boom\n\tat X.run" becomes
            // "boom"; the full trace is reported separately from the throwable.
            if (msg.contains("\n\tat")) {
                msg = msg.substring(0, msg.indexOf("\n\tat"));
            }
            appendKeyValue(builder, "message", escapeQuotes(msg));
        }

        if (throwable != null) {
            addThrowableFields(builder, throwable);
        }
    }

    /**
     * Writes the class name and stack trace for any throwable, then its message if present. An
     * SdkException then adds its domain, alert flag and extra fields in that order, with no check
     * against keys already written.
     */
    private void addThrowableFields(StringBuilder builder, Throwable throwable) {
        //Required fields
        appendKeyValue(builder, "exceptionClass", throwable.getClass().getName());
        appendKeyValue(builder, "stacktrace", stacktraceToString(throwable));

        //Optional fields
        if (throwable.getMessage() != null) {
            appendKeyValue(builder, "exceptionMessage", escapeQuotes(throwable.getMessage()));
        }
        if (throwable instanceof SdkException) {
            SdkException sdkException = (SdkException) throwable;
            if (sdkException.getDomain() != null) {
                appendKeyValue(builder, "domain", sdkException.getDomain().name());
            }
            // Only a true flag is written; false leaves the alert key out of the record.
            if (sdkException.shouldAlert()) {
                appendKeyValue(builder, "alert", "True");
            }
            if (sdkException.getExtraFields() != null) {
                for (ExceptionFieldToReport field : sdkException.getExtraFields()) {
                    appendKeyValue(builder, field.getKey(), field.getValue());
                }
            }
        }
    }

    /**
     * Prints the full trace, including causes, into memory and trims the trailing newline; format
     * escapes the line breaks later.
     */
    private static String stacktraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return escapeQuotes(sw.toString()).trim();
    }

    private String toLevel(int priority) {
        // For example, priority 6 (Log.ERROR) gives "ERROR", while 42 gives "DEBUG".
        return LEVELS.containsKey(priority) ? LEVELS.get(priority) : LEVELS.get(android.util.Log.DEBUG);
    }

    private void appendKeyValue(StringBuilder builder, String key, String value) {
        // The comma goes before every pair except the first, which relies on the braces being
        // added only after all pairs.
        if (builder.length() > 0)
            builder.append(",");

        builder.append("\"").append(escapeQuotes(key)).append("\": \"").append(escapeQuotes(value)).append("\"");
    }

    //<editor-fold desc="Coralogix Json create">
    private static String escapeQuotes(String str) {
        // Null becomes an empty string, so absent values still produce their key with a blank
        // value.
        if (str == null)
            return "";

        // Quotes are removed, not escaped, so say "hi" becomes say hi.
        return str.replace("\"", "");
    }

    private void addJsonMessage(StringBuilder builder, String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                appendKeyValue(builder, key, (String) json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void appendThrowable(StringBuilder builder, Throwable throwable) {
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);

            if (builder.length() > 0)
                builder.append(", ");

            builder.append("\"exception\": \"").append(escape(sw.toString())).append("\"");
        }
    }

    private void appendMessage(StringBuilder builder, String msg) {
        if (msg != null && msg.length() > 0) {
            if (builder.length() > 0)
                builder.append(", ");

            builder.append("\"message\": \"").append(escape(msg)).append("\"");
        }
    }

    private static String escape(String str) {
        // Replaces each carriage return, newline and tab with a backslash and a letter, so a
        // newline becomes the two characters \ and n.
        return str.replace("\r", "\\r").replace("\n", "\\n").replace("\t", "\\t");
    }
    //</editor-fold>

}
