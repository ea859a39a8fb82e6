/*
 * Thin layer over the shared Remote Config instance: one call starts a fetch-and-activate and
 * returns LiveData for its outcome, and the other reads an active string.
 */
package com.melriro.firebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Firebase Remote Config for the host: fetchAndActivate reports once whether the fetch succeeded
 * (false on failure, never silent); getStringValue reads the active value, "" when unset.
 */
class FirebaseRemoteConfigRepository {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetchAndActivate(): LiveData<Boolean?> {
        // A new LiveData each call, holding no value until the task completes.
        val result = MutableLiveData<Boolean?>()
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            result.postValue(task.isSuccessful)
        }
        return result
    }

    fun getStringValue(key: String): String = remoteConfig.getString(key)
}
