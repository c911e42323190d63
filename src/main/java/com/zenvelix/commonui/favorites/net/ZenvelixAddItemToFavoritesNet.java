/*
 * Describes the mtop request that adds an item to a favorites folder and the response whose data
 * tells whether it was added. ZenvelixAddItemToFavoritesResponse is the class the response is
 * parsed into.
 */
package com.zenvelix.commonui.favorites.net;

import com.zenvelix.commonui.favorites.model.ZenvelixAddItemToFavoritesNetModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/** The mtop request that adds an item to a favorites folder, or to a new folder of the given name. */
public class ZenvelixAddItemToFavoritesNet {

    public static class ZenvelixAddItemToFavoritesRequest implements IMTOPDataObject {
        /**
         * API_NAME, VERSION, NEED_SESSION and NEED_ECODE describe the call itself; the fields
         * after them carry the item and folder details.
         */
        public String API_NAME = "mtop.zenvelix.favorites.item.add";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = false;
        public int favType;
        public int bizType;
        public String bizKey;
        public String folderName;
        public String imageUrl;
        public long folderId;
        /**
         * Together with folderName, this chooses between an existing folder by id and a new
         * folder.
         */
        public int requireNewFolder;
    }

    public static class ZenvelixAddItemToFavoritesResponse extends BaseOutDo {
        private ZenvelixAddItemToFavoritesNetModel data;

        public void setData(ZenvelixAddItemToFavoritesNetModel data) {
            this.data = data;
        }

        @Override
        public ZenvelixAddItemToFavoritesNetModel getData() {
            return data;
        }
    }
}
