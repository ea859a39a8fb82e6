/*
 * Shows the launch screen while the app sets itself up, then moves on to the next screen. onCreate
 * starts analytics, applies configuration carried by the launch intent, sets the font and builds
 * the view, then asks the view model for remote config. Once that data arrives, the SDK and app
 * services are initialized, and the init listener chooses flow selection, onboarding or an error
 * alert. A reminder notification is scheduled whenever the screen stops and removed whenever it
 * resumes.
 */
package com.melriro.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.ui.fonts.FontsManager
import com.talrabex.corelib.fastEnvironment.FastEnvironmentHandler
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException
import com.talrabex.corelib.sdk.config.ExternalConfigIntentHandler
import com.melriro.managers.BuildConfigWrapper
import com.melriro.models.ProgressBarModel
import com.melriro.utils.HostPreferences
import com.melriro.viewmodels.SplashViewModel

class SplashActivity : AppCompatActivity() {

    private val TAG = "SplashActivity"
    private lateinit var splashViewModel: SplashViewModel

    private var isRequestingPermission: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        splashViewModel = ViewModelProvider(this).get(
            SplashViewModel::class.java)

        // Analytics are initialized first so the page-view event sent on the next line can be
        // recorded.
        splashViewModel.initAnalytics(applicationContext)
        splashViewModel.sendAnalyticsEvent(this, "splash page view")

        // Both handlers read the launch intent, and they run before remote config is fetched and
        // before the SDK is initialized.
        ExternalConfigIntentHandler.get().handle(applicationContext, intent)
        FastEnvironmentHandler.parseFastEnvironment(applicationContext, intent)

        FontsManager.getInstance().setFont(BuildConfigWrapper.appBaseFont)

        setContentView(R.layout.activity_splash)

        initView()
        fetchFBRemoteConfigData()
    }

    override fun onResume() {
        super.onResume()

        splashViewModel.removeUnfinishedFlowNotification(this)
    }

    override fun onStop() {
        super.onStop()

        // Paired with the removal in onResume: leaving the screen schedules the unfinished-flow
        // reminder, and coming back clears it, on every stop and resume.
        splashViewModel.unfinishedFlowSchedulePushNotification(this)
    }

    private fun initView() {
        val pbLoading : ProgressBar = findViewById(com.talrabex.lensespd.R.id.pbLoading)

        // The bar is visible only while the model is non-null and RUNNING. For example,
        // maxProgress 100 and currentProgress 40 show it 40 percent full. A null model or any
        // other state hides it.
        splashViewModel.getProgressObservable().observe(
            this,
            Observer { progressBarModel ->
                if (progressBarModel != null && progressBarModel.state == ProgressBarModel.State.RUNNING) {
                    pbLoading.visibility = View.VISIBLE
                    pbLoading.max = progressBarModel.maxProgress
                    pbLoading.progress = progressBarModel.currentProgress
                } else {
                    pbLoading.visibility = View.GONE
                }
            }
        )

        val ivLogo: ImageView = findViewById(com.talrabex.lensespd.R.id.iv_logo)

        ivLogo.startAnimation(AnimationUtils.loadAnimation(this@SplashActivity, R.anim.fade_in))

        val ivCeMd : ImageView = findViewById(com.talrabex.lensespd.R.id.iv_ce_md)

        if (splashViewModel.showRegulationSymbols()) {
            ivCeMd.visibility = View.VISIBLE
        } else {
            ivCeMd.visibility = View.GONE
        }
    }

    private fun fetchFBRemoteConfigData() {
        // SDK initialization waits on this LiveData. The emitted value is ignored, and each
        // emission calls initSDKAndAppServices.
        splashViewModel.fetchFBRemoteConfigData(this).observe(
            this,
            {
                initSDKAndAppServices()
            })
    }

    private fun initSDKAndAppServices() {
        splashViewModel.sendAnalyticsEvent(this, "start sdk init")
        splashViewModel.initSDKAndAppServices(
            this,
            object : GlassesOnSdkInitializeListener {
                // The list of supported flows is not used; only the onboarding flag decides where
                // the user goes.
                override fun onSuccess(isFlowSupportedObjectList: MutableList<IsFlowSupportedObject>?) {
                    // Once onboarding has finished the user goes straight to flow selection.
                    if (HostPreferences.isOnboardingFinished()) {
                        startActivity(Intent(this@SplashActivity, SelectionFlowActivity::class.java))
                    } else {
                        startActivity(Intent(this@SplashActivity, OnBoardingActivity::class.java))
                    }

                    splashViewModel.sendAnalyticsEvent(this@SplashActivity, "app launched")

                    // Removes the splash from the back stack so Back does not return to it.
                    finish()
                }

                override fun onFailure(glassesOnSdkInitializeException: GlassesOnSdkInitializeException?) {
                    val intent = Intent(this@SplashActivity, AlertActivity::class.java)
                    // Sends the failure reason to AlertActivity under the init-failure key; the
                    // selection page uses a separate key for open failures.
                    intent.putExtra("ALERT_PARAM_INIT_FAILURE_REASON", glassesOnSdkInitializeException!!.failureReason)
                    startActivity(intent)
                    finish()
                }
            }
        )
    }
}
