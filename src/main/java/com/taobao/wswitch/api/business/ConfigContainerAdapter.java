/*
 * Wraps a remote configuration-center service behind one shared adapter. Callers read string,
 * list, map or Config values through it, and while the service has not been looked up yet each
 * read returns a default or null. The service is fetched in the background through Services.get
 * once init(Context) has supplied a Context, and that shared static reference gates most other
 * methods. Group names requested before the service exists wait in a bounded queue until a later
 * lookup or a later init call forwards them. A broadcast receiver, registered during group init,
 * turns update intents into Observable notifications.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.service.Services;
import com.taobao.wswitch.api.model.Config;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.api.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ConfigContainerAdapter extends Observable {
	/**
	 * Created eagerly, so getInstance only builds a new one if this field is ever cleared.
	 */
	private static ConfigContainerAdapter instance = new ConfigContainerAdapter();

	/**
	 * Shared by all callers and null until a background lookup finishes; the getters check it
	 * before calling through.
	 */
	private static IConfigCenterService configCenterService = null;

	/**
	 * Set only by init(Context). While it is null, the lookups in init() and initQueuedGroups and
	 * the receiver registration all do nothing.
	 */
	private static Context context = null;

	// 服务尚未就绪时的等待组名队列容量
	private static final int WAITE_INIT_GROUP_NAMES_CAPACITY = 1000;

	// 服务尚未就绪时的等待组名队列
	private static final BlockingQueue<String> WAITE_INIT_GROUP_NAMES = new LinkedBlockingQueue<String>(WAITE_INIT_GROUP_NAMES_CAPACITY);

	/**
	 * Caches the action built from the first non-blank appKey, and later appKeys reuse it.
	 */
	private String defaultIActionName = null;

	/**
	 * 获取默认的IntentAction
	 * 
	 * @param 应用appKey
	 * @return IntentAction
	 */
	private String getDefaultIActionName(String appKey) {
		// Blank keys bypass the cache and get the base action, so a blank call never fixes the
		// cached value.
		if (StringUtils.isBlank(appKey)) {
			// appKey为空，走默认的
			return getIActionNameByAppKey(appKey);
		}
		// Example: the first call with appKey "a" stores the base action plus "_a", and a later
		// call with "b" still returns the "_a" action.
		if (StringUtils.isBlank(defaultIActionName)) {
			defaultIActionName = getIActionNameByAppKey(appKey);
		}
		return defaultIActionName;
	}

	/**
	 * 根据appKey组装IntentAction
	 * 
	 * @param 应用appKey
	 * @return IntentAction
	 */
	private static String getIActionNameByAppKey(String appKey) {
		if (StringUtils.isBlank(appKey)) {
			return "com.taobao.taobao.config.update.notify";
		}
		// Suffixes the appKey so each app listens on its own action; appKey "x" gives the base
		// action plus "_x".
		return "com.taobao.taobao.config.update.notify_" + appKey;
	}

	/**
	 * 获取单例对象
	 * 
	 * @return 单例对象
	 */
	public static synchronized ConfigContainerAdapter getInstance() {
		if (instance == null) {
			instance = new ConfigContainerAdapter();
		}
		return instance;
	}

	/**
	 * 通知观察者配置已更新
	 */
	private void notifyRegisteredObservers() {
		// java.util.Observable ignores notifyObservers unless setChanged was called first, so both
		// steps are needed.
		setChanged();
		notifyObservers();
	}

	/**
	 * 动态注册默认的receiver
	 * 
	 * @param appKey 应用appKey
	 */
	private void registerDefaultBoradcastReceiver(String appKey) {
		// Without a Context there is nowhere to register, so update intents will not reach the
		// observers.
		if (context == null)
			return;
		String iActionName = getDefaultIActionName(appKey);
		IntentFilter intFilter = new IntentFilter();
		ConfigContainertDefaultReceiver mReceiver = new ConfigContainertDefaultReceiver(iActionName);
		intFilter.addAction(iActionName);
		// A new receiver is registered each time this runs, and each one filters on the same
		// cached action.
		context.registerReceiver(mReceiver, intFilter);
	}

	/**
	 * 获取组名对应的IntentAction
	 * 
	 * @param 组名
	 * @return IntentAction名称
	 */
	public String getIntentActionNameByGroupName(String groupName) {
		String intentActionName = null;
		if (StringUtils.isBlank(groupName))
			return intentActionName;

		// Starts the background lookup and returns null now; a later call can succeed once the
		// lookup completes.
		if (configCenterService == null) {
			init();
			return intentActionName;
		}
		try {
			intentActionName = configCenterService.getIntentActionNameByGroupName(groupName);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService getIntentActionNameByGroupName exception,groupName:" + groupName + ",detail:" + e.getMessage());
		}
		return intentActionName;
	}

	/**
	 * @param 初始化配置中心的服务上下文
	 */
	public void init(Context ctx) {
		if (ctx == null)
			return;
		// Once the service is known the call is ignored, so the Context is stored only by a call
		// made before the lookup succeeds.
		if (configCenterService != null)
			return;
		ConfigContainerAdapter.context = ctx;
		AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				if (configCenterService == null) {
					// The lookup runs off the main thread and publishes its result to the shared
					// static field; the inner null check skips the lookup if another task already
					// filled the field.
					configCenterService = Services.get(ConfigContainerAdapter.context, IConfigCenterService.class);
				}
				return true;
			}
		};
		task.execute(new Object());
	}

	/**
	 * 配置初始化，触发所有组配置的初始化
	 * 
	 * @param 应用的appKey
	 * @param 设备deviceId
	 * @param 应用版本号
	 * @param 是否生产环境
	 * @param 组名数组
	 */
	public void init(String appKey, String deviceId, String appVersion, boolean isPrd, String[] groupNames) {
		try {
			// A null or empty group list returns before the receiver is registered.
			if (groupNames == null || groupNames.length == 0) {
				return;
			}
			LogUtil.Loge("ConfigContainer", "ConfigContainerAdapter init entry");
			// 只要调用配置初始化，默认会注册这个默认的广播监听器。
			registerDefaultBoradcastReceiver(appKey);
			// Groups requested before the service exists are queued here. They are sent once the
			// service lookup finishes, or by a later call to this method once the service is ready.
			if (configCenterService == null) {
				// Null names are skipped. The queue is bounded, so once 1000 names are waiting,
				// offer drops further names without an error.
				for (String groupName : groupNames) {
					if (groupName == null) {
						continue;
					}
					WAITE_INIT_GROUP_NAMES.offer(groupName);
				}
				// Starts a lookup that sends the queued names itself if it finds the service.
				initQueuedGroups(appKey, deviceId, appVersion, isPrd);
				LogUtil.Logw("ConfigContainer", "ConfigContainerAdapter init fail! service is null!");
				return;
			}
			LogUtil.Logw("ConfigContainer", "ConfigContainerAdapter init start:" + System.currentTimeMillis());
			// Copied into an ArrayList because Arrays.asList is fixed-size and the queued names
			// are appended next.
			List<String> currentInitGroupNames = new ArrayList<String>(Arrays.asList(groupNames));
			if (!WAITE_INIT_GROUP_NAMES.isEmpty()) {
				// Polls at most the queue capacity and stops early when poll returns null on an
				// empty queue. Example: groups {a} with queued {b, c} send [a, b, c].
				for (int i = 0; i < WAITE_INIT_GROUP_NAMES_CAPACITY; i++) {
					String groupName = WAITE_INIT_GROUP_NAMES.poll();
					if (groupName == null) {
						break;
					}
					currentInitGroupNames.add(groupName);
				}
			}
			configCenterService.init(appKey, deviceId, appVersion, isPrd, currentInitGroupNames.toArray(new String[currentInitGroupNames.size()]));
		} catch (Throwable e) {
			LogUtil.Loge("ConfigContainer", "configCenterService init exception,appKey:" + appKey + ",deviceId:" + deviceId + ",appVersion:" + appVersion + ",groupNames:" + groupNames + ",isPrd"
					+ isPrd + ",detail:" + e.getMessage());
		}
		LogUtil.Logw("ConfigContainer", "ConfigContainerAdapter init stop:" + System.currentTimeMillis());
	}

	/**
	 * 获取配置
	 * 
	 * @param 配置组名
	 * @param 配置key
	 * @param 默认值
	 * @return 配置Value
	 */
	@Deprecated
	public String getConfig(String groupName, String key, String defaultValue) {
		String ret = "";
		// Returns the caller's default at once, without waiting, while the lookup is started.
		if (configCenterService == null) {
			init();
			return defaultValue;
		}
		try {
			ret = configCenterService.getConfig(groupName, key, defaultValue);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService getConfig exception,groupName:" + groupName + ",key:" + key + ",detail:" + e.getMessage());
			// Any service error also yields the default value.
			ret = defaultValue;
		}

		return ret;
	}

	/**
	 * 获取配置
	 * 
	 * @param 应用appKey
	 * @param groupName
	 * @param 配置key
	 * @param 默认值
	 * @return 配置Value
	 */
	public String getConfig(String appKey, String groupName, String key, String defaultValue) {
		String ret = "";
		// Same fallback as above, but this overload asks the service for the appKey-specific
		// value.
		if (configCenterService == null) {
			init();
			return defaultValue;
		}
		try {
			ret = configCenterService.getConfigRecommend(appKey, groupName, key, defaultValue);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService getConfig exception,appKey:" + appKey + ",groupName" + groupName + ",key:" + key + ",detail:" + e.getMessage());
			ret = defaultValue;
		}
		return ret;
	}

	/**
	 * 获取配置
	 * 
	 * @param 应用appKey
	 * @param groupName
	 * @return 配置对象
	 */
	public Config getConfigContent(String appKey, String groupName) {
		// Returns null when the service is missing, when the content is blank, or when the JSON
		// cannot be parsed into Config.
		if (configCenterService == null) {
			init();
			return null;
		}
		String content = null;
		try {
			content = configCenterService.getConfigContentRecommand(appKey, groupName);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService getConfig exception,appKey:" + appKey + ",groupName:" + groupName + ",detail:" + e.getMessage());
		}
		// 为空，直接返回
		if (StringUtils.isBlank(content)) {
			return null;
		}
		try {
			return JSON.parseObject(content, Config.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "JSON.parseObject exception,contents:" + content + ",detail:" + e.getMessage());
		}
		return null;
	}

	/**
	 * 获取配置
	 * 
	 * @param 配置组名
	 * @return 配置对象
	 */
	public Config getConfigContent(String groupName) {
		String str = null;
		if (configCenterService == null) {
			init();
			return null;
		}

		try {
			str = configCenterService.getConfigContent(groupName);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService getConfig exception,groupName:" + groupName + ",detail:" + e.getMessage());
		}

		// 为空，直接返回
		if (StringUtils.isBlank(str)) {
			return null;
		}

		try {
			return JSON.parseObject(str, Config.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "JSON.parseObject exception,contents:" + str + ",detail:" + e.getMessage());
		}
		return null;
	}

	/**
	 * 获取配置中集合类的对象
	 * 
	 * @param 应用appKey
	 * @param 组名
	 * @param 配置key
	 * @param 默认配置value
	 * @return 配置集合
	 */
	public List<String> getConfigListByKey(String appKey, String groupName, String key, String defaultValue) {
		// Goes through the appKey-aware getConfig, so a missing service yields defaultValue, and
		// that value is then parsed too.
		String content = getConfig(appKey, groupName, key, defaultValue);
		if (StringUtils.isBlank(content)) {
			return new ArrayList<String>();
		}
		List<String> list = new ArrayList<String>();
		try {
			// Expects a JSON array; for example, the content ["a","b"] becomes the list [a, b].
			list = JSON.parseObject(content, new TypeReference<List<String>>() {
			});
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "string value to list action fail! content:" + content + ",detail:" + e.getMessage());
		}
		// If parsing fails, the empty list created above is returned.
		return list;
	}

	/**
	 * 获取配置中Map类的对象
	 * 
	 * @param appKey
	 * @param groupName
	 * @param 配置key
	 * @param defaultValue
	 * @return 配置内容map
	 */
	public Map<String, String> getConfigMapByKey(String appKey, String groupName, String key, String defaultValue) {
		String content = getConfig(appKey, groupName, key, defaultValue);
		if (StringUtils.isBlank(content)) {
			return new HashMap<String, String>();
		}
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Expects a JSON object; for example, {"k":"v"} becomes a map holding k to v, and a
			// parse failure leaves the empty map.
			map = JSON.parseObject(content, new TypeReference<Map<String, String>>() {
			});
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "string value to map action fail! content:" + content + ",detail:" + e.getMessage());
		}
		return map;
	}

	/**
	 * 刷新增加额外的组
	 * 
	 * @param 应用appKey
	 * @param 组名
	 * @param 是否生产环境
	 */
	public void addExtraGroup(String appKey, String groupName, boolean isPrd) {
		// While the service is unknown, the extra group is not queued and is lost once the lookup
		// has been started.
		if (configCenterService == null) {
			init();
			return;
		}
		try {
			configCenterService.addExtraGroup(appKey, groupName, isPrd);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService addExtraGroup exception,appKey:" + appKey + ",groupName" + groupName + ",detail:" + e.getMessage());
		}
	}
	
	/**
	 * 刷新增加组对应到IntentAction
	 * 
	 * @param 组数组
	 */
	public void addIntentActionGroupNames(String[] groupNames) {
		if (groupNames == null || groupNames.length <=0){
			return;
		}
		
		if (configCenterService == null) {
			init();
			return;
		}
		try {
			configCenterService.addIntentActionGroupNames(groupNames);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "configCenterService addIntentActionGroupNames exception,groupNames:" + groupNames + ",detail:" + e.getMessage());
		}
	}

	/**
	 * 异步获取配置中心服务，就绪后初始化等待队列中的组
	 */
	private void initQueuedGroups(final String appKey, final String deviceId, final String appVersion, final boolean isPrd) {
		// Without a Context no lookup starts, and the queued names stay until a later init call
		// finds the service.
		if (context == null)
			return;
		AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				if (configCenterService == null) {
					configCenterService = Services.get(ConfigContainerAdapter.context, IConfigCenterService.class);
				}
				// Reports whether the lookup produced a service, so onPostExecute knows whether to
				// flush the queue.
				return configCenterService != null;
			}

			@Override
			protected void onPostExecute(Boolean ready) {
				if (ready == null || !ready)
					return;
				List<String> names = new ArrayList<String>();
				// onPostExecute runs on the main thread. drainTo removes the queued names, so each
				// name is sent by only one path: here or the poll loop in init.
				WAITE_INIT_GROUP_NAMES.drainTo(names);
				if (names.isEmpty())
					return;
				try {
					configCenterService.init(appKey, deviceId, appVersion, isPrd, names.toArray(new String[names.size()]));
				} catch (Throwable e) {
					LogUtil.Loge("ConfigContainer", "configCenterService init exception,appKey:" + appKey + ",detail:" + e.getMessage());
				}
			}
		};
		task.execute(new Object());
	}

	/**
	 * 异步获取配置中心服务
	 */
	private void init() {
		// Unlike initQueuedGroups, this only fills the field; queued names wait for the next init
		// call that has groups.
		if (context == null)
			return;
		if (configCenterService != null)
			return;
		AsyncTask<Object, Object, Boolean> task = new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				if (configCenterService == null) {
					configCenterService = Services.get(ConfigContainerAdapter.context, IConfigCenterService.class);
				}
				return true;
			}
		};
		task.execute(new Object());
	}

	/**
	 * 配置监听器
	 */
	private class ConfigContainertDefaultReceiver extends BroadcastReceiver {

		/**
		 * The action this receiver was registered for, fixed when it is built.
		 */
		private String iActionName = null;

		public ConfigContainertDefaultReceiver(String iActionName) {
			this.iActionName = iActionName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.Logw("ConfigContainer", "remotebusiness ConfigContainerReceiver onReceive");
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			LogUtil.Logw("ConfigContainer", "action : " + action);
			if (StringUtils.isBlank(action)) {
				return;
			}
			// Matched case-insensitively against the registered action; any other action is
			// ignored.
			if (action.equalsIgnoreCase(iActionName)) {
				ConfigContainerAdapter.getInstance().notifyRegisteredObservers();
			}
		}
	}

	/**
	 * 上传本地配置
	 */
	public void reportLocalConfig() {
		try {
			// Calls through without the null check the getters use, so a missing service ends in
			// the catch and is only logged.
			configCenterService.reportLocalConfig();
		} catch (Throwable e) {
			LogUtil.Loge("ConfigContainer", "configCenterService reportLocalConfig an exception occurred, " + e.getMessage());
		}
	}
}
