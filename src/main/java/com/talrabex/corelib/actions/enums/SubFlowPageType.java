/*
 * Maps sub-flow page names to constants, and with no Gson annotations here, typeFromString is how
 * a string becomes a constant.
 */
package com.talrabex.corelib.actions.enums;

public enum SubFlowPageType {

    LENSES_PAGE("LensesOnDevicePage"),
    GO_EYES_PAGE("GoEyesPage"),
    FFC_PAGE("FfcPage");

    private String type;

    SubFlowPageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Compares against the page strings, not the constant names: "goeyespage" gives GO_EYES_PAGE,
     * while "GO_EYES_PAGE" gives null.
     */
    public static SubFlowPageType typeFromString(String raw) {
        for (SubFlowPageType subFlowPageType : SubFlowPageType.values()) {
            if (subFlowPageType.getType().equalsIgnoreCase(raw)) {
                return subFlowPageType;
            }
        }
        return null;
    }
}
