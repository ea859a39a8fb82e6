/*
 * The three connectivity states that NetworkConnectivityWrapper publishes through its LiveData.
 */
package com.talrabex.corelib.connectivity

enum class NetworkConnectivityType {
    AVAILABLE, UNAVAILABLE, LOST
}
