/*
 * Lets a task carry one untyped argument. The argument is set by the constructor or by
 * setParameter, and run() forwards it to the abstract run(Object), passing null if it was never
 * set.
 */
package com.talrabex.corelib.utils;

public abstract class ParamRunnable implements Runnable{

    private Object parameter;

    public ParamRunnable(Object parameter){
        this.parameter = parameter;
    }
    public ParamRunnable(){
    }
    public void setParameter(Object parameter){
        this.parameter = parameter;
    }

    @Override
    public void run() {
        run(parameter);
    }
    // abstract run func
    public abstract void run(Object parameter);
}
