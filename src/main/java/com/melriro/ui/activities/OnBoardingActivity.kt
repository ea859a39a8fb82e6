/*
 * Runs a swipeable onboarding pager with Next and Previous buttons and one dot indicator per page.
 * pagePosition mirrors the pager: the buttons change it before scrolling, and onPageSelected then
 * sets it to the page actually shown, so taps and swipes stay in step. On the last page, Next
 * reports completion to the view model and calls nextScreenToDisplay, which subclasses can
 * override to pick a different destination.
 */
package com.melriro.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.glasseson.visionDirect.R
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.melriro.ui.adapters.OnboardingAdapter
import com.melriro.ui.components.OnboardingPageTransformer
import com.melriro.viewmodels.OnBoardingViewModel

/**
 * Activity to show onboarding flow
 */
open class OnBoardingActivity : BaseActivity() {

    private val TAG = "OnBoardingActivity"

    /**
     * Current page index, from 0 to indicators.size - 1.
     */
    private var pagePosition = 0
    private lateinit var onBoardingViewModel: OnBoardingViewModel
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: OnboardingAdapter
    /**
     * Its size, 3, fixes the last page index, 2, that Next checks for.
     */
    private lateinit var indicators: Array<ImageView>

    private lateinit var indicator01: ImageView
    private lateinit var indicator02: ImageView
    private lateinit var indicator03: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        onBoardingViewModel = ViewModelProvider(this).get(OnBoardingViewModel::class.java)
        initView()
    }

    private fun initView() {
        val btnNext = findViewById<Button>(R.id.btnNext).apply {
            setOnClickListener {
                // With three indicators the last index is 2: at 2, Next finishes onboarding; at 0
                // or 1, it moves one page forward.
                if (pagePosition == indicators.size - 1) {
                    onBoardingViewModel.onBoardingFinished(this@OnBoardingActivity)
                    nextScreenToDisplay()
                }else {
                    pagePosition++
                    viewPager.setCurrentItem(pagePosition, true)
                }
            }
        }
        val btnPrev = findViewById<Button>(R.id.btnPrev).apply {
            setOnClickListener {
                // Previous is hidden on page 0, so a tap only comes from pages 1 or 2 and the
                // index stays at 0 or above.
                pagePosition--
                viewPager.setCurrentItem(pagePosition, true)
            }
        }

        indicator01 = findViewById(R.id.indicator_01)
        // Tint the first indicator with the brand color
        ColorCustomizationHandler.replaceViewBackgroundTintColor(indicator01)
        indicator02 = findViewById(R.id.indicator_02)
        indicator03 = findViewById(R.id.indicator_03)
        indicators = arrayOf(indicator01, indicator02, indicator03)

        viewPager = findViewById(R.id.vpOnboarding)
        adapter = OnboardingAdapter(this)
        viewPager.adapter = adapter
        viewPager.setPageTransformer(OnboardingPageTransformer())
        // Fires for swipes and for setCurrentItem, keeping the index, dots and buttons in sync.
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pagePosition = position
                updateIndicator(pagePosition)
                btnNext.apply {
                    // The literal 2 matches the last index of the three indicators.
                    setText(if (position == 2) R.string.finish else R.string.next)
                }
                btnPrev.apply {
                    visibility = if (position > 0) View.VISIBLE else View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    private fun updateIndicator(position: Int) {
        // The selected dot gets the selected drawable and the brand tint. The others get the
        // unselected drawable with the tint cleared, so an earlier brand tint does not remain.
        for (i in 0 until indicators.size) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.indicator_selected)
                // Tint the selected indicator with the brand color
                ColorCustomizationHandler.replaceViewBackgroundTintColor(indicators[i])
            } else {
                indicators[i].setBackgroundResource(R.drawable.indicator_unselected)
                indicators[i].backgroundTintList = null
            }
        }
    }
    /**
     * Default route: close onboarding and open the selection flow. finish() only marks the
     * activity to close, so the startActivity call after it still runs.
     */
    protected open fun nextScreenToDisplay() {
        finish()
        startActivity(Intent(this@OnBoardingActivity, SelectionFlowActivity::class.java))
    }
}
