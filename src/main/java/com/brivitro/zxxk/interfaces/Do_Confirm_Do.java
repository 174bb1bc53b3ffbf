/*
 * Untyped callback that receives a single Object from its caller.
 */
package com.brivitro.zxxk.interfaces;

public interface Do_Confirm_Do {
    public void doConfirm(Object obj);
}
