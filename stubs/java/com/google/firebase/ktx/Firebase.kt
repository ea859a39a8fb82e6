/*
 * Stand-in for Firebase's `com.google.firebase.ktx.Firebase` (the real Firebase can't start here: it needs
 * a FirebaseApp configured from merged manifests and Google's servers). Here it is only the receiver of the
 * `crashlytics` and `remoteConfig` extensions of the stand-ins beside it.
 */
package com.google.firebase.ktx

object Firebase
