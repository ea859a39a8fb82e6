/*
 * Animates onboarding pages as ViewPager2 swipes between them. The title fades, the bottom text
 * slides faster than the page, and the main image shrinks and fades while being recoloured.
 * position is 0 for the centred page and ±1 for a page one full width away.
 */
package com.melriro.ui.components;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.lensespd.R;

public class OnboardingPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // For a 1000 px page at position 0.5 this is 500 px.
        float pageTranslationX = pageWidth * position;

        float absPos = Math.abs(position);
        // Pages fully off screen or fully settled are restored to their default properties.
        if (position <= -1.0f || position >= 1.0f || position == 0) {
            View title = view.findViewById(R.id.tvTitle);
            if (title != null) {
                title.setAlpha(1.0f);
            }
            View subTitle = view.findViewById(com.glasseson.visionDirect.R.id.tvBottomTitle);
            if (subTitle != null) {
                subTitle.setTranslationX(0f);
            }
            View mainImage = view.findViewById(com.glasseson.visionDirect.R.id.iv_onboarding_image);
            if (mainImage != null) {
                mainImage.setScaleX(1.0f);
                mainImage.setScaleY(1.0f);
                mainImage.setAlpha(1.0f);
            }
        } else {
            // Main texts
            View title = view.findViewById(R.id.tvTitle);
            if (title != null) {
                // The title fades twice as fast as the swipe: at |position| 0.25 alpha is 0.5, and
                // it reaches 0 at half a page.
                title.setAlpha(1.0f - 2.0f * absPos);
            }
            // Texts on the bottom
            View subTitle = view.findViewById(com.glasseson.visionDirect.R.id.tvBottomTitle);
            if (subTitle != null) {
                // Adding 1.2× the page offset moves the bottom text further than the page itself:
                // 500 px becomes 600 px extra.
                subTitle.setTranslationX(pageTranslationX * 1.2f);
            }
            // Main images
            View mainImage = view.findViewById(com.glasseson.visionDirect.R.id.iv_onboarding_image);
            if (mainImage != null) {
                // Scale follows the same curve as alpha: at |position| 0.25 the image is half
                // size.
                mainImage.setScaleX(1.0f - (2.0f * absPos));
                mainImage.setScaleY(1.0f - (2.0f * absPos));
                mainImage.setAlpha(1.0f - (2.0f * absPos ));
                // The colour replacement is applied on every transform frame while the page is
                // moving, to the image of the page's own position.
                int page = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                // Adapter position 1 maps to the second image and 2 to the third. Any other value,
                // including 0 or -1 when the view is not attached, maps to the first. The cast
                // relies on ViewPager2 hosting its pages directly in a RecyclerView.
                int image = page == 1 ? com.glasseson.visionDirect.R.drawable.ic_onboarding_2 : page == 2 ? com.glasseson.visionDirect.R.drawable.ic_onboarding_3 : com.glasseson.visionDirect.R.drawable.ic_onboarding_1;
                ColorCustomizationHandler.INSTANCE.findAndReplaceImageVectorColor(image, (ImageView) mainImage);
            }

        }
    }
}
