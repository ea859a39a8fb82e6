/*
 * Builds a Context whose resources use the language stored in host preferences, and separately
 * reads the device's primary system language. The stored value is either a bare language or a
 * language and country joined by an underscore. setLocale splits it, makes it the JVM default
 * locale and returns a new configuration context, or returns the given context unchanged if
 * anything throws.
 */
package com.melriro.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.talrabex.commons.logs.Logger;
import com.melriro.utils.HostPreferences;

import java.util.Locale;

public class LocaleHelper {
    private final static String TAG = LocaleHelper.class.getSimpleName();

    public static String getDeviceSystemLocale() {
        // Takes the first entry of the system locale list and keeps only its language code.
        String dewviceLocale = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        return dewviceLocale;
    }

    public static String getLocale() {
        return HostPreferences.INSTANCE.getLocale();
    }

    public static Context setLocale(Context context) {
        Context resultContext = context;
        try {
            resultContext = setLocale(context, getLocale());
        } catch (Exception error){
            Logger.e(TAG, "setLocale error", error);
        }

        return resultContext;
    }

    private static Context setLocale(Context context, String languageAndCountry) {
        String language = languageAndCountry;
        String country = "";

        // Splits at the first underscore: "pt_BR" gives language "pt" and country "BR", while "de"
        // keeps the country empty.
        int locationSplitter = languageAndCountry.indexOf("_");
        if (locationSplitter != -1) {
            language = languageAndCountry.substring(0, locationSplitter);
            country = languageAndCountry.substring(locationSplitter + 1);
        }

        Logger.d(TAG,"setLocale with locale " + language + country);

        Locale locale = new Locale(language, country);
        // Changes the process-wide default, so Locale.getDefault callers outside the returned
        // context see it too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy so the original context's configuration is left as it was.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }
}
