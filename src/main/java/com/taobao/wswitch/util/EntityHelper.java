/*
 * Static helpers for the config models: converting Config to ValidConfig and back, JSON encoding
 * and decoding with fastjson, building comma-joined lookup keys and broadcast action names,
 * pulling the result field from a BaseOutDo response, and testing flag bits. Most parsers log and
 * return null on bad input. string2Map is the exception: blank input gives an empty map and
 * malformed JSON gives null, and callers such as getConfigKeyValueDetailByJson pass that
 * difference on.
 */
package com.taobao.wswitch.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

import app.util.StringBuilderFactory2;
import app.util.StringJoiner;
import app.util.StringPair;

public class EntityHelper {
	/**
	 * Copies the Config metadata onto a new ValidConfig and wraps each entry with a non-blank key
	 * as a ValidConfigUnit; null values are kept. Returns null if cfg is null, its data is empty,
	 * or every key is blank.
	 */
	public static ValidConfig cfg2vcfg(Config cfg) {
		// 第一层筛选
		if (cfg == null) {
			return null;
		}

		Map<String, String> keyValueMap = cfg.getData();
		// 第二层筛选
		if (keyValueMap == null || keyValueMap.isEmpty()) {
			return null;
		}

		Map<String, ValidConfigUnit> kVpairs = new HashMap<String, ValidConfigUnit>();
		String key = null;
		String value = null;
		for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
			key = entry.getKey();
			if (StringUtils.isBlank(key)) {
				continue;
			}
			value = entry.getValue();
			kVpairs.put(key, new ValidConfigUnit(key, value));
		}

		// 第三层筛选
		if (kVpairs.isEmpty()) {
			return null;
		}

		ValidConfig validConfig = new ValidConfig();
		validConfig.setId(cfg.getId());
		validConfig.setConfigName(cfg.getConfigName());
		validConfig.setRefer(cfg.getRefer());
		validConfig.setVersion(cfg.getVersion());
		validConfig.setStatus(cfg.getStatus());
		validConfig.setLastUpdateTime(cfg.getLastUpdateTime());
		validConfig.setKcfgWithTimerMap(kVpairs);

		return validConfig;
	}

	public static String config2string(Config configEntity) {
		// 第一层筛选
		if (configEntity == null) {
			return null;
		}

		return JSON.toJSONString(configEntity);
	}

	/**
	 * key的组成方式为：appKey,configName,subConfigName
	 * 
	 * @param appKey
	 * @param configName
	 * @param subConfigName
	 */
	public static String getConfigKey(String appKey, String configName,
			String subConfigName) {
		if (StringUtils.isEmpty(configName)) {
			return null;
		}

		StringBuffer configKey = null;
		// An empty appKey falls back to the container's own app key. For example ("a", "g", "")
		// gives "a,g" and ("a", "g", "s") gives "a,g,s".
		if (StringUtils.isEmpty(appKey)) {
			configKey = new StringBuffer(ConfigContainer.getInstance()
					.getmAppKey());
		} else {
			configKey = new StringBuffer(appKey);
		}

		configKey.append("," + configName);
		if (StringUtils.isEmpty(subConfigName)) {
			return configKey.toString();
		}
		return configKey.append("," + subConfigName).toString();
	}

	/**
	 * 解析配置内容，extCfgAttrs 中的扩展属性（恢复值、开始时间、结束时间）附加到对应的配置项上
	 * 
	 * @param contentStr
	 */
	public static Map<String, ValidConfigUnit> getConfigKeyValueDetailByJson(
			String contentStr) {
		Map<String, ValidConfigUnit> map = new HashMap<String, ValidConfigUnit>();
		// 第一层过滤
		if (StringUtils.isBlank(contentStr)) {
			return map;
		}

		// 第二层过滤
		Map<String, String> keyValueMap = string2Map(contentStr);
		if (null == keyValueMap) {
			// null here means the JSON could not be parsed; blank input or an empty object returns
			// an empty map instead.
			return null;
		}

		// 第三层过滤
		if (keyValueMap.isEmpty()) {
			return map;
		}

		// 第四层过滤
		String extContent = keyValueMap.get("extCfgAttrs");
		Map<String, List<String>> extMap = new HashMap<String, List<String>>();
		if (!StringUtils.isBlank(extContent)) {
			try {
				// extCfgAttrs maps a config key to a list whose first three entries are the
				// restore value, start time and stop time. A parse failure is logged and leaves
				// extMap empty, so no unit gets extras.
				extMap = JSON.parseObject(extContent, new TypeReference<Map<String, List<String>>>() {
				});
			} catch (Exception e) {
				LogUtil.Loge("ConfigContainer",
						"config ext content to Map action fail!extContent:"
								+ extContent + ",detail:", e);
			}
		}

		// The attribute block is removed so it is not itself turned into a config item.
		keyValueMap.remove("extCfgAttrs");
		String key = null;
		String value = null;
		for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
			key = entry.getKey();
			value = entry.getValue();
			if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
				continue;
			}

			ValidConfigUnit unit = new ValidConfigUnit(key, value);
			List<String> list = extMap.get(key);
			// With fewer than three entries the extras are ignored. For example
			// {"k":["0","100","200"]} gives k restore "0", start 100 and stop 200, and a
			// non-numeric time becomes null through string2Long.
			if (null == list || list.isEmpty() || list.size() < 3) {
				map.put(key, unit);
				continue;
			}

			unit.setRestoreValue(list.get(0));
			unit.setStartTime(string2Long(list.get(1)));
			unit.setStopTime(string2Long(list.get(2)));
			map.put(key, unit);
		}

		return map;
	}

	public static String getConfigNameByKey(String configNameKey) {
		// 第一层过滤
		if (StringUtils.isEmpty(configNameKey)) {
			return null;
		}

		// Splits a key built by getConfigKey or getConfigNameKey and returns the second part, e.g.
		// "a,g,s" gives "g"; a key with no comma gives null.
		String[] split = configNameKey.split(",");
		// 第二层过滤
		if (split.length < 2) {
			return null;
		}

		return split[1];
	}

	public static String getConfigNameKey(String appKey, String configName) {
		// 第一层过滤
		if (StringUtils.isEmpty(configName)) {
			return null;
		}

		StringBuffer buffer = new StringBuffer();
		// 第二层过滤
		if (StringUtils.isEmpty(appKey)) {
			// Uses the same appKey fallback as getConfigKey but adds no sub-config part, e.g.
			// ("a", "g") gives "a,g".
			buffer.append(ConfigContainer.getInstance().getmAppKey());
		} else {
			buffer.append(appKey);
		}

		return buffer.append("," + configName).toString();
	}

	public static String getIActionNameByAppKey(String appKey) {
		// 第一层筛选
		if (StringUtils.isBlank(appKey)) {
			// A blank appKey gives the shared base action; otherwise "_" and the appKey are
			// appended to it.
			return "com.taobao.taobao.config.update.notify";
		}

		return StringPair.concatPair(
				"com.taobao.taobao.config.update.notify_", appKey);
	}

	public static String getIActionNameByGroupName(String appKey, String groupName) {
		// Unlike getIActionNameByAppKey there is no blank check, so appKey and groupName are used
		// as passed.
		return StringJoiner.joinFour("com.taobao.taobao.config.update.notify_",
				appKey, "_", groupName);
	}

	public static String getMtopResultDetail(BaseOutDo baseOutDo) {
		// 第一层过滤
		if (baseOutDo == null) {
			LogUtil.Loge("ConfigContainer", "mtop result is null!");
			return null;
		}

		// The response data is read as a JSON object string and its "result" field is returned.
		// The result is null when the data is empty or does not parse to a non-empty map.
		String resultStr = (String) baseOutDo.getData();

		// 第二层过滤
		if (StringUtils.isEmpty(resultStr)) {
			LogUtil.Loge("ConfigContainer",
					StringBuilderFactory2.newBuilder(
							"mtop data result is null,api is:").append(
							baseOutDo.getApi()).toString());
			return null;
		}

		Map<String, String> resultMap = string2Map(resultStr);

		// 第三层过滤
		if (resultMap == null || resultMap.isEmpty()) {
			LogUtil.Loge("ConfigContainer",
					"mtop data result map is null,api is:");
			return null;
		}

		return resultMap.get("result");
	}

	/**
	 * Returns true only when getG, getR and getV all return non-blank strings.
	 */
	public static boolean isXcmdGroupEntityLegal(XcmdGroupEntity xge) {
		// 第一层筛选
		if (xge == null)
			return false;

		// 第二层筛选
		if (StringUtils.isBlank(xge.getG()))
			return false;

		// 第三层筛选
		if (StringUtils.isBlank(xge.getR()))
			return false;

		if (StringUtils.isBlank(xge.getV())) {
			return false;
		}

		return true;
	}

	public static List<ConfigFile> result2CfgFileList(String resultStr) {
		// 第一层过滤
		if (StringUtils.isEmpty(resultStr)) {
			return null;
		}

		try {
			// Returns null both for empty input and for a parse error, so callers cannot tell the
			// two apart.
			return JSON.parseArray(resultStr, ConfigFile.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer",
					"mtop result to ConfigFile list error,result:" + resultStr
							+ ",detail:", e);
		}

		return null;
	}

	public static Config string2Config(String configStr) {
		// 第一层过滤
		if (StringUtils.isEmpty(configStr)) {
			return null;
		}

		Config configEntity = null;
		try {
			// A parse error is logged and leaves configEntity null.
			configEntity = JSON.parseObject(configStr, Config.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer", "content to Config error,content:"
					+ configStr + ",error:", e);
		}

		return configEntity;
	}

	/**
	 * Blank or non-numeric text yields null, and parse errors are logged.
	 */
	private static Long string2Long(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}

		Long longValue = null;
		try {
			longValue = Long.valueOf(value);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer",
					"string to Long value fail! value:" + value + ",detail:", e);
		}

		return longValue;
	}

	public static Map<String, String> string2Map(String inputStr) {
		// 第一层过滤
		if (StringUtils.isBlank(inputStr)) {
			// Returns a new mutable HashMap rather than null, so callers can remove keys from it.
			return new HashMap<String, String>();
		}

		Map<String, String> resultMap = null;
		try {
			resultMap = JSON.parseObject(inputStr, new TypeReference<Map<String, String>>() {
			});
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer",
					"string value to map action fail! content:" + inputStr
							+ ",detail:", e);
		}

		return resultMap;
	}

	public static ValidConfig string2ValidConfig(String validConfigStr) {
		// 第一层筛选
		if (StringUtils.isEmpty(validConfigStr)) {
			return null;
		}

		// 第二层过滤
		Map<String, String> map = string2Map(validConfigStr);

		// 第三层筛选
		if (map == null || map.isEmpty()) {
			return null;
		}

		// 第四层筛选
		String kVcfgMap = map.get("kcfgWithTimerMap");
		// Without a kcfgWithTimerMap field the text is read as plain Config JSON and converted
		// through cfg2vcfg, so both stored formats load into a ValidConfig.
		if (kVcfgMap == null) {
			return cfg2vcfg(string2Config(validConfigStr));
		}

		try {
			return JSON.parseObject(validConfigStr, ValidConfig.class);
		} catch (Exception e) {
			LogUtil.Loge("ConfigContainer",
					"content to ValidConfig error,content:" + validConfigStr
							+ ",error:", e);
		}

		return null;
	}

	/**
	 * A boxed Long, Integer, Short or Byte is widened directly; anything else goes through
	 * String.valueOf and Long.parseLong. For example "42" gives 42, while a Double 3.5 fails to
	 * parse and returns defaultResultValue.
	 */
	public static Long toLong(Object defaultValue, Long defaultResultValue) {
		if (defaultValue == null) {
			return defaultResultValue;
		}

		if (defaultValue instanceof Long) {
			return (Long) defaultValue;
		}
		if (defaultValue instanceof Integer) {
			return ((Integer) defaultValue).longValue();
		}
		if (defaultValue instanceof Short) {
			return ((Short) defaultValue).longValue();
		}
		if (defaultValue instanceof Byte) {
			return ((Byte) defaultValue).longValue();
		}

		Long parsed = null;
		try {
			parsed = Long.parseLong(String.valueOf(defaultValue));
		} catch (Exception e) {
			return defaultResultValue;
		}

		return parsed;
	}

	public static Config vcfg2cfg(ValidConfig targetValidConfigEntity) {
		// 第一层过滤
		if (targetValidConfigEntity == null) {
			return null;
		}

		Config configEntity = new Config();
		configEntity.setConfigName(targetValidConfigEntity.getConfigName());
		// The data comes from selectAllValues on the ValidConfig; the other fields are copied one
		// by one.
		configEntity.setData(targetValidConfigEntity.selectAllValues());
		configEntity.setId(targetValidConfigEntity.getId());
		configEntity
				.setLastUpdateTime(targetValidConfigEntity.getLastUpdateTime());
		configEntity.setRefer(targetValidConfigEntity.getRefer());
		configEntity.setStatus(targetValidConfigEntity.getStatus());
		configEntity.setVersion(targetValidConfigEntity.getVersion());

		return configEntity;
	}

	public static String vconfig2string(ValidConfig entity) {
		// 第一层筛选
		if (entity == null) {
			return null;
		}

		return JSON.toJSONString(entity);
	}
	
	/**
	 * Each flag test checks one bit and treats zero or negative flags as false. Flags 5 sets bits
	 * 1 and 4, so this method and isForceUpdateNeeded return true while isDefaultDecryptionNeeded
	 * returns false; -1 gives false for all three.
	 */
	public static boolean isReceiptedNeeded(int flags) {
	  if(flags > 0) {
	     return (1 & flags) == 1;
	  }

	  return false;
	}
	
	public static boolean isDefaultDecryptionNeeded(int flags) {
	  if(flags > 0) {
	    return (2 & flags) == 2;
	  }
	  
	  return false;
	}
	
  public static boolean isForceUpdateNeeded(int flags) {
    if (flags > 0) {
      return (4 & flags) == 4;
    }

    return false;
  }
}
