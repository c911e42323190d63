/*
 * File filter with two shared instances: POLICY_FILTER accepts names that begin with "policy" and
 * STATE_FILTER names that begin with "state". kind picks the prefix, with 0 meaning "policy" and
 * any other value "state"; the rest of the name must be empty or digits.
 */
package app.util;

import com.taobao.monitor.performance.cpu.CpuUsageTracker;

import java.io.File;
import java.io.FileFilter;

public final class CpuPolicyFileFilter implements FileFilter {

    public static final CpuPolicyFileFilter POLICY_FILTER = new CpuPolicyFileFilter(0);
    public static final CpuPolicyFileFilter STATE_FILTER = new CpuPolicyFileFilter(1);

    public final int kind;

    // Accepts names made of the prefix followed only by digits.
    @Override
    public boolean accept(File file) {
        boolean value;
        int length;
        switch (this.kind) {
            case 0:
                int i = CpuUsageTracker.e;
                String name = file.getName();
                if (!name.startsWith("policy")) {
                    value = false;
                } else {
                    // Scanning starts right after the six letters of "policy"; a bare "policy"
                    // ends the loop at once and is accepted, "policy3" is accepted, and "policy3a"
                    // stops at 'a' and is rejected.
                    length = 6;
                    while (true) {
                        if (length >= name.length()) {
                            value = true;
                            break;
                        } else if (!Character.isDigit(name.charAt(length))) {
                            value = false;
                            break;
                        } else {
                            length++;
                        }
                    }
                }
                return value;
            default:
                int j = CpuUsageTracker.e;
                String stateName = file.getName();
                if (!stateName.startsWith("state")) {
                    value = false;
                } else {
                    // Five is the length of "state", so checking begins at the first character
                    // after it; "state12" passes and "states" fails at 's'.
                    length = 5;
                    while (true) {
                        if (length >= stateName.length()) {
                            value = true;
                            break;
                        } else if (!Character.isDigit(stateName.charAt(length))) {
                            value = false;
                            break;
                        } else {
                            length++;
                        }
                    }
                }
                return value;
        }
    }

    public CpuPolicyFileFilter(int i) {
        this.kind = i;
    }
}
