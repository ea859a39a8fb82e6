/*
 * The three outcomes handleApi returns: a possibly null body, an HTTP error, or a thrown
 * exception.
 */
package com.talrabex.corelib.server.responses

sealed interface INetworkResponse<T> {
    class Success<T>(val data: T?) : INetworkResponse<T>
    class Error<T>(val code: Int, val message: String?, val url: String?) : INetworkResponse<T>
    class Exception<T>(val e: Throwable) : INetworkResponse<T>
}
