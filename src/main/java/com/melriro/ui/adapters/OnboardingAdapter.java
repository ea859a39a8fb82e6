/*
 * Supplies ViewPager2 with the onboarding pages, building a new OnBoardingFragment for each
 * position it asks for.
 */
package com.melriro.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melriro.ui.fragments.OnBoardingFragment;

import java.util.Objects;

public class OnboardingAdapter  extends FragmentStateAdapter {

    private int PAGES_COUNT = 3;

    private OnBoardingFragment[] fragments;

    public OnboardingAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // requireNonNull turns a null from the factory into a NullPointerException here, which
        // keeps the @NonNull contract.
        return Objects.requireNonNull(OnBoardingFragment.Companion.newInstance(position));
    }

    @Override
    public int getItemCount() {
        // Fixed at 3, so createFragment receives positions 0, 1 and 2.
        return PAGES_COUNT;
    }
}
