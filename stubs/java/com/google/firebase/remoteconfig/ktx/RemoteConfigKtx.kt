/*
 * Stand-in for Remote Config's Kotlin extension `Firebase.remoteConfig`: returns the FirebaseRemoteConfig
 * stand-in of the running application (values from a local JSON file, see FirebaseRemoteConfig).
 */
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
