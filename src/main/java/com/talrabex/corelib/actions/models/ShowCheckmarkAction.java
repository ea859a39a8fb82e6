/*
 * Marker action with no fields or parsing beyond the base class.
 */
package com.talrabex.corelib.actions.models;

import com.talrabex.corelib.actions.BaseAction;

public class ShowCheckmarkAction extends BaseAction {}
