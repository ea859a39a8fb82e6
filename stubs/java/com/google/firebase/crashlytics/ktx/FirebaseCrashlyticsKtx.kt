/*
 * Stand-in for Crashlytics' Kotlin extension `Firebase.crashlytics`: returns the in-memory
 * FirebaseCrashlytics stand-in of the running application.
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
