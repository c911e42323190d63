/*
 * Gives a cookie type whose text form is one constant string that does not depend on any state.
 */
package mivevan.android.appcompat.session.cookie;

public class Cookie {

    @Override
    public String toString() {
        // key、value、domain、path均未赋值，各自输出为"null"
        return "null" + "=" + "null" + "; " + "Domain=" + "null" + "; " + "Path=" + "null";
    }

}
