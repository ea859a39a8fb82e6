/*
 * Carries a listener that is handed an Activity when the action starts. The listener is set only
 * through the constructor, and parseJson adds nothing beyond the base class.
 */
package com.talrabex.corelib.actions.models;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;

public class BlockAction extends BaseAction {


    private IStartActionListener iStartActionListener; //purposly not parsed from json

    public IStartActionListener getStartActionListener() {
        return iStartActionListener;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        // no parsing

    }

    public BlockAction(IStartActionListener iStartActionListener){
        this.iStartActionListener = iStartActionListener;

    }

    /**
     * Implemented by whoever builds the action, to run its own start logic against the given
     * Activity.
     */
    public interface IStartActionListener {
        void onStartActionListener(Activity activity);
    }
}
