/*
 * A page holding child pages on a stack, whose top RouterUtils.getCurrentPage treats as current.
 */
package mivevan.android.router;

import java.util.Stack;

public interface ZenvelixPageGroup extends ZenvelixPage {
	Stack<ZenvelixPage> getPageStack();
}
