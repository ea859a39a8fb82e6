/*
 * Handler contract: acts on one page of type T inside an Activity.
 */
package com.talrabex.corelib.pages;

import android.app.Activity;

public interface IPageHandler<T extends IGlassesonPage> {
    void handle(Activity activity, T page);
}
