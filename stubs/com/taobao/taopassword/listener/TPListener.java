// Stand-in for the password-share SDK (com.taobao.taopassword.listener): the base of the SDK's listeners.
package com.taobao.taopassword.listener;

public class TPListener {
}
