/*
 * Resolves the resource's stripped path to a drawable resource id in the app package. It returns 0
 * and logs a warning when the context is null, the path is empty, or no drawable has that name.
 */
package com.talrabex.corelib.pages.resources;

import android.content.Context;
import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;

public class GlassesOnDrawableResource extends GlassesonResource {

    private static final String TAG = "GlassesOnDrawableResource";

    public GlassesOnDrawableResource(String value) {
        super(value);


    }

    public int getDrawableRes(Context context) {
        if (context == null) {
            Logger.w(TAG, "getDrawableRes received null context, return 0");
            return 0;
        }
        if (TextUtils.isEmpty(getPath())) {
            Logger.w(TAG, "getDrawableRes no file path, return 0");
            return 0;
        }
        // Example: the value "btn-next.png" is stored as "btn_next.png" and looked up as
        // "btn_next".
        int resId = context.getResources().getIdentifier(getPath(), "drawable", context.getPackageName());
        if (resId == 0) {
            Logger.w(TAG, "getDrawableRes no resource found for path [" + getPath() + "], return 0");
            return 0;
        } else {
            return resId;
        }
    }

}
