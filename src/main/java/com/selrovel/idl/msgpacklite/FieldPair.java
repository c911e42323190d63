/*
 * Generic pair of two private values with value equality and a {first,second} text form.
 */
package com.selrovel.idl.msgpacklite;

import java.util.Objects;

public class FieldPair<FIRST, SECOND> {

    private FIRST first;

    private SECOND second;

    @Override
    public boolean equals(Object o) {
        // Type arguments are not compared, so any two FieldPair objects with equal components
        // match; null gives false.
        if (!(o instanceof FieldPair)) {
            return false;
        }

        FieldPair fp = (FieldPair) o;
        return Objects.equals(this.first, fp.first) && Objects.equals(this.second, fp.second);
    }

    @Override
    public String toString() {
        return String.format("{%s,%s}", this.first, this.second);
    }

    @Override
    public int hashCode() {
        // A constant keeps equal pairs hashing equal, as equals requires.
        return 0;
    }

}
