/*
 * SdkException tagged with the JNI domain and the boolean flag false.
 */
package com.talrabex.commons.logs.exceptions

import com.talrabex.commons.logs.models.ExceptionDomain

class JNIErrorException(message: String, throwable: Throwable? = null) :
    SdkException(message, throwable, ExceptionDomain.JNI, false)
