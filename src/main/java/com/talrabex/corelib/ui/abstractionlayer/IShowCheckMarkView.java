package com.talrabex.corelib.ui.abstractionlayer;

/**
 * Check mark shown before continuing with a callback.
 */
public interface IShowCheckMarkView {
    void showCheckMark(Runnable func);

    /**
     * @param progressPercentage - between 0 to 100
     * @param textToShow         - the text to show besides the loading indicator
     */
    void showCheckMarkProgress(Runnable func, int progressPercentage, String textToShow);
}
