/*
 * Holds the one table that maps page names to PageType entries, read by PageProvider for page and
 * handler lookup. The table is built once, when get() first runs: built-in entries first, then any
 * entries reported by PerFlavorManager are merged in. After construction, lookups are plain map
 * reads and no code here changes the table.
 */
package com.talrabex.corelib.pages;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.pages.handlers.AlertPageHandler;
import com.talrabex.corelib.pages.handlers.ContactUsFormPageHandler;
import com.talrabex.corelib.pages.handlers.DeviceCalibrationV2MatrixPageHandler;
import com.talrabex.corelib.pages.handlers.InterimResultsPageHandler;
import com.talrabex.corelib.pages.handlers.PrescriptionPageHandler;
import com.talrabex.corelib.pages.handlers.QRScanPageHandler;
import com.talrabex.corelib.pages.handlers.TutorialWithVideoPageHandler;
import com.talrabex.corelib.pages.handlers.VerificationPageHandler;
import com.talrabex.corelib.pages.handlers.VideoPageHandler;
import com.talrabex.corelib.pages.models.AlertPage;
import com.talrabex.corelib.pages.models.ContactUsFormPage;
import com.talrabex.corelib.pages.models.DeviceCalibrationV2MatrixPage;
import com.talrabex.corelib.pages.models.InterimResultsPage;
import com.talrabex.corelib.pages.models.PrescriptionPage;
import com.talrabex.corelib.pages.models.QRScanPage;
import com.talrabex.corelib.pages.models.TutorialPage;
import com.talrabex.corelib.pages.models.TutorialWithVideoPage;
import com.talrabex.corelib.pages.models.VerificationPage;
import com.talrabex.corelib.pages.models.VideoPage;
import com.talrabex.corelib.perflavor.PerFlavorManager;

import java.util.HashMap;
import java.util.Map;

public class PagesDefinitions {
    /**
     * Created on the first get() call; the flavor entries seen are those PerFlavorManager reports
     * at that moment.
     */
    private static PagesDefinitions instance;

    public static PagesDefinitions get() {
        if (instance == null) {
            instance = new PagesDefinitions();
        }
        return instance;
    }

    private Map<String, PageType> allPageTypesForFlavor;

    private PagesDefinitions() {
        allPageTypesForFlavor = getMainActionTypes();

        Map<String, PageType> perFlavorPageTypes = PerFlavorManager.get().getPerFlavorActionsManager()
                .getPerFlavorPageTypes();
        if (perFlavorPageTypes != null) {
            // putAll runs after the built-ins, so a flavor entry with the same name replaces the
            // built-in one; a null map keeps only the built-ins.
            allPageTypesForFlavor.putAll(perFlavorPageTypes);
        }
    }

    /**
     * Builds a new map on each call, keyed by each model class's simple name, which getPageHandler
     * depends on; the double-brace form makes an anonymous HashMap subclass.
     */
    private Map<String, PageType> getMainActionTypes() {
        return new HashMap<String, PageType>() {{
            put("AlertPage", new PageType("AlertPage", AlertPage.class, AlertPageHandler.class));
            put("PrescriptionPage", new PageType("PrescriptionPage", PrescriptionPage.class, PrescriptionPageHandler.class));
            put("TutorialWithVideoPage", new PageType("TutorialWithVideoPage", TutorialWithVideoPage.class, TutorialWithVideoPageHandler.class));
            put("VerificationPage", new PageType("VerificationPage", VerificationPage.class, VerificationPageHandler.class));
            put("VideoPage", new PageType("VideoPage", VideoPage.class, VideoPageHandler.class));
            put("ContactUsFormPage", new PageType("ContactUsFormPage", ContactUsFormPage.class, ContactUsFormPageHandler.class));
            put("InterimResultsPage", new PageType("InterimResultsPage", InterimResultsPage.class, InterimResultsPageHandler.class));
            // No handler class: the page can be created, but getPageHandler returns null for it.
            put("TutorialPage", new PageType("TutorialPage", TutorialPage.class, null));
            put("DeviceCalibrationV2MatrixPage", new PageType("DeviceCalibrationV2MatrixPage", DeviceCalibrationV2MatrixPage.class, DeviceCalibrationV2MatrixPageHandler.class));
            put("QRScanPage", new PageType("QRScanPage", QRScanPage.class, QRScanPageHandler.class));
        }};
    }

    /**
     * Returns null for an unknown name; name must not be null, since equals is called on it first.
     * The VerificationPage check only adds a log line.
     */
    public PageType getPageTypeForName(String name) {

        if (name.equals("VerificationPage"))
            Logger.i("tag", "VERIFYTEST getPageTypeForName");

        PageType pageType = allPageTypesForFlavor.get(name);
        return pageType;
    }
}
