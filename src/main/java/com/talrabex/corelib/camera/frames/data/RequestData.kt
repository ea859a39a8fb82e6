/*
 * Flattens one captured camera frame's metadata into text key/value pairs for upload, either as
 * multipart request bodies or as one JSON object string. Both outputs come from getValues, which
 * reads the constructor properties by reflection under their SerializedName keys, then adds the
 * two rotation transforms and the extraData entries. Null values are dropped, so with every
 * nullable property unset the output still holds lenses, phone_model, software_version, image_id
 * and isFocusOnMarkers, because these have non-null defaults.
 */
package com.talrabex.corelib.camera.frames.data

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.talrabex.commons.utils.RequestBodyUtils
import com.talrabex.corelib.sdk.id.UUIDManager
import java.io.File
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Defaults are evaluated per construction, so an instance built without imageId gets a fresh value
 * from UUIDManager.createCurrentImageID. imageFile has no annotation, so when set the reflection
 * pass reads it under the key imageFile as the File's path string.
 */
class RequestData constructor(
    @SerializedName("lenses")
    var lenses: String? = "both",
    @SerializedName("phone_model")
    var phoneModel: String = Build.MODEL,
    @SerializedName("software_version")
    var softwareVersion: String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("image_id")
    var imageId: String = UUIDManager.createCurrentImageID().toString(),

    @SerializedName("isFocusOnMarkers")
    var isFocusOnMarkers: Boolean? = false,
    @SerializedName("base64Image")
    var base64Image: String? = null,
    @SerializedName("reduced_resolution_x")
    var previewWidth: Int? = null,
    @SerializedName("reduced_resolution_y")
    var previewHeight: Int? = null,
    @SerializedName("full_resolution_x")
    var pictureWidth: Int? = null,
    @SerializedName("full_resolution_y")
    var pictureHeight: Int? = null,

    @SerializedName("yaw")
    var yaw: Float? = null,
    @SerializedName("pitch")
    var averagePitch: Float? = null,
    @SerializedName("roll")
    var roll: Float? = null,
    @SerializedName("light")
    var light: Float? = null,
    @SerializedName("displayOrientation")
    var displayOrientation: Int? = null,
    @SerializedName("efl")
    var focalLength: Float? = null,
    @SerializedName("hor_fov")
    var horizontalViewAngle: Float? = null,
    @SerializedName("ver_fov")
    var verticalViewAngle: Float? = null,
    @SerializedName("previewFormat")
    var previewFormat: Int? = null,
    @SerializedName("originalHorizontalView")
    var originalHorizontalView: Float? = null,

    @SerializedName("camera_max_resolution_width")
    var maxFullResWidth: Int? = null,
    @SerializedName("camera_max_resolution_height")
    var maxFullResHeight: Int? = null,
    @SerializedName("aspect_ratio_cam_max_resolution")
    var maxPictureSizeRatio: Float? = null,
    @SerializedName("camera_physical_size_width")
    var sensorSizeWidth: Float? = null,
    @SerializedName("camera_physical_size_height")
    var sensorSizeHeight: Float? = null,
    @SerializedName("aspect_ratio_cam_physical")
    var sensorSizeRatio: Float? = null,
    @SerializedName("compress")
    var compress: Int? = null,
    @SerializedName("bottomCropHeight")
    var bottomCropHeight: Int? = null,
    @SerializedName("captured_time")
    var capture_time: String? = null,
    @SerializedName("scaleDownWidth")
    var scaleDownWidth: Int? = null,
    @SerializedName("scaleDownHeight")
    var scaleDownHeight: Int? = null,
    @SerializedName("crop_origin_x")
    var cropOriginX: Int? = null,
    @SerializedName("crop_origin_y")
    var cropOriginY: Int? = null,
    @SerializedName("focus_distance")
    var focusDistance: Float? = null,
    @SerializedName("tilt_num")
    var tilt_num: String? = null,
    @NonPrimitive
    var extraData: HashMap<String, Any?> = hashMapOf(),
    @NonPrimitive var transformationToCanonicalConvention: RotationConvention? = null,
    @NonPrimitive var imageDisplayTransform: RotationConvention? = null,
    @NonPrimitive var imageData: ByteArray = ByteArray(0),
    @NonPrimitive var fullImageData: ByteArray = ByteArray(0),
    var imageFile: File? = null
) {

    // Writes into the caller's map and returns that same map. Parts already in it are kept unless
    // getValues yields the same key, in which case the new part replaces them.
    fun addImageDataToPartMap(partMap: HashMap<String, RequestBody>): HashMap<String, RequestBody> {
        getValues().forEach { (k, v) ->
            partMap[k] = RequestBodyUtils.createPartFromString(v)
        }

        return partMap
    }

    // Every value is put as a string, so a preview width of 640 appears as "640" rather than a
    // JSON number, and isFocusOnMarkers as "false".
    fun getImageDataAsJsonString(): String {
        val jsonObject = JSONObject()
        getValues().forEach { (k, v) ->
            jsonObject.put(k, v)
        }
        return jsonObject.toString()
    }

    /**
     * Collects every non-null field not marked [NonPrimitive] as a (serialized name, string value) pair,
     * followed by the rotation transforms as JSON arrays and the extra data entries.
     */
    fun getValues(): List<Pair<String, String>> {
        val annotatedFields = mutableListOf<Pair<String, String>>()

        // Class.getDeclaredFields gives no guaranteed order, so do not rely on the order of these
        // pairs or of the parts and JSON keys built from them.
        val propertyFields = this::class.java.declaredFields
            .filter { it.getAnnotation(NonPrimitive::class.java) == null }

        propertyFields.forEach {
            // Kotlin backing fields are private, so access must be switched on before reflection
            // can read them.
            it.isAccessible = true
            val value = it.get(this)
            if (value != null) {
                // When a field has no SerializedName, its Kotlin field name is used as the key.
                // For example, previewWidth = 640 becomes the pair (reduced_resolution_x, "640").
                val key = it.getAnnotation(SerializedName::class.java)?.value ?: it.name
                annotatedFields.add(Pair(key, value.toString()))
            }
        }

        // The transforms are left out of the reflection pass and added here under fixed keys, so a
        // transform that is set is sent in its JSON array form rather than as its toString.
        transformationToCanonicalConvention?.apply {
            annotatedFields.add(
                Pair(
                    "transformation_to_canonical_convention",
                    this.getListAsJsonArrayString()
                )
            )
        }
        imageDisplayTransform?.apply { annotatedFields.add(Pair("image_display_transform", this.getListAsJsonArrayString())) }

        // These entries come last. In the part map and the JSON object, a later put with the same
        // key replaces the earlier one, so an extraData key equal to a field's serialized name
        // overrides that field.
        // Like the fields above, a null value is left out.
        extraData.forEach { (k, v) ->
            if (v != null) annotatedFields.add(
                Pair(
                    k,
                    v.toString()
                )
            )
        }
        return annotatedFields

    }
}
