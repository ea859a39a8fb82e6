/*
 * Video resource whose file name and string form are both the stored path without its extension.
 */
package com.talrabex.corelib.pages.resources;

public class GlassesonResourceVideo extends GlassesonResource {

    public GlassesonResourceVideo(String value) {
        super(value);
    }

    public String getFilename(){
        return getPath();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
