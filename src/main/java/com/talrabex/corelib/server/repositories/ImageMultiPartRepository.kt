/*
 * Base for repositories that upload image data as multipart form parts, with the response typed as
 * T. The init block builds every part once, at construction, from requestData. Text fields collect
 * in partMap, and the two image byte arrays become the image and full_image file parts for
 * subclasses to send.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.repositories.base.BaseRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class ImageMultiPartRepository<T : Any> (context: Context, var requestData: RequestData) : BaseRepository<T>(context) {

    protected var partMap = HashMap<String, RequestBody?>()
    protected var partImage: MultipartBody.Part
    protected var partFullImage: MultipartBody.Part

    init {
        partMap["version"] = createPartFromString(GlassesOnSDKPreferences.version)

        // The events field is added only when the monitoring manager holds something.
        if (!EventsMonitoringManager.get().managerEmpty()) {
            partMap["events"] = createPartFromString(EventsMonitoringManager.get().print())
        }

        // requestData fills an empty map that is then merged in, so any key it shares with version
        // or events overwrites that entry.
        partMap.putAll(this.requestData.addImageDataToPartMap(HashMap()))

        partImage = createMultiPartBodyFromByteArray("image", "", this.requestData.imageData)
        partFullImage = createMultiPartBodyFromByteArray("full_image", "", this.requestData.fullImageData)
    }
}
