/*
 * Fills one RequestData through chained setters that each return this, then hands it back from
 * build. build returns the held instance rather than a copy, so a setter called after build still
 * changes the returned object. Several setters write the same fields, and the last call wins:
 * setCameraParametersData, setFovData, setResolutionParams, setFocalLength, setPreviewFormat and
 * setDisplayOrientation overlap. setResolutionParams copies the scale-down size into the preview
 * size, so setScaleDown must come first.
 */
package com.talrabex.corelib.camera.frames.data

import com.talrabex.corelib.camera.GlassesOnCameraManager
import com.talrabex.corelib.camera.model.CameraParameters
import com.talrabex.corelib.tilt.CropArea
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class GenerateDataForRequest {

    private val requestData: RequestData = RequestData()

    fun build(): RequestData {
        return requestData
    }

    fun setCameraParametersData(
        cameraParameters: CameraParameters,
        cameraContainer: ICameraContainer?, glassesOnCameraManager: GlassesOnCameraManager? = null
    ): GenerateDataForRequest {
        // Picks the camera manager in this order: the explicit argument, then the container's
        // wrapper, then none.
        var cameraManager = glassesOnCameraManager
        if (cameraManager == null) {
            cameraManager = if (cameraContainer?.cameraFunctionalityWrapper != null)
                cameraContainer.cameraFunctionalityWrapper.cameraManager
            else
                null
        }

        // Always overwrites the preview and picture sizes, orientation and format, including
        // values set by earlier calls.
        requestData.previewWidth = cameraParameters.previewSize.width
        requestData.previewHeight = cameraParameters.previewSize.height
        requestData.pictureWidth = cameraParameters.pictureSize.width
        requestData.pictureHeight = cameraParameters.pictureSize.height
        requestData.displayOrientation = cameraParameters.rotation
        requestData.previewFormat = cameraParameters.previewFormat

        requestData.maxPictureSizeRatio = cameraParameters.maxPictureSizeRatio
        requestData.sensorSizeWidth = cameraParameters.sensorSizeWidth
        requestData.sensorSizeHeight = cameraParameters.sensorSizeHeight
        requestData.sensorSizeRatio = cameraParameters.sensorSizeRatio
        // With no manager, focal length, view angles and max full-resolution size keep their
        // previous values.
        if (cameraManager != null) {
            requestData.focalLength = cameraManager.focalLength
            requestData.horizontalViewAngle = cameraManager.horizontalAngle
            requestData.verticalViewAngle = cameraManager.verticalAngle
            requestData.maxFullResWidth = cameraManager.maxPictureSize.width
            requestData.maxFullResHeight = cameraManager.maxPictureSize.height
        }
        return this
    }


    /**
     * Overwrites the angles taken from the camera manager if called after setCameraParametersData,
     * and is overwritten if called before it.
     */
    fun setFovData(hfov: Float, vfov: Float): GenerateDataForRequest {
        requestData.horizontalViewAngle = hfov
        requestData.verticalViewAngle = vfov
        return this
    }

    fun setImageData(data: ByteArray): GenerateDataForRequest {
        requestData.imageData = data
        return this
    }

    fun setFullImageData(data: ByteArray): GenerateDataForRequest {
        requestData.fullImageData = data
        return this
    }

    fun setCaptureTimeNow(): GenerateDataForRequest {
        // Locale.US keeps the digits ASCII on any device locale; the UTC zone makes the stamp
        // independent of the device zone, with millisecond precision.
        val utcDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        utcDate.timeZone = TimeZone.getTimeZone("UTC")
        val endTime = utcDate.format(Date())
        setCaptureTime(endTime)
        return this
    }

    fun setCaptureTime(captureTime: String): GenerateDataForRequest {
        requestData.capture_time = captureTime
        return this
    }

    fun setExtraData(extraData: HashMap<String, Any?>): GenerateDataForRequest {
        requestData.extraData = extraData
        return this
    }

    fun setSensorData(yaw: Float, averagePitch: Float, roll: Float, light: Float): GenerateDataForRequest {
        requestData.yaw = yaw
        requestData.averagePitch = averagePitch
        requestData.roll = roll
        // A zero reading counts as no reading, so the previous light value is kept rather than set
        // to 0.
        if (light != 0.0f) {
            requestData.light = light
        }
        return this
    }

    fun setCompress(compress: Int): GenerateDataForRequest {
        requestData.compress = compress
        return this
    }

    fun setIsFocus(isFocus: Boolean): GenerateDataForRequest {
        requestData.isFocusOnMarkers = isFocus
        return this
    }

    fun setBottomCropHeight(bottomCropHeight: Int): GenerateDataForRequest {
        requestData.bottomCropHeight = bottomCropHeight
        return this
    }

    fun setPreviewFormat(previewFormat: Int): GenerateDataForRequest {
        requestData.previewFormat = previewFormat
        return this
    }

    fun setScaleDown(scaleDownWidthSize: Int, scaleDownHeightSize: Int): GenerateDataForRequest {
        requestData.scaleDownWidth = scaleDownWidthSize
        requestData.scaleDownHeight = scaleDownHeightSize
        return this
    }


    fun setCropOriginPoint(
        cropArea: CropArea?
    ): GenerateDataForRequest {

        // A null crop area leaves the previous origin unchanged.
        cropArea?.let { area ->
            requestData.cropOriginX = area.origin_X
            requestData.cropOriginY = area.origin_Y
        }

        return this
    }

    fun setFocusDistance(focusDistance: Float): GenerateDataForRequest {
        requestData.focusDistance = focusDistance
        return this
    }

    fun setResolutionParams(
        resolutionX: Int,
        resolutionY: Int,
        maxFullResWidth: Int,
        maxFullResHeight: Int
    ): GenerateDataForRequest {
        // Replaces the picture size, and the max full-resolution size, set by
        // setCameraParametersData.
        requestData.pictureWidth = resolutionX
        requestData.pictureHeight = resolutionY
        // Preview size becomes the scale-down size; before setScaleDown is called this copies
        // whatever those fields already hold.
        requestData.previewWidth = requestData.scaleDownWidth
        requestData.previewHeight = requestData.scaleDownHeight
        requestData.maxFullResWidth = maxFullResWidth
        requestData.maxFullResHeight = maxFullResHeight
        return this
    }

    fun setTransformationToCanonicalConvention(transformationToCanonicalConvention: RotationConvention) : GenerateDataForRequest{
        requestData.transformationToCanonicalConvention = transformationToCanonicalConvention
        return this
    }

    fun setImageDisplayTransform(imageDisplayTransform: RotationConvention) : GenerateDataForRequest {
        requestData.imageDisplayTransform = imageDisplayTransform
        return this

    }
    fun setFocalLength(focalLength: Float) : GenerateDataForRequest{
        requestData.focalLength = focalLength
        return this
    }
    fun setImageId(imageId: String): GenerateDataForRequest {
        requestData.imageId = imageId
        return this
    }

    fun setImageFile(file: File) : GenerateDataForRequest {
        requestData.imageFile = file
        return this
    }
    fun setTiltNum(num: String): GenerateDataForRequest {
        requestData.tilt_num = num
        return this
    }
    fun setDisplayOrientation(displayOrientation: Int): GenerateDataForRequest {
        requestData.displayOrientation = displayOrientation
        return this
    }
}
