/*
 * Groups the label sets for the two tables, parsed by Gson from the copyGlass and pd keys; each is
 * null when its key is absent.
 */
package com.talrabex.corelib.pages.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrescriptionTableResources implements Serializable {

    @SerializedName("copyGlass")
    private CopyGlassTableResources copyGlassTableResources;

    @SerializedName("pd")
    private PdTableResources pdTableResources;

    public CopyGlassTableResources getCopyGlassTableResources() {
        return copyGlassTableResources;
    }

    public PdTableResources getPdTableResources() {
        return pdTableResources;
    }
}
