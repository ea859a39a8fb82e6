/*
 * Runs Retrofit calls and turns each outcome into an INetworkResponse, and builds OkHttp request
 * bodies and multipart parts from strings, bytes, files, maps and Gson-serialized objects. The
 * headers map is filled once, at construction, from SDK preferences and config read through the
 * given context.
 */
package com.talrabex.corelib.server.repositories.base

import android.content.Context
import com.talrabex.commons.managers.GsonManager
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.responses.INetworkResponse
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response

open class BaseRepository<T> (
    protected val context: Context
) {

    /**
     * Declared above the init block so it exists before init writes the three header values;
     * moving it below would leave it unset there.
     */
    val headers: HashMap<String, String?> = HashMap()
    /**
     * Any 2xx reply becomes Success, even with a null body; any other status becomes Error with
     * its status, message and request path, e.g. a 404 gives Error(404, message, path).
     */
    suspend fun <T> handleApi(execute: suspend () -> Response<T>): INetworkResponse<T> {
        return try {
            val response = execute()
            val body = response.body()
            if (response.isSuccessful) {
                INetworkResponse.Success(body)
            } else INetworkResponse.Error(
                response.code(),
                response.message(),
                response.raw().request.url.toUrl().path
            )
        } catch (e: HttpException) {
            // The path is null when the exception carries no response.
            INetworkResponse.Error(e.code(), e.message, e.response()?.raw()?.request?.url?.toUrl()?.path)
        } catch (e: IOException) {
            // An I/O failure has no HTTP status, so code 0 and an empty path mark it.
            INetworkResponse.Error(0, e.message, "")
        } catch (e: Exception) {
            // Any other failure is passed on whole for the caller to inspect.
            INetworkResponse.Exception(e)
        }
    }


    fun createPartFromString(string: String): RequestBody {
        return string.toRequestBody(MultipartBody.FORM)
    }

    private fun createPartFromByteArray(byteArray: ByteArray): RequestBody {
        // Offset 0 and the full length send every byte of the array.
        return byteArray.toRequestBody(
            "application/octet-stream".toMediaTypeOrNull(),
            0,
            byteArray.size,
        )

    }

    fun createMultiPartBodyFromByteArray(
        name: String,
        fileName: String,
        byteArray: ByteArray
    ): MultipartBody.Part {
        val body = createPartFromByteArray(byteArray)
        return MultipartBody.Part.createFormData(name, fileName, body)

    }

    fun createMultipartBodyFromFile(name: String, file: File): MultipartBody.Part {
        // No media type is set, and the part takes the file's own name.
        val body = file.asRequestBody()
        return MultipartBody.Part.createFormData(name, file.name, body)
    }

    fun createRequestBodyFromMap(fields: Map<String, String>): MutableMap<String?, RequestBody?> {
        // LinkedHashMap keeps the entries in the order fields yields them.
        val requestBody: MutableMap<String?, RequestBody?> = LinkedHashMap()
        for ((key, value) in fields) {
            requestBody[key] = value.toRequestBody()
        }
        return requestBody
    }

    fun createJsonRequestBody(objectAny: Any): RequestBody {
        return GsonManager.getInstance().gson.toJson(objectAny)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * A HashMap argument resolves to this internal overload, which gives the same JSON as the Any
     * version.
     */
    internal fun createJsonRequestBody(mapJson: HashMap<String, Any>): RequestBody {
        return GsonManager.getInstance().gson.toJson(mapJson)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    init {
        // A missing package id is sent as an empty string.
        headers["GlassesOn-Native-App-Id"] = GlassesOnSDKPreferences.packageId ?: ""
        headers["GlassesOn-Client-Id"] = GlassesOnSDKConfig.getInstance(context)
            .getClientId()
        headers["GlassesOn-Profile-Name"] = GlassesOnSDKConfig.getInstance(context).profileName
    }
}
