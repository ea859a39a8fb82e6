/*
 * Callback for a menu item click, given the Activity and item.
 */
package com.talrabex.corelib.sdk.api;

import android.app.Activity;
import android.view.MenuItem;

public interface GlassesOnMenuItemClickListener {

    void onMenuItemClick(Activity context, MenuItem menuItem);
}
