/*
 * Initialises ColorCustomizationHandler with the primary colour resource as the brand default and
 * a theme whose brand is "#FF8800". It then repaints a vector and an animated vector and samples
 * one pixel of each. GraphicsMode NATIVE makes drawing real, so pixelAtCentre renders the drawable
 * into a 48 by 48 bitmap and reads it back. Both drawables must show the theme colour at that
 * point; the animated one is checked after being started and run for one second.
 */
package com.talrabex.commons.ui.colorCustomization;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.glasseson.visionDirect.R;
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationDefaults;
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationThemeData;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A server theme's brand colour repaints the brand-coloured paths of the app's vector images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorChildFinderTest {

    /**
     * The opaque ARGB form of the theme's "#FF8800": alpha FF followed by its RGB.
     */
    private static final int THEME_BRAND = 0xFFFF8800;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test so that each repaint uses the same theme; the theme's other
        // colours are null.
        ColorCustomizationHandler.INSTANCE.init(app,
                new ColorCustomizationDefaults(R.color.GLASSESON_CONFIG_COLOR_PRIMARY, 0, 0, 0, 0),
                new ColorCustomizationThemeData("#FF8800", null, null, null, null));
    }

    @Test
    public void vectorIsRepaintedInTheThemeColour() {
        ImageView imageView = new ImageView(app);
        imageView.setImageResource(R.drawable.ic_rx);

        ColorCustomizationHandler.INSTANCE.findAndReplaceImageVectorColor(R.drawable.ic_rx, imageView);

        // ic_rx is a triangle with its apex at the top centre: its middle is brand coloured.
        assertEquals(THEME_BRAND, pixelAtCentre(imageView.getDrawable()));
    }

    @Test
    public void animatedVectorIsRepaintedAndStillStarts() {
        ImageView imageView = new ImageView(app);

        // The view starts with no image, so the handler must supply the drawable that is read back
        // below.
        ColorCustomizationHandler.INSTANCE.findAndReplaceAnimatedVectorColor(R.drawable.ic_onboarding_1, imageView);
        // The cast fails unless the handler placed an Animatable drawable on the view.
        Animatable animatable = (Animatable) imageView.getDrawable();
        animatable.start();
        // Advances the main looper by one second so animation frames run; the colour must survive
        // them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(THEME_BRAND, pixelAtCentre(imageView.getDrawable()));
    }

    private static int pixelAtCentre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        // x 24 is the horizontal centre. y 30 sits below the vertical middle, where the triangle
        // is wider.
        return bitmap.getPixel(24, 30);
    }
}
