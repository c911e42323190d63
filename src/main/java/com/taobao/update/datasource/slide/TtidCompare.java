/*
 * Comparator for Slide rule matching where the left value may carry a suffix after "@". When left
 * is non-empty, has an "@" after its first character and right is non-empty, equals and equalsNot
 * compare only the text before the first "@". For example, "1234@x" equals "1234". Other cases use
 * null-aware exact comparison. fuzzy and fuzzyNot are prefix tests and never strip the suffix.
 */
package com.taobao.update.datasource.slide;

import android.text.TextUtils;

import com.taobao.slide.compare.StringCompare;

public class TtidCompare extends StringCompare {
    @Override // com.taobao.slide.compare.StringCompare
    public boolean equals(String left, String right) {
        // indexOf > 0 means a leading "@" does not count, so "@x" is compared whole.
        if (!TextUtils.isEmpty(left) && left.indexOf("@") > 0 && !TextUtils.isEmpty(right)) {
            return left.split("@")[0].equals(right);
        }
        boolean flag = false;
        // Two nulls are equal; exactly one null is not.
        if (left == null) {
            if (right == null) {
                flag = true;
            }
            return flag;
        }
        if (left.equals(right)) {
            flag = true;
        }
        return flag;
    }

    @Override // com.taobao.slide.compare.StringCompare
    public boolean equalsNot(String left, String right) {
        if (!TextUtils.isEmpty(left) && left.indexOf("@") > 0 && !TextUtils.isEmpty(right)) {
            return !left.split("@")[0].equals(right);
        }
        boolean flag = false;
        if (left == null) {
            if (right != null) {
                flag = true;
            }
            return flag;
        }
        if (!left.equals(right)) {
            flag = true;
        }
        return flag;
    }

    @Override // com.taobao.slide.compare.StringCompare
    public boolean fuzzy(String left, String right) {
        // A null on either side never matches; fuzzyNot returns true for the same inputs, so it is
        // the exact negation of this method.
        if (left == null || right == null) {
            return false;
        }
        return left.startsWith(right);
    }

    @Override // com.taobao.slide.compare.StringCompare
    public boolean fuzzyNot(String left, String right) {
        if (left == null || right == null) {
            return true;
        }
        return !left.startsWith(right);
    }
}
