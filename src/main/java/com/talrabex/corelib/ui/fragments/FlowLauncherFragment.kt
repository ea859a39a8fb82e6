/*
 * Runs the setup intro screen: it shows animated stage cards picked for the current flow, then
 * downloads assets with a progress bar, and finally reveals a Continue button. onCreate gets a
 * view model shared with the host activity, and onViewCreated reports a page view, builds every
 * view in initView, then starts the animation queue. When the queue's listener reports that every
 * queued stage has finished, startDownloadAssets begins observing download progress. It shows the
 * loading container while progress arrives and swaps it for the faded-in button on completion. The
 * queue must be filled inside initView before animateView runs.
 */
package com.talrabex.corelib.ui.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.corelib.R
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.databinding.MelriroSdkFragmentFlowLauncherBinding
import com.talrabex.corelib.databinding.MelriroSdkFragmentFlowLauncherStageBinding
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.ui.models.AnimatedFlowStage
import com.talrabex.corelib.ui.models.FlowStageModel
import com.talrabex.corelib.ui.models.ProgressModel
import com.talrabex.corelib.ui.utils.animation.OneByOneAnimationViewHandler
import com.talrabex.corelib.ui.viewmodels.FlowLauncherViewModel

class FlowLauncherFragment : Fragment() {

    /**
     * Assigned in onCreateView and read only from onViewCreated onward, so any use before the view
     * exists throws.
     */
    private lateinit var binding: MelriroSdkFragmentFlowLauncherBinding
    private var assetsLoadingView: View? = null
    /**
     * Scoped to the host activity through ViewModelProvider(it), so fragments of the same activity
     * share one instance; assigned only when activity is non-null.
     */
    private lateinit var flowLauncherViewModel: FlowLauncherViewModel
    /**
     * The stage fields stay null until the build methods called from initView assign them.
     */
    private var pairingAnimationView: AnimatedFlowStage? = null
    private var scalingAnimationView: AnimatedFlowStage? = null
    private var scanningAnimationView: AnimatedFlowStage? = null
    private var progressBar: ProgressBar? = null
    /**
     * Holds the stage queue for the whole fragment; its completion listener is attached in
     * buildAnimationSetForFlow.
     */
    private val oneByOneAnimationViewHandler: OneByOneAnimationViewHandler =
        OneByOneAnimationViewHandler()
    private var scanningLightAnimationView: AnimatedFlowStage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also {
            flowLauncherViewModel = ViewModelProvider(it).get(FlowLauncherViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MelriroSdkFragmentFlowLauncherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded before any view content is set, so the page view is logged even if later setup
        // fails.
        flowLauncherViewModel.reportToMixPanel("pv mobile setup start", "", MixpanelEventType.PV)
        // initView fills the animation queue, so animateView must come after it or nothing would
        // be queued to play.
        initView()
        animateView()
    }

    private fun initView() {
        binding.tvMainTitle.text =
            TextAssetsManager.get(activity).getStringResource("downloadPage_title")
        // All four stage views are built whatever the flow; buildAnimationSetForFlow later picks
        // which of them are queued.
        buildParingAnimation()
        buildScalingAnimation()
        buildScanningAnimation()
        buildScanningLightAnimation()
        binding.tvUseInstruction.text =
            TextAssetsManager.get(activity).getStringResource("downloadPage_voiceInstructions")
        ColorCustomizationHandler.replaceTextColor(binding.tvUseInstruction)
        // The lambda ignores the context and only uses the let as a guard that the fragment is
        // attached before recoloring.
        context?.let {
            val drawableResId = R.drawable.ic_speaker
            ColorCustomizationHandler.findAndReplaceImageVectorColor(drawableResId, binding.ivSpeaker)
        }
        initContinueBtn()
        initDisclaimerText()
        initAssetsLoadingView()
        // Must run after the four build methods, because it reads the stage fields they assign.
        buildAnimationSetForFlow()
    }


    private fun buildAnimationSetForFlow () {

        // Setting this listener is what starts the asset download, so the download waits until the
        // queued stages have finished animating.
        oneByOneAnimationViewHandler.setListener(object : OneByOneAnimationViewHandler.AnimatedObjectListener {
            override fun onAllAnimationsCompleted() {
                startDownloadAssets()
            }
        })
        // The flow decides which stages are added and in what order. For example, PUPILS_DISTANCE
        // queues scaling then light (two stages), LENSES_MULTI_FOCAL queues pairing then scanning
        // and skips scaling, and the five listed lens flows plus any other value queue pairing,
        // scaling and scanning.
        when (flowLauncherViewModel.glassesOnSdkFlow) {
            GlassesOnSdkFlow.LENSES_MULTI_FOCAL -> {
                // Each null check skips a stage whose view field was never assigned, so the
                // non-null assertions that follow cannot fail.
                if (pairingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(pairingAnimationView!!)
                }
                if (scanningAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scanningAnimationView!!)
                }
            }
            GlassesOnSdkFlow.LENSES_AND_PUPILS, GlassesOnSdkFlow.LENSES_AND_PUPILS_V2, GlassesOnSdkFlow.DEVICE_CALIBRATION, GlassesOnSdkFlow.LENSES, GlassesOnSdkFlow.EYES -> {
                if (pairingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(pairingAnimationView!!)
                }
                if (scalingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scalingAnimationView!!)
                }
                if (scanningAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scanningAnimationView!!)
                }
            }
            GlassesOnSdkFlow.PUPILS_DISTANCE, GlassesOnSdkFlow.FACE_DISTANCE_CALIBRATION -> {
                if (scalingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scalingAnimationView!!)
                }
                if (scanningLightAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scanningLightAnimationView!!)
                }
            }

            else -> {
                if (pairingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(pairingAnimationView!!)
                }
                if (scalingAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scalingAnimationView!!)
                }
                if (scanningAnimationView != null) {
                    oneByOneAnimationViewHandler.add(scanningAnimationView!!)
                }
            }
        }

    }

    private fun buildParingAnimation () {
        val multifocalComputerTitle =
            TextAssetsManager.get(activity).getStringResource("downloadPage_multifocal_computer_title")
        var multifocalComputerReason =
            TextAssetsManager.get(activity).getStringResource("downloadPage_multifocal_computer_reason")
        // Wrapped as a SpannableString so FlowStageModel receives the same kind of text as the
        // scanning stage, whose subtitle comes from the view model.
        val multifocalComputerReasonSpannable = SpannableString(multifocalComputerReason)
        pairingAnimationView = initStageView(
            binding.lPairing,
            FlowStageModel(
                multifocalComputerTitle,
                multifocalComputerReasonSpannable,
                R.drawable.ic_for_pairing
            )
        )
    }

    private fun buildScalingAnimation () {
        val multifocalCardTitle =
            TextAssetsManager.get(activity).getStringResource("downloadPage_card_title")
        val multifocalCardReason =
            TextAssetsManager.get(activity).getStringResource("downloadPage_multifocal_card_reason")
        val multifocalCardReasonSpannable = SpannableString(multifocalCardReason)
        scalingAnimationView = initStageView(
            binding.lScaling,
            FlowStageModel(multifocalCardTitle, multifocalCardReasonSpannable, R.drawable.ic_for_scaling)
        )
    }

    private fun buildScanningAnimation () {
        val multifocalGlassesTitle =
            TextAssetsManager.get(activity).getStringResource("downloadPage_glasses_title")
        // Unlike the other stages, this subtitle text is produced by the view model, which needs
        // the activity to build it.
        val multifocalGlassesReasonSpannable = flowLauncherViewModel.getMultifocalLensesText(requireActivity())
        scanningAnimationView = initStageView(
            binding.lScanning,
            FlowStageModel(
                multifocalGlassesTitle,
                multifocalGlassesReasonSpannable,
                R.drawable.ic_for_scanning_glasses
            )
        )
    }

    private fun buildScanningLightAnimation () {
        val lightTitle =
            TextAssetsManager.get(activity).getStringResource("downloadPage_light_title")
        val lightReason =
            TextAssetsManager.get(activity).getStringResource("downloadPage_light_reason")
        val lightReasonSpannable = SpannableString(lightReason)
        // for light we use pupils distance icon
        scanningLightAnimationView = initStageView(
            binding.lScanningLight,
            FlowStageModel(
                lightTitle,
                lightReasonSpannable,
                R.drawable.ic_pd_for_scanning
            )
        )
    }


    /**
     * Fills one included stage layout from the model and wraps its root, title, subtitle and icon
     * in an AnimatedFlowStage for the queue; the binding parameter shadows the fragment's own
     * binding field.
     */
    private fun initStageView(
        binding: MelriroSdkFragmentFlowLauncherStageBinding,
        flowStageModel: FlowStageModel
    ): AnimatedFlowStage {
        binding.tvTitle.text = flowStageModel.title
        binding.tvSubtitle.text = flowStageModel.subTitle
        ColorCustomizationHandler.replaceTextColor(binding.tvSubtitle)
        // Makes clickable spans in the subtitle respond to taps.
        binding.tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
        binding.ivIcon.setImageResource(flowStageModel.resInt)
        context?.let {
            // The icon is first set from the resource id, and the same id is then used to recolor
            // the displayed vector.
            val drawableResId = flowStageModel.resInt
            ColorCustomizationHandler.findAndReplaceImageVectorColor(drawableResId, binding.ivIcon)
        }
            // requireActivity throws if the fragment is detached when a stage is built.
            return AnimatedFlowStage(
                requireActivity(),
                binding.root,
                binding.tvTitle,
                binding.tvSubtitle,
                binding.ivIcon,
            )
    }

    private fun initContinueBtn () {
        binding.btnContinue.text = TextAssetsManager.get(activity).getStringResource("downloadPage_multifocal_button")
        ColorCustomizationHandler.replaceViewBackgroundTintColor(binding.btnContinue)
        // Each tap tracks the event first and then hands control to the view model with the
        // current activity.
        binding.btnContinue.setOnClickListener{
            MixpanelSDK.trackEvent("act mobile setup next", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY)
            flowLauncherViewModel.onContinueButtonClicked(requireActivity())
        }
    }

    private fun initDisclaimerText () {
        // The disclaimer's base color comes from the melriro_sdk_text resource and is passed to
        // the view model, which builds the text.
        binding.tvDisclaimer.text =  flowLauncherViewModel.getDisclaimerText(requireActivity(),requireActivity().getColor(R.color.melriro_sdk_text))
        // Lets any links inside the disclaimer text be tapped.
        binding.tvDisclaimer.movementMethod = LinkMovementMethod.getInstance()
    }
    private fun initAssetsLoadingView() {
        // Keeps references to the loading container and its bar so download progress can show and
        // hide the one and move the other.
        assetsLoadingView = binding.clLoading
        progressBar = binding.pbLoading
        binding.tvLoading.text =
            TextAssetsManager.get(requireActivity()).getStringResource("downloadPage_loading_title")
        ColorCustomizationHandler.replaceProgressTintColor(binding.pbLoading)
    }

    private fun animateView() {
        oneByOneAnimationViewHandler.animateItems()
    }

    private fun startDownloadAssets () {
        // The observer is bound to the fragment's own lifecycle rather than its view lifecycle,
        // and it reacts to each ProgressModel the download emits.
        flowLauncherViewModel.downloadAssets(requireActivity()).observe(this) {
            when (it.status) {
                ProgressModel.Status.ON_PROGRESS -> {
                    // Checking first avoids setting visibility again on every progress update;
                    // only the first ON_PROGRESS actually reveals the container.
                    if (assetsLoadingView?.visibility != View.VISIBLE) {
                        assetsLoadingView?.visibility = View.VISIBLE
                    }
                    // The reported value goes straight to the bar; an update carrying 40 sets the
                    // bar to 40.
                    progressBar?.progress = it.progress
                }
                // Completion hides the loading container outright, even if no ON_PROGRESS update
                // ever made it visible.
                ProgressModel.Status.COMPLETE -> {
                    assetsLoadingView?.visibility = View.GONE
                    showContinueBtn()
                }
                else -> {}
            }
        }
    }

    private fun showContinueBtn () {
        val continueBtn = binding.clButtonContainer
        // The visibility guard means the end-of-setup event is tracked and the fade-in plays only
        // once, even if COMPLETE is delivered more than once.
        if (continueBtn.visibility != View.VISIBLE)  {
            MixpanelSDK.trackEvent("pv mobile setup end", "", MixpanelEventType.PV, MixpanelCategory.SERENITY)
            continueBtn.visibility = View.VISIBLE
            continueBtn.startAnimation(
                AnimationUtils.loadAnimation(
                    requireActivity(),
                    R.anim.melriro_sdk_fade_in
                )
            )
        }
    }
}
