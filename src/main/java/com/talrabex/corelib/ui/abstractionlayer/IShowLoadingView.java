/*
 * View contract for showing a loading state tied to an array of actions.
 */
package com.talrabex.corelib.ui.abstractionlayer;

import com.talrabex.corelib.actions.BaseAction;

public interface IShowLoadingView {
    void showLoading(BaseAction[] actions);
}
