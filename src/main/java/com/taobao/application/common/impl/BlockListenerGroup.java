/*
 * Fans a block event out to every registered IBlockListener; both the fan-out and any other posted
 * runnable are handed to ApmImpl.Holder.INSTANCE.post, so listeners run wherever that post
 * executes them.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IBlockListener;

import java.util.Map;

public class BlockListenerGroup extends BaseListenerGroup<IBlockListener> implements IBlockListener
{
	@Override
	public void onBlock(final Map<String, Object> params)
	{
		// The loop is wrapped in a runnable so the listeners are invoked later through post, not
		// inside onBlock itself.
		Runnable o = new Runnable()
		{
			@Override
			public void run()
			{
				for (IBlockListener listener : listeners)
				{
					listener.onBlock(params);
				}
			}
		};
		ApmImpl.Holder.INSTANCE.post(o);
	}

	@Override
	protected void post(Runnable runnable)
	{
		ApmImpl.Holder.INSTANCE.post(runnable);
	}
}
