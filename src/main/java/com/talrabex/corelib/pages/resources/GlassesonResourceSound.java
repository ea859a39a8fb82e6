/*
 * Sound resource whose file name and string form are both the stored path without its extension.
 */
package com.talrabex.corelib.pages.resources;

public class GlassesonResourceSound extends GlassesonResource {

    public GlassesonResourceSound(String value) {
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
