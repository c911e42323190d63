// Stand-in for the messaging SDK's container config (com.taobao.message.container.config.model): one stored
// resource of a scene, as the DAO reads and writes it.
package com.taobao.message.container.config.model;

public class ResourceModel {
    private final Scene scene;
    private final String resAddress;
    private final String resJson;
    private final String identity;
    private final long version;
    private final long expireTime;

    public ResourceModel(Scene scene, String resAddress, String resJson, String identity, long version,
                         long expireTime) {
        this.scene = scene;
        this.resAddress = resAddress;
        this.resJson = resJson;
        this.identity = identity;
        this.version = version;
        this.expireTime = expireTime;
    }

    public Scene getScene() {
        return scene;
    }

    public String getResAddress() {
        return resAddress;
    }

    public String getResJson() {
        return resJson;
    }

    public String getIdentity() {
        return identity;
    }

    public long getVersion() {
        return version;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
