/*
 * Plain mutable holder for lens distortion coefficients, filled through setters and read back
 * through matching getters.
 */
package com.talrabex.corelib.camera.frames.data;

import java.io.Serializable;

/**
 * Holds three radial and two tangential lens distortion coefficients. Unset values default to 0.
 * Serializable, as the CameraExtendedData that refers to it.
 */
public class CameraLensDistortionData implements Serializable {
    /**
     * Each setter stores its argument exactly, with no range check and none of the two-decimal
     * rounding that CameraExtendedData applies to some of its values.
     */
    private float radialDistortion1;
    private float radialDistortion2;
    private float radialDistortion3;
    private float tangentialDistortion1;
    private float tangentialDistortion2;

    public float getRadialDistortion1() {
        return radialDistortion1;
    }

    public void setRadialDistortion1(float radialDistortion1) {
        this.radialDistortion1 = radialDistortion1;
    }

    public float getRadialDistortion2() {
        return radialDistortion2;
    }

    public void setRadialDistortion2(float radialDistortion2) {
        this.radialDistortion2 = radialDistortion2;
    }

    public float getRadialDistortion3() {
        return radialDistortion3;
    }

    public void setRadialDistortion3(float radialDistortion3) {
        this.radialDistortion3 = radialDistortion3;
    }

    public float getTangentialDistortion1() {
        return tangentialDistortion1;
    }

    public void setTangentialDistortion1(float tangentialDistortion1) {
        this.tangentialDistortion1 = tangentialDistortion1;
    }

    public float getTangentialDistortion2() {
        return tangentialDistortion2;
    }

    public void setTangentialDistortion2(float tangentialDistortion2) {
        this.tangentialDistortion2 = tangentialDistortion2;
    }
}
