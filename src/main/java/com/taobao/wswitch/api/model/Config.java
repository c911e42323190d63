/*
 * Holds one configuration group as parsed from JSON by the adapter: its name, key/value data,
 * source mark, version and status, plus a local update timestamp. Equality and hashing cover name,
 * data, refer, status and version but not lastUpdateTime, so two copies that differ only in time
 * compare equal. getVal reads single values from the data map.
 */
package com.taobao.wswitch.api.model;

import java.util.Map;

/**
 * 配置信息
 * 
 */
public class Config {
	/**
	 * 组名
	 */
	private String configName;
	/**
	 * 配置数据内容
	 */
	private Map<String, String> data;
	/**
	 * 来源标志
	 */
	private String refer;
	/**
	 * 版本号
	 */
	private long version;

	/**
	 * 状态
	 */
	private int status;

	/**
	 * 更新时间戳,精确到毫秒
	 */
	private long lastUpdateTime;

	/**
	 * Lets JSON.parseObject create an instance before filling its fields; lastUpdateTime stays 0
	 * unless it is set.
	 */
	public Config() {
	}

	public Config(String configName, Map<String, String> data, String refer, long version, int status) {
		this.configName = configName;
		this.data = data;
		this.refer = refer;
		this.version = version;
		this.status = status;
		// Stamps the creation time in milliseconds; this value is not part of equals or hashCode.
		this.lastUpdateTime = System.currentTimeMillis();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so an instance of a subclass never equals a plain Config.
		if (getClass() != obj.getClass())
			return false;
		Config other = (Config) obj;
		if (configName == null) {
			if (other.configName != null)
				return false;
		} else if (!configName.equals(other.configName))
			return false;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		if (refer == null) {
			if (other.refer != null)
				return false;
		} else if (!refer.equals(other.refer))
			return false;
		if (status != other.status)
			return false;
		if (version != other.version)
			return false;
		return true;
	}

	/**
	 * @return the configName
	 */
	public String getConfigName() {
		return configName;
	}

	/**
	 * @return the data
	 */
	public Map<String, String> getData() {
		return data;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * @return the refer
	 */
	public String getRefer() {
		return refer;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns null both when data is null and when the key is absent, so callers cannot tell those
	 * cases apart.
	 */
	public String getVal(String key) {
		if (data != null) {
			return data.get(key);
		}
		return null;
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((configName == null) ? 0 : configName.hashCode());
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((refer == null) ? 0 : refer.hashCode());
		result = prime * result + status;
		// Folds the 64-bit version into an int by XORing its high and low halves; for example,
		// version 1L<<32 contributes 1.
		result = prime * result + (int) (version ^ (version >>> 32));
		return result;
	}

	/**
	 * @param configName
	 *            the configName to set
	 */
	public void setConfigName(String configName) {
		this.configName = configName;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Map<String, String> data) {
		this.data = data;
	}

	/**
	 * @param lastUpdateTime
	 *            the lastUpdateTime to set
	 */
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @param refer
	 *            the refer to set
	 */
	public void setRefer(String refer) {
		this.refer = refer;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "Config [configName=" + configName + ", data=" + data + ", refer=" + refer + ", version=" + version + ", status=" + status + "]";
	}

}
