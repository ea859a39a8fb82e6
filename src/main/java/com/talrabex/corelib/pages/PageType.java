/*
 * Immutable triple binding a page name to its page model class and its handler class;
 * PagesDefinitions builds the entries and PageProvider instantiates both classes by reflection.
 */
package com.talrabex.corelib.pages;

public class PageType {
    private String pageName;
    private Class<? extends IGlassesonPage> pageClass;
    /**
     * May be null, as in the TutorialPage entry; getPageHandler then returns null.
     */
    private Class<? extends IPageHandler<? extends IGlassesonPage>> pageHandlerClass;

    public PageType(String pageName, Class<? extends IGlassesonPage> pageClass,
                    Class<? extends IPageHandler<? extends IGlassesonPage>> pageHandlerClass) {
        this.pageName = pageName;
        this.pageClass = pageClass;
        this.pageHandlerClass = pageHandlerClass;
    }

    public String getPageName() {
        return pageName;
    }

    public Class<? extends IGlassesonPage> getPageClass() {
        return pageClass;
    }

    public Class<? extends IPageHandler<? extends IGlassesonPage>> getPageHandlerClass() {
        return pageHandlerClass;
    }

}
