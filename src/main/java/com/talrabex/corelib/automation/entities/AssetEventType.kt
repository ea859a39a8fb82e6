/*
 * Media kinds for AssetEvent; their lowercase names appear in its toString.
 */
package com.talrabex.corelib.automation.entities

enum class AssetEventType {
    audio,
    video,
    image
}
