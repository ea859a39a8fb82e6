/*
 * Callback with one success signal and one failure signal that carries the causing Throwable.
 */
package com.talrabex.corelib.tilt.compress.impl;

public interface CodecImagesListener {
    void onSuccess();

    void onFailure(Throwable e);
}
