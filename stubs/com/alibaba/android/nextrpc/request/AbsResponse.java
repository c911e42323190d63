// Stand-in for AbsResponse from the maker's SDK (com.alibaba.android.nextrpc.request): only the members the app calls.
package com.alibaba.android.nextrpc.request;

public class AbsResponse {
}
