// Stand-in for the Slide rule SDK (com.taobao.slide.compare): compares a rule's string value with the client's.
package com.taobao.slide.compare;

public class StringCompare {
    public boolean equals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    public boolean equalsNot(String left, String right) {
        return !equals(left, right);
    }

    public boolean fuzzy(String left, String right) {
        return left != null && right != null && left.contains(right);
    }

    public boolean fuzzyNot(String left, String right) {
        return !fuzzy(left, right);
    }
}
