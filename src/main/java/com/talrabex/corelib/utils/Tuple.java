/*
 * Pairs two values of any types in public mutable fields; equality is object identity.
 */
package com.talrabex.corelib.utils;

public class Tuple<T1,T2> {
    public T1 value1;
    public T2 value2;
    public Tuple(T1 value1,T2 value2){
        this.value1 = value1;
        this.value2 = value2;
    }
}
