/*
 * Declares a package-private implementation of IOnCallbackListener whose body defines no members.
 */
package com.alibaba.aliweex.weexv2;

import com.alibaba.ability.callback.IOnCallbackListener;

class AbilityCallbackListener implements IOnCallbackListener {
}
