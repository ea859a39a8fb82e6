/*
 * Outcome shown for one automation test result: success, failure or timeout.
 */
package com.talrabex.corelib.automation.enums;

public enum TestStatus {

  SUCCESS, FAIL, TIMEOUT;
}
