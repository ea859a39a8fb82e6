/*
 * Screen where the user picks a laptop or desktop, or says they have no computer. The
 * FlowLauncherViewModel is scoped to the host activity, so its state is shared with other
 * fragments there. It must be set in onCreate before onViewCreated uses it. The view then reports
 * a page view, fills its texts from TextAssetsManager by key and wires the listeners. A screen
 * click restyles the tapped button and passes the matching ScreenType to the view model. The "no
 * computer" text calls onReminderBtnClicked instead.
 */
package com.talrabex.corelib.ui.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talrabex.corelib.R
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.databinding.MelriroButtonWithImageAndTextBinding
import com.talrabex.corelib.databinding.MelriroSdkFragmentScreenSelectorBinding
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.ui.viewmodels.FlowLauncherViewModel

class ScreenSelectorFragment : Fragment() {

    private lateinit var binding: MelriroSdkFragmentScreenSelectorBinding
    private lateinit var flowLauncherViewModel: FlowLauncherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            // Passing the activity as the ViewModelStoreOwner returns the same instance that other
            // fragments of this activity receive.
            flowLauncherViewModel = ViewModelProvider(this).get(FlowLauncherViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MelriroSdkFragmentScreenSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on each view creation, so coming back from the back stack reports the page
        // view again.
        flowLauncherViewModel.reportToMixPanel("pv mobile screen type selection", "", MixpanelEventType.PV)
        initViews()
        initClickListeners()
    }

    /**
     * Every label is fetched by string key on each call rather than cached. The button images come
     * from local drawables.
     */
    fun initViews() {
        binding.tvTitle.text = TextAssetsManager.get(activity).getStringResource("screenSelectorPage_title")
        binding.tvSubTitle.text = TextAssetsManager.get(activity).getStringResource("screenSelectorPage_subtitle")
        binding.laptopButton.tvButton.text = TextAssetsManager.get(activity).getStringResource("screenSelectorPage_laptopButton")
        binding.desktopButton.tvButton.text = TextAssetsManager.get(activity).getStringResource("screenSelectorPage_desktopButton")
        val strNoComp = TextAssetsManager.get(activity).getStringResource("screenSelectorPage_dontHaveAComputerButton")
        val content = SpannableString(strNoComp)
        // The underline spans the whole text. For a 20-character string that is 0 to 20, and an
        // empty string gets an empty span.
        content.setSpan(UnderlineSpan(), 0, strNoComp.length, 0)
        binding.tvNoComp.text = content
        binding.laptopButton.ivImage.setImageResource(R.drawable.ic_laptop_screen)
        binding.desktopButton.ivImage.setImageResource(R.drawable.ic_desktop_screen)
    }

    private fun initClickListeners() {
        binding.tvNoComp.setOnClickListener {
            flowLauncherViewModel.onReminderBtnClicked(requireActivity())
        }

        binding.laptopButton.root.setOnClickListener {
            // Only the tapped button is restyled. The other button keeps whatever style it already
            // had.
            onComputerClicked(binding.laptopButton)
            flowLauncherViewModel.onScreenClick(requireActivity(), ScreenType.LAPTOP)
        }
        binding.desktopButton.root.setOnClickListener {
            onComputerClicked(binding.desktopButton)
            flowLauncherViewModel.onScreenClick(requireActivity(), ScreenType.DESKTOP)
        }
    }

    private fun onComputerClicked(button: MelriroButtonWithImageAndTextBinding) {
        button.ivBorder.setImageResource(R.drawable.melriro_sdk_clicked_btn_border)
        // When the fragment is detached, context is null, so the text colour is skipped but the
        // border still changes.
        context?.let {
            button.tvButton.setTextColor(
                ContextCompat.getColorStateList(
                    it,
                    R.color.GLASSESON_CONFIG_COLOR_PRIMARY,
                ),
            )
        }
    }
}
