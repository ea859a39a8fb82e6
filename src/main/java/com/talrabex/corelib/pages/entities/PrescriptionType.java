/*
 * Maps each prescription kind to a view-name string.
 */
package com.talrabex.corelib.pages.entities;

public enum PrescriptionType{
    PD("PdPrescriptionView"),
    PD_LENSES("FullPrescriptionView");

    private String type;

    PrescriptionType(String type){
        this.type = type;
    }

    /**
     * Case-insensitive match, e.g. "fullprescriptionview" gives PD_LENSES; no match, including
     * null input, returns null.
     */
    public static PrescriptionType typeFromString(String type) {
        for (PrescriptionType t: PrescriptionType.values()) {
            if (t.getType().equalsIgnoreCase(type)){
                return t;
            }
        }
        return null;
    }

    public String getType(){
        return type;
    }
}
