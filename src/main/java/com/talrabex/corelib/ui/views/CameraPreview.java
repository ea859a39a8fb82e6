/*
 * Provides a TextureView for a camera preview that reports surface creation and destruction to a
 * Callback and forwards touches to an optional GestureDetector. It registers itself as its own
 * SurfaceTextureListener, so the callback fires as the platform makes the texture available or
 * tears it down. Size changes and frame updates are ignored.
 */
package com.talrabex.corelib.ui.views;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.talrabex.commons.logs.Logger;

public class CameraPreview
        extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = CameraPreview.class.getSimpleName();
    private GestureDetector mGestureDetector = null;
    private final View mCameraView;
    private final Callback mPreviewCallback;

    public interface Callback {
        /**
         * Called when the preview surface becomes available.
         */
        void onPreviewAvailable();
        /**
         * Called when the preview surface is being destroyed.
         */
        void onPreviewDestroyed();
    }

    public CameraPreview(Activity context, View cameraView, Callback previewCallback) {
        // Built on the application context rather than the activity; the gesture detector created
        // later uses this same context.
        super(context.getApplicationContext());
        mCameraView = cameraView;
        mPreviewCallback = previewCallback;
        setSurfaceTextureListener(this);
    }


    /**
     * resolveSize takes the parent's size when the spec is EXACTLY (match_parent at 1080 px gives
     * 1080), the smaller of the minimum and the limit under AT_MOST, and the minimum when
     * UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        Logger.d(TAG, "onSurfaceTextureAvailable camera is ready");
        if (null != mPreviewCallback) {
            mPreviewCallback.onPreviewAvailable();
        }
    }

    /**
     * Notifies the callback that the surface texture is being destroyed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.d(TAG, "onSurfaceTextureDestroyed");
        if (null != mPreviewCallback) {
            mPreviewCallback.onPreviewDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    /**
     * Passing null removes the detector, so later touches are still consumed but get no gesture
     * handling.
     */
    public void setGestureListener(GestureDetector.OnGestureListener gestureListener) {
        if (null != gestureListener) {
            mGestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        else {
            mGestureDetector = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so this view keeps receiving the rest of each touch sequence
        // even without a detector.
        return true;
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
