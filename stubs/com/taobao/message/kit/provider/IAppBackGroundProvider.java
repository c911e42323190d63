// Stand-in for the messaging SDK (com.taobao.message.kit.provider): tells the SDK whether the app is in the background.
package com.taobao.message.kit.provider;

public interface IAppBackGroundProvider {
    boolean isAppBackGround();
}
