/*
 * Wraps payloads as OkHttp request bodies: objects and maps are serialized to JSON with Gson and
 * typed application/json with UTF-8, plain strings become multipart form text, and byte arrays or
 * files become named multipart parts.
 */
package com.talrabex.commons.utils

import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyUtils {

    companion object {

        /**
         * Build a JSON request body from the given map.
         */
        internal fun createJsonRequestBody(mapJson: HashMap<String, Any>): RequestBody {
            // Logs only the number of fields in the JSON body, not their values.
            Log.i("SendDataTest", "SendDataTest JSON fields: " + mapJson.size)
            // Inside this module a HashMap argument picks this overload over the Any one;
            // elsewhere only the Any overload is visible.
            return Gson().toJson(mapJson).toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        }

        fun createJsonRequestBody(objectAny: Any): RequestBody {
            return Gson().toJson(objectAny).toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        }

        fun createPartFromString(s: String): RequestBody {
            return s.toRequestBody(MultipartBody.FORM)
        }

        /** Share multi part
         * -------------------------------- */
        private fun createPartFromByteArray(byteArray: ByteArray): RequestBody {
            // Offset 0 and the full array length send every byte, typed as a generic binary
            // stream.
            return byteArray.toRequestBody(
                "application/octet-stream".toMediaTypeOrNull(),
                0,
                byteArray.size
            )
        }

        fun createMultiPartBodyFromByteArray(
            name: String,
            fileName: String,
            byteArray: ByteArray
        ): MultipartBody.Part {
            val requestFile = createPartFromByteArray(byteArray)
            return MultipartBody.Part.createFormData(name, fileName, requestFile)
        }

        fun createMultipartBodyFromFile(name: String, file: File): MultipartBody.Part {
            // The part gets an empty file name, and asRequestBody receives no media type, so the
            // part carries no content type.
            return MultipartBody.Part.createFormData(
                name, "", file.asRequestBody()
            )
        }
    }
}
