/*
 * Callback contract that reports integer progress, then either success or failure.
 */
package com.brivitro.zxxk.interfaces;

public interface UpLoadControlle {
    public void onProgress(int progress);

    public void onSuccess();

    public void onFailure();
}
