/*
 * Marker action; it adds nothing to the base class fields or parsing.
 */
package com.talrabex.corelib.actions.models;

import com.talrabex.corelib.actions.BaseAction;

public class SendNextImageAction extends BaseAction {}
