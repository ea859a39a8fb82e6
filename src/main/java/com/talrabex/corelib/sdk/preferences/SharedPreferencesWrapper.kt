/*
 * Wraps one Android SharedPreferences with typed getters and setters, plus JSON storage for
 * objects through Gson. Every setter opens an editor, writes or removes one key and calls apply(),
 * so the new value is visible to getters at once while the disk write happens asynchronously.
 * Objects become JSON strings on write. On read they are rebuilt from either a Class or a
 * reflective Type, and only the Type path catches parse errors.
 */
package com.talrabex.corelib.sdk.preferences

import android.text.TextUtils
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.GeneralSdkException
import com.talrabex.commons.managers.GsonManager
import java.lang.reflect.Type

class SharedPreferencesWrapper {
    /**
     * This must be assigned before any method runs; as a lateinit property, touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: android.content.SharedPreferences
    val TAG: String = SharedPreferencesWrapper::class.java.name

    /**
     * With Android's editor, putString with a null value removes the key, so
     * getStringPreferenceOrNull then returns null.
     */
    fun setStringPreference(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getStringPreferenceOrNull(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun getStringPreference(key: String, defaultValue: String): String {
        // getString returns defaultValue for a missing key; the elvis operator only narrows the
        // platform type to a non-null String.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun setStringSetPreference(key: String, value: Set<String?>?) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(key, value)
        editor.apply()
    }

    /**
     * Android's returned set must not be changed in place, so callers should copy it before
     * editing.
     */
    fun getStringSetPreference(key: String, defaultValue: Set<String?>?): MutableSet<String>? {
        return sharedPreferences.getStringSet(key, defaultValue)
    }

    fun setBooleanPreference(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun setLongPreference(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLongPreference(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun setIntPreference(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getIntPreference(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun setFloatPreference(key: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun getFloatPreference(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    /**
     * Same steps as setTypedPreference. Gson turns a null obj into the text "null", which reads
     * back as null.
     */
    fun <T> setObjectPreference(key: String, obj: T) {
        val gsonManager: GsonManager = GsonManager.getInstance()
        setStringPreference(key, gsonManager.getGson().toJson(obj))
    }

    /**
     * Parse failures are not caught here, so malformed JSON throws to the caller, unlike
     * getTypedPreference.
     */
    fun <T> getObjectPreference(key: String, tClass: Class<T>): T? {
        val json = getStringPreferenceOrNull(key)
        // A missing key and an empty string both return null without calling Gson.
        if (json != null && !TextUtils.isEmpty(json)) {
            val gsonManager: GsonManager = GsonManager.getInstance()
            return gsonManager.getGson().fromJson(json, tClass)
        }
        return null
    }

    fun <T> setTypedPreference(key: String, obj: T) {
        val gsonManager: GsonManager = GsonManager.getInstance()
        setStringPreference(key, gsonManager.getGson().toJson(obj))
    }

    /**
     * A Type can describe generic targets such as a List of some class, which a Class cannot, and
     * the result is cast to T without a check.
     */
    fun <T> getTypedPreference(key: String, type: Type): T? {
        val json = getStringPreferenceOrNull(key)
        var obj: T? = null
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                val gsonManager: GsonManager = GsonManager.getInstance()
                obj = gsonManager.getGson().fromJson(
                    json,
                    type
                )
            } catch (e: Exception) {
                // A parse error is logged and obj stays null, so callers see bad JSON the same way
                // as a missing key.
                Logger.e(TAG, e.message, GeneralSdkException(e.message))
            }
        }
        return obj
    }

    fun removePreference(key: String) {
        // After removal, every getter for this key returns the default its caller passes.
        sharedPreferences.edit().remove(key).apply()
    }
}
