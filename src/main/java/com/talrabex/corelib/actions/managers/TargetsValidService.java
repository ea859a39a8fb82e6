/*
 * Lazily creates a single holder for one boolean that reports whether targets are valid; it reads
 * true until setTargetsIsValid changes it.
 */
package com.talrabex.corelib.actions.managers;

public class TargetsValidService {
    private static TargetsValidService instance;
    private boolean targetsIsValid = true;

    public static TargetsValidService getInstance(){
        if(instance == null)
            instance = new TargetsValidService();

        return instance;
    }

    public boolean isTargetsIsValid() {
        return targetsIsValid;
    }

    public void setTargetsIsValid(boolean targetsIsValid) {
        this.targetsIsValid = targetsIsValid;
    }
}
