// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.profile.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

public class ProfileParam {
}
