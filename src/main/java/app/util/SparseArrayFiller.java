/*
 * Stores a boxed int at key1 and a Class at key2; if the keys are equal, only the Class remains.
 */
package app.util;

import android.util.SparseArray;

public final class SparseArrayFiller {
    public static void fillSparseArray(int intEntry, SparseArray sparseArray, int key1, int key2, Class classEntry) {
        sparseArray.put(key1, intEntry);
        sparseArray.put(key2, classEntry);
    }
}
