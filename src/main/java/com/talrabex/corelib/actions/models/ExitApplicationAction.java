package com.talrabex.corelib.actions.models;

import com.talrabex.corelib.actions.BaseAction;

//this action will signal for exiting the glasseson

public class ExitApplicationAction extends BaseAction {
}
