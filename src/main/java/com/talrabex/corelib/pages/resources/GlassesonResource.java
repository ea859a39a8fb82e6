/*
 * Holds a resource name from page JSON with dashes turned into underscores. It returns the name
 * either as stored or with its extension removed for lookups among app resources.
 */
package com.talrabex.corelib.pages.resources;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlassesonResource implements Serializable {
    @SerializedName("value")
    private String path;

    private boolean exist;

    public GlassesonResource(String value) {
        // The value must not be null, since replace is called on it.
        this.path = value.replace('-', '_');
    }

    @Deprecated
    public String getPath() {
        return this.removeExtension(path);
    }

    public String getValue() {
        return this.path;
    }

    public boolean isExist(Context context) {
        // Looks up the stored path with its extension removed, as getPath does.
        int resourceId =
                context.getResources().getIdentifier(this.removeExtension(path), "raw", context.getPackageName());
        return resourceId != 0;
    }

    private String removeExtension(String filePath) {
        // Cuts at the first dot, so "intro.v2.mp4" becomes "intro"; a null or dotless path is
        // returned unchanged.
        if (filePath != null && filePath.contains(".")) {
            return filePath.substring(0, filePath.indexOf("."));
        } else {
            return filePath;
        }
    }
}
