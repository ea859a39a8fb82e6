/*
 * Holds one analytics event: a title, an event type, an inner title, a category and an optional
 * string map of extra data. It can be built from a Gson JsonObject, from four or five plain
 * strings, or from the two enums, and every path ends in one of the string constructors. The four
 * annotated fields map to JSON keys of the same name, while extraData has no annotation and is
 * only set through a constructor or setExtraData.
 */
package com.talrabex.corelib.sdk.analytics.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MixpanelEvent implements Serializable {
    //Event Name
    @SerializedName("title")
    private String title;

    //Event Type
    @SerializedName("eventType")
    private String eventType;

    //Event Inner name
    @SerializedName("innerTitle")
    private String innerTitle;

    //Event category
    @SerializedName("category")
    private String category;

    //Data to mixpanel
    private HashMap<String, String> extraData;

    public String getTitle() {
        return title;
    }

    public String getEventType() {
        return eventType;
    }

    public String getInnerTitle() {
        return innerTitle;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Passes each key's JsonElement to the private constructor, or null when the key is absent;
     * extraData stays null on this path.
     */
    public MixpanelEvent(JsonObject jsonObject) {
        this(jsonObject.has("title") ? jsonObject.get("title") : null, jsonObject.has("eventType") ? jsonObject.get("eventType") : null,
                jsonObject.has("innerTitle") ? jsonObject.get("innerTitle") : null, jsonObject.has("category") ? jsonObject.get("category") : null);
    }

    private MixpanelEvent(JsonElement title,
                          JsonElement eventType,
                          JsonElement innerTitle,
                          JsonElement category) {
        // Turns an absent key or a JSON null into an empty string, otherwise calls getAsString.
        // For example {"title":"Home","category":null} yields title "Home" and empty eventType,
        // innerTitle and category.
        this(title != null && (title == null || !title.isJsonNull()) ? title.getAsString() : "",
                eventType != null && (eventType == null || !eventType.isJsonNull()) ? eventType.getAsString() : "",
                innerTitle != null && (innerTitle == null || !innerTitle.isJsonNull()) ? innerTitle.getAsString() : "",
                category != null && (category == null || !category.isJsonNull()) ? category.getAsString() : "");
    }

    public MixpanelEvent(String title,
                         String eventType,
                         String innerTitle,
                         String category) {
        this.title = title;
        this.eventType = eventType;
        this.innerTitle = innerTitle;
        this.category = category;
    }

    public MixpanelEvent(String title,
                         String eventType,
                         String innerTitle,
                         String category,
                         HashMap<String, String> extraData) {
        this.title = title;
        this.eventType = eventType;
        this.innerTitle = innerTitle;
        this.category = category;
        this.extraData = extraData;
    }

    public MixpanelEvent(String title,
                         MixpanelEventType eventType,
                         String innerTitle,
                         MixpanelCategory category) {
        // Stores the enum constant names, not their lowercase type strings, so PV is stored as
        // "PV" and CRITICAL as "CRITICAL"; a null enum argument throws NullPointerException at
        // name().
        this(title, eventType.name(), innerTitle, category.name());
    }

    public MixpanelEvent(String title,
                         MixpanelEventType eventType,
                         String innerTitle,
                         MixpanelCategory category,
                         HashMap<String, String> extraData) {
        // Same enum-name conversion as the four-argument constructor, with the extra-data map
        // stored as passed.
        this(title, eventType.name(), innerTitle, category.name(), extraData);
    }

    /**
     * Returns the stored map itself, not a copy; it is null unless a constructor or setter
     * supplied one.
     */
    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public void setExtraData(HashMap<String, String> extraData) {
        this.extraData = extraData;
    }
}
