/*
 * Mutable holder pairing an InternalApi reference with an int count; both fields are public and
 * start as null and 0.
 */
package com.kwad.sdk.utils.ref;

import com.kwad.sdk.internal.api.InternalApi;

public final class ApiRef {
    public InternalApi api;
    public int count;
}
