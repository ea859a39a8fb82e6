/*
 * Marker annotation for fields, kept at runtime so reflection can read it.
 */
package com.talrabex.corelib.camera.frames.data

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class NonPrimitive
