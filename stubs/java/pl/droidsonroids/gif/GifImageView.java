/*
 * Stand-in for android-gif-drawable's GifImageView (the real one needs the library's native decoder). An
 * ImageView whose image or background, when set from a .gif resource (setImageResource,
 * setBackgroundResource, android:src, android:background), is a GifDrawable stand-in; any other resource is
 * handled as ImageView does. A GifDrawable that the view stops showing is stopped.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Locale;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyGifAttributes(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyGifAttributes(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyGifAttributes(attrs);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = loadGif(resId);
        stopGif(getDrawable(), gif);
        if (gif != null) {
            super.setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        stopGif(getDrawable(), drawable);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setBackgroundResource(int resId) {
        GifDrawable gif = loadGif(resId);
        if (gif != null) {
            setBackground(gif);
        } else {
            stopGif(getBackground(), null);
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        stopGif(getBackground(), background);
        super.setBackground(background);
    }

    private void applyGifAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (isGif(src)) {
            setImageResource(src);
        }
        int background = attrs.getAttributeResourceValue(ANDROID_NS, "background", 0);
        if (isGif(background)) {
            setBackgroundResource(background);
        }
    }

    /** A GifDrawable of the resource when it is a .gif file, else null. */
    private GifDrawable loadGif(int resId) {
        if (!isGif(resId)) {
            return null;
        }
        try {
            return new GifDrawable(getResources(), resId);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    private boolean isGif(int resId) {
        if (resId == 0) {
            return false;
        }
        try {
            TypedValue value = new TypedValue();
            getResources().getValue(resId, value, true);
            // Only a resource whose file name ends in .gif counts here, with letter case ignored;
            // the real view tries to decode any drawable or raw resource as a GIF and keeps it
            // when that works, whatever the name.
            return value.string != null && value.string.toString().toLowerCase(Locale.ROOT).endsWith(".gif");
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private static void stopGif(Drawable old, Drawable replacement) {
        if (old instanceof GifDrawable && old != replacement) {
            ((GifDrawable) old).stop();
        }
    }
}
