/*
 * Callback interface that hands one typed value to its implementer.
 */
package com.brivitro.zxxk.interfaces;

public interface Do_Confirm<T> {

    public void doConfirm(T t);
}
