// Stand-in for com.datepick.Time_Confirm1 (the project's time picker module): TimeSelecter1's callback, with the view
// the time was picked for.
package com.datepick;

public interface Time_Confirm1<T, V> {
    void timeConfirm(T t, V v);
}
