package com.zenvelix.commonui.favorites.model;

import java.io.Serializable;
import java.util.List;

/** The user's favorites folders, as the favorites list request answers them. */
public class ZenvelixFavoritesNetModel implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One folder: its id and its name. */
    public static class ResultBean implements Serializable {
        private String id;
        private String folderName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFolderName() {
            return folderName;
        }

        public void setFolderName(String folderName) {
            this.folderName = folderName;
        }
    }
}
