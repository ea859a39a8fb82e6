package com.talrabex.corelib.actions.models;

import com.talrabex.corelib.actions.BaseAction;

//this action will signal for a change in the TestId

public class GenerateNewTestIdAction extends BaseAction {
}
