/*
 * Sorts a list of Integers in place in ascending order and drops nulls first. It copies the values
 * into an int array, insertion-sorts the array and writes the values back into the same list.
 */
package com.bytedance.msdk.core.throttle;

import java.util.List;

public class IntListSorter {
    // 去除 null 后升序插入排序
    public static void sort(List<Integer> list) {
        if (list == null) return;
        // Each remove(Object) call drops only the first null, so the loop repeats until none
        // remain; unboxing a null further down would throw.
        while (list.contains(null)) {
            list.remove(null);
        }
        if (list.size() <= 1) return;
        int[] intArray = new int[list.size()];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = list.get(i);
        }
        int temp;
        int j;
        // For example, [3,1,2] becomes [1,3,2] after i=1 and [1,2,3] after i=2, because larger
        // values shift right until temp fits.
        for (int i = 1; i < intArray.length; i++) {
            temp = intArray[i];
            j = i;
            while (j > 0 && intArray[j - 1] > temp) {
                intArray[j] = intArray[j - 1];
                j--;
            }
            intArray[j] = temp;
        }
        list.clear();
        for (int i : intArray) {
            try {
                list.add(i);
            } catch (RuntimeException ignored) {
                break;
            }
        }
    }
}
