/*
 * Supplies the FieldsToReport values; CoralogixService hands it to ExceptionJsonFormatter.
 */
package com.talrabex.commons.logs.models

interface IDataProvider {

    fun buildMostRecentDataToReport(): FieldsToReport

}
