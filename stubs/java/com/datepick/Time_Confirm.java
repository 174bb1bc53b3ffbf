// Stand-in for com.datepick.Time_Confirm (the project's time picker module): TimeSelecter's callback.
package com.datepick;

public interface Time_Confirm<T> {
    void timeConfirm(T t);
}
