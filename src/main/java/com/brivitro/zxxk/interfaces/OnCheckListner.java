/*
 * Callback that passes a typed value together with a boolean flag.
 */
package com.brivitro.zxxk.interfaces;

public interface OnCheckListner<T> {

    public void doConfirm(T t,boolean b);
}
