/*
 * Starts a flow: it sets its layout, hands the launching intent to FlowLauncherViewModel to set
 * the current flow, and then shows a FlowLauncherFragment in fragment_container without
 * animations.
 */
package com.talrabex.corelib.ui.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.utils.ViewUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.ui.fragments.FlowLauncherFragment
import com.talrabex.corelib.ui.viewmodels.FlowLauncherViewModel

class FlowLauncherActivity : BaseActivity() {
    private lateinit var flowLauncherViewModel: FlowLauncherViewModel
    private val TAG = FlowLauncherActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_flow_launcher)
        Logger.i(TAG, "FlowLauncherActivity: onCreate")
        flowLauncherViewModel = ViewModelProvider(this).get(FlowLauncherViewModel::class.java)
        // The flow is set from the intent before the fragment is added, and the view model is
        // scoped to this activity.
        flowLauncherViewModel.setCurrentFlow(intent)

        ViewUtils.displayAndAnimateFragment(this, FlowLauncherFragment(), R.id.fragment_container, 0, 0)
    }
}
