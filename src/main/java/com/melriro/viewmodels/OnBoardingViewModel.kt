/*
 * Adds to the shared SDK view model a step that saves onboarding as finished in host preferences.
 */
package com.melriro.viewmodels

import android.content.Context

import com.melriro.utils.HostPreferences

class OnBoardingViewModel : GlassesOnViewModel() {

	fun onBoardingFinished(context: Context) {
		// Store in preferences
		HostPreferences.setOnboardingFinished(true)
		HostPreferences.setEverOpenedIntercom(false)
	}
}
