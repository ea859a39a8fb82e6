/*
 * Turns a page name into a new page object, and a page into a new handler, through the
 * name-to-PageType table in PagesDefinitions. Both lookups log an error and return null on an
 * empty name, an unknown name, a null class in the PageType or a failed reflective creation, so
 * callers must check for null. Each call builds a fresh instance by reflection, which needs an
 * accessible no-argument constructor.
 */
package com.talrabex.corelib.pages;

import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;

public class PageProvider {
    private static final String TAG = "PageProvider";

    private static PageProvider mInstance;

    /**
     * Created lazily on the first call and reused after; it holds no state of its own.
     */
    public static PageProvider get() {
        if (mInstance == null) {
            mInstance = new PageProvider();
        }

        return mInstance;
    }

    public GlassesonPage getPage(String pageName) {
        // get page type from string
        if (TextUtils.isEmpty(pageName)) {
            Logger.e(TAG, "getPage received empty page name");
            return null;
        }

        Logger.v(TAG, "getPage " + pageName);
        PageType pageType = PagesDefinitions.get().getPageTypeForName(pageName);
        if (pageType == null) {
            Logger.e(TAG, "getPage [" + pageName + "] pageType not found");
            return null;
        }

        // get class by page type
        Class pageClass = pageType.getPageClass();
        if (pageClass == null) {
            Logger.e(TAG, "getPage [" + pageName + "] got null page class");
            return null;
        }

        // create page object from class
        GlassesonPage newPage = null;
        try {
            // If newInstance fails, the catch only logs and newPage stays null.
            newPage = (GlassesonPage) pageClass.newInstance();
        } catch (InstantiationException e) {
            Logger.e(TAG, "getPage InstantiationException for class " + pageName);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "getPage IllegalAccessException for class " + pageName);
        }

        return newPage;
    }

    public IPageHandler getPageHandler(GlassesonPage page) {
        if (page == null) {
            Logger.e(TAG, "getPageHandler received null BaseAction");
            return null;
        }

        // The handler is found by the page's simple class name, so it works only when that name is
        // a table key; the built-in keys equal their class names, e.g. AlertPage. For TutorialPage
        // the handler class is null, so this method returns null.
        String pageName = page.getClass().getSimpleName();
        Logger.v(TAG, "getPageHandler for page " + pageName);

        PageType pageType = PagesDefinitions.get().getPageTypeForName(pageName);
        if (pageType == null) {
            Logger.e(TAG, "getPageHandler [" + pageName + "] pageType not found");
            return null;
        }

        Class pageHandlerClass = pageType.getPageHandlerClass();
        if (pageHandlerClass == null) {
            Logger.e(TAG, "getPageHandler [" + pageName + "] got null page handler class");
            return null;
        }

        IPageHandler pageHandler = null;
        try {
            pageHandler = (IPageHandler) pageHandlerClass.newInstance();
        } catch (InstantiationException e) {
            Logger.e(TAG, "getPageHandler InstantiationException", e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "getPageHandler IllegalAccessException", e);
        }

        return pageHandler;
    }

}
