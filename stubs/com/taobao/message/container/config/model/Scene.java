// Stand-in for the messaging SDK's config model (com.taobao.message.container.config.model): where a resource shows, by its A and D scene, with extra keys.
package com.taobao.message.container.config.model;

import java.util.Map;

public class Scene {
    private final String aScene;
    private final String dScene;
    private final Map<String, String> ext;

    public Scene(String aScene, String dScene, Map<String, String> ext) {
        this.aScene = aScene;
        this.dScene = dScene;
        this.ext = ext;
    }

    public String getAScene() {
        return aScene;
    }

    public String getDScene() {
        return dScene;
    }

    public Map<String, String> getExt() {
        return ext;
    }
}
