/*
 * Turns a list of sensor names into an SDK exception filed under the hardware domain.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.utils.CollectionsUtils;

import java.util.List;

/**
 * The device lacks sensors the SDK reads; the names are embedded in the message text.
 */
public class MissingSdkSensorsException extends SdkException {

    public MissingSdkSensorsException(List<String> missingSensors) {
        // Only the joined text is kept; the list itself is not stored on the exception.
        super("Missing sensors: [" + CollectionsUtils.listToString(missingSensors) + "]",
                ExceptionDomain.HARDWARE);
    }
}
