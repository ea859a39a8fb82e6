/*
 * Shows one page of a three-page onboarding flow, picked by a page index passed in the fragment
 * arguments. newInstance stores the index, onCreate reads it back and gets a view model, and
 * onCreateView inflates the layout and looks up the views. onViewCreated then fills the text and
 * image for that page, sends an analytics view event and starts the image animation. These
 * lifecycle steps must run in this order: the lateinit views and currentPage are set before
 * onViewCreated reads them.
 */
package com.melriro.ui.fragments

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.viewmodels.OnBoardingViewModel

class OnBoardingFragment: Fragment() {

    private lateinit var onBoardingViewModel: OnBoardingViewModel
    private var currentPage = 0
    private lateinit var tvTitle: TextView
    private lateinit var tvBottomTitle: TextView
    private lateinit var ivOnBoardingImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner scopes the view model to this page, so it lasts through
        // configuration changes of this fragment.
        onBoardingViewModel = ViewModelProvider(this)[OnBoardingViewModel::class.java]
        // requireArguments throws if the fragment was built without arguments, and getInt returns
        // 0 when the key is absent, so a missing index opens the first page.
        currentPage = requireArguments().getInt("page")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = requireActivity().layoutInflater.inflate(R.layout.onboarding_fragment, container, false)
        // Stores the page index as the root view's tag, so code that holds only the view can read
        // which page it shows.
        view.tag = currentPage
        tvTitle = view.findViewById(com.talrabex.lensespd.R.id.tv_title)
        ivOnBoardingImage = view.findViewById(R.id.iv_onboarding_image)
        tvBottomTitle = view.findViewById(R.id.tv_bottom_title)
        ColorCustomizationHandler.replaceTextColor(tvBottomTitle)
        val ivCeMd = view.findViewById<ImageView>(com.talrabex.lensespd.R.id.iv_ce_md)
        // GONE removes the regulation symbol from layout entirely rather than leaving an empty
        // gap.
        if (onBoardingViewModel.showRegulationSymbols()) {
            ivCeMd.visibility = View.VISIBLE
        } else {
            ivCeMd.visibility = View.GONE
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An index outside 0 to 2 matches no branch, so the layout's default text and image stay
        // and no event is sent, yet startAnimation still runs.
        when (currentPage) {
            0 -> {
                BIEventsManager.getInstance().sendEvent(this.activity, "Onboarding Page 1 View", EventSource.HOST)
                tvTitle.setText(R.string.onboarding_1_title)
                ivOnBoardingImage.setImageResource(R.drawable.ic_onboarding_1)
                // Runs after setImageResource, so the image view already holds this page's
                // drawable when it is handed to the color handler.
                ColorCustomizationHandler.findAndReplaceAnimatedVectorColor(R.drawable.ic_onboarding_1, ivOnBoardingImage)
                tvBottomTitle.setText(R.string.onboarding_1_bottom)
            }
            1 -> {
                BIEventsManager.getInstance().sendEvent(this.activity, "Onboarding Page 2 View", EventSource.HOST)
                tvTitle.setText(R.string.onboarding_2_title)
                ivOnBoardingImage.setImageResource(R.drawable.ic_onboarding_2)
                ColorCustomizationHandler.findAndReplaceAnimatedVectorColor(R.drawable.ic_onboarding_2, ivOnBoardingImage)
                tvBottomTitle.setText(R.string.onboarding_2_bottom)
            }
            2 -> {
                BIEventsManager.getInstance().sendEvent(this.activity, "Onboarding Page 3 View", EventSource.HOST)
                tvTitle.setText(R.string.onboarding_3_title)
                ivOnBoardingImage.setImageResource(R.drawable.ic_onboarding_3)
                ColorCustomizationHandler.findAndReplaceAnimatedVectorColor(R.drawable.ic_onboarding_3, ivOnBoardingImage)
                tvBottomTitle.setText(R.string.onboarding_3_bottom)
            }
        }
        // Runs last so it acts on the drawable this page just set.
        startAnimation()
    }

    private fun startAnimation() {
        // Only animated drawables are started; a static image, or no drawable at all, fails the
        // check and is left as is.
        if (ivOnBoardingImage.drawable is Animatable) {
            val animatable = ivOnBoardingImage.drawable as Animatable
            animatable.start()
        }
    }

    companion object {
        const val PAGE = "page"

        /**
         * The index goes into arguments under the key onCreate reads, because arguments are kept
         * when the system recreates the fragment.
         */
        fun newInstance(page: Int): OnBoardingFragment {
            val fragment = OnBoardingFragment()
            val bundle = Bundle()
            bundle.putInt("page", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
