/*
 * Wrapper implementation with no members of its own, plus an empty nested Entry class.
 */
package com.bytedance.sdk.component.qa.request;

import com.bytedance.sdk.component.image.Wrapper;

public class Holder implements Wrapper {

    public static class Entry {
    }

}
