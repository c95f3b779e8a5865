/*
 * Linear search over arrays; getNext returns the element after a match, wrapping from the last
 * element to the first.
 */
package com.zalrinex.core.helpers;

public class ArrayHelper {

    public static<T> int indexOf(T[] array, T item) {
        if (array == null) {
            return -1;
        }

        int m = 0;
        for (T value : array) {
            // A null array element throws NullPointerException here.
            if (value.equals(item)) {
                return m;
            }
            m++;
        }
        return -1;
    }

    public static<T> T getNext(T[] arr, T text) {
        int index = indexOf(arr, text);
        if (index == -1) {
            return null;
        } else {
            // looping logic
            if (index == arr.length - 1) {
                // For [a, b, c], getNext of c gives a.
                return arr[0];
            } else {
                index++;
                return arr[index];
            }
        }
    }
}
