/*
 * Orders version strings by splitting them into alphanumeric parts and comparing part by part,
 * numerically where a part parses as an int and by text otherwise. Null or empty strings sort
 * before non-empty ones, and a string whose parts run out first sorts first.
 */
package mivevan.android.unicorn.util;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Comparator;

public class VersionStringComparator implements Comparator<String> {
    private static transient ISurgeon $surgeonFlag;

    public VersionStringComparator() {
    }

    @Override
    public int compare(String left, String right) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, left, right});
        } else if (left == null && right == null) {
            return 0;
        } else if (left != null && left.length() != 0) {
            if (right != null && right.length() != 0) {
                // Any run of non-alphanumeric characters splits parts, so 1.2.10 becomes 1, 2, 10;
                // no part can hold a minus sign, so parsed values are non-negative and the
                // subtraction below cannot overflow.
                String[] leftParts = left.split("[^a-zA-Z0-9]+");
                String[] rightParts = right.split("[^a-zA-Z0-9]+");

                int minLength = Math.min(leftParts.length, rightParts.length);
                int index = 0;

                while(true) {
                    if (index > minLength) {
                        return 0;
                    }

                    // Running out of parts decides: 1.2 against 1.2.0 returns -1, while equal
                    // counts with all parts equal return 0.
                    if (index == leftParts.length) {
                        if (index != rightParts.length) {
                            return -1;
                        }

                        return 0;
                    }

                    if (index == rightParts.length) {
                        return 1;
                    }

                    // 非数字段按最大值处理，再按字符串比较
                    int leftNumber = Integer.MAX_VALUE;
                    int rightNumber = Integer.MAX_VALUE;

                    try {
                        leftNumber = Integer.parseInt(leftParts[index]);
                    } catch (Exception ignored) {
                    }

                    try {
                        rightNumber = Integer.parseInt(rightParts[index]);
                    } catch (Exception ignored) {
                    }

                    // Example: 1.2.10 against 1.2.9 reaches index 2 and returns 10 - 9 = 1. A part
                    // that does not parse keeps Integer.MAX_VALUE, so number parts sort before
                    // text parts, and two text parts fall through to compareTo.
                    if (leftNumber != rightNumber) {
                        return leftNumber - rightNumber;
                    }

                    // Equal numbers can still differ as text, as 01 against 1, which compareTo
                    // orders by characters and returns a negative value.
                    int textCompare = leftParts[index].compareTo(rightParts[index]);
                    if (textCompare != 0) {
                        return textCompare;
                    }

                    ++index;
                }
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }
}
