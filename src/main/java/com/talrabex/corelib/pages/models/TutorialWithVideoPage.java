/*
 * Parses a combined page whose JSON holds a "tutorial_page" object and a "video_page" object. It
 * fills the inherited fields first, then builds a TutorialPage and a VideoPage from those two
 * objects, and reports itself as a web page.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.IGlassesonPage;

public class TutorialWithVideoPage extends GlassesonPage implements IGlassesonPage {
    private static final String TAG = "TutorialWithVideoPage";

    @SerializedName("id")
    public String id;
    private VideoPage videoPage;
    private TutorialPage tutorialPage;

    public TutorialPage getTutorialPage() {
        return tutorialPage;
    }

    public VideoPage getVideoPage() {
        return videoPage;
    }


    @Override
    public void parseJson(JsonObject data) {
        super.parseJson(data);
        this.setId(String.valueOf(data.get("id")));

        // Each nested key is read with a direct cast, so a present value must be a JSON object or
        // the cast throws ClassCastException.
        JsonObject jsonTutorialPage = (JsonObject) data.get("tutorial_page");
        tutorialPage = new TutorialPage();
        tutorialPage.parseJson(jsonTutorialPage);

        JsonObject jsonVideoPage = (JsonObject) data.get("video_page");
        videoPage = new VideoPage();
        videoPage.parseJson(jsonVideoPage);
    }

    @Override
    public boolean isWebPage() {
        return true;
    }
}
