/*
 * Declares row-cursor access: move to a position, read typed columns, count rows, close.
 */
package com.zalrinex.core.util;

public interface ICursor {
    boolean moveToPosition(int position);
    void close();
    String getString(int collumnIndex);
    int getInt(int collumnIndex);
    long getLong(int columnIndex);
    int getCount();
}
