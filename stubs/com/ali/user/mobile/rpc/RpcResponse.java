// Stand-in for RpcResponse from the maker's SDK (com.ali.user.mobile.rpc): only the members the app calls.
package com.ali.user.mobile.rpc;

public class RpcResponse {
    public String message;
}
