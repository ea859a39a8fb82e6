/*
 * Holds a vertical and a horizontal field-of-view value as public, serializable floats.
 */
package com.talrabex.corelib.camera.model;

import java.io.Serializable;

public class Fov implements Serializable {

    public Fov(float vfov, float hfov) {
        this.vfov = vfov;
        this.hfov = hfov;
    }

    public float vfov;

    public float hfov;

}
