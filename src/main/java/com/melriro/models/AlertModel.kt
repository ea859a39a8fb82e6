/*
 * Holds the text, icon and event name of an alert screen, plus its type and reason.
 */
package com.melriro.models

data class AlertModel(
    val icon: Int,
    val title: String,
    val message: String,
    val btnText: String,
    val eventName: String,
    //Parameters for Alert
    val alertType: String,
    var alertReason: String,
)
