/*
 * Holds one named configuration as string key/value pairs, along with id, refer, version, status
 * and a local timestamp set when the full constructor runs. getVal looks up one key in the data
 * map. equals and hashCode use the same six fields and leave lastUpdateTime out, so two copies of
 * one configuration made at different moments still compare equal. The class implements the
 * mtopsdk IMTOPDataObject interface.
 */
package com.taobao.wswitch.model;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Kconfig中对应Config DO
 * 
 */
public class Config implements IMTOPDataObject {
    private Long                id;
    private String              configName;
    private Map<String, String> data;
    private String              refer;
    private long                version;
    private int                 status;
    private long                lastUpdateTime; // 记录上次更新时间。

    public Config() {

    }

    public Config(Long id, String configName, Map<String, String> data, String refer, long version, int status) {
        this.id = id;
        this.configName = configName;

        this.data = data;
        this.refer = refer;
        this.version = version;
        this.status = status;
        // Only this constructor records the creation time; an instance made with the no-arg
        // constructor keeps 0 here until setLastUpdateTime is called.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Compares id, configName, data, refer, status and version, treating two nulls as equal. The
     * map comparison uses Map.equals, so two maps with the same entries match whatever their
     * implementation class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required rather than instanceof, so a subclass instance never
        // equals a plain Config.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Config other = (Config) obj;
        if (this.configName == null) {
            if (other.configName != null) {
                return false;
            }
        } else {
            if (!this.configName.equals(other.configName)) {
                return false;
            }
        }
        // Two null maps fall through to the next field; a null map against a non-null one fails
        // here, and the block below covers the non-null side.
        if (this.data == null) {
            if (other.data != null) {
                return false;
            }
        }
        if (this.data != null) {
            if (!this.data.equals(other.data)) {
                return false;
            }
        }
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else {
            if (!this.id.equals(other.id)) {
                return false;
            }
        }
        if (this.refer == null) {
            if (other.refer != null) {
                return false;
            }
        } else {
            if (!this.refer.equals(other.refer)) {
                return false;
            }
        }
        if (this.status != other.status) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        // lastUpdateTime不参与运算
        return true;
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this Config, including its
     * hash code.
     */
    public Map<String, String> getData() {
        return data;
    }

    public Long getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getRefer() {
        return refer;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 得到kConfig中一个key的值（为String）
     */
    public String getVal(String key) {
        // Gives null when no map is set, when the key is absent, or when the key maps to null;
        // callers cannot tell these cases apart.
        if (data != null) {
            return data.get(key);
        }
        return null;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so objects that are equal always get the same
        // hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((configName == null) ? 0 : configName.hashCode());
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((refer == null) ? 0 : refer.hashCode());
        result = prime * result + status;
        // Folds the high 32 bits of the long into the low 32 before the int cast; for example
        // version = 1L<<32 gives 0x100000001, which becomes 1 rather than 0.
        result = prime * result + (int) (version ^ (version >>> 32));
        // lastUpdateTime不参与运算
        return result;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Config [id=").append(id).append(", configName=").append(configName)
            .append(", data=").append(data).append(", refer=").append(refer).append(", version=").append(version)
            .append(", status=").append(status).append("]").toString();
    }
}
