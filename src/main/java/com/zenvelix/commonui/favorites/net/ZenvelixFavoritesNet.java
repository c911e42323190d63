/*
 * Describes the mtop request for the user's favorites folders and the response class it is parsed
 * into, whose data holds the folder list.
 */
package com.zenvelix.commonui.favorites.net;

import com.zenvelix.commonui.favorites.model.ZenvelixFavoritesNetModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/** The mtop request for the logged-in user's favorites folders. */
public class ZenvelixFavoritesNet {

    public static class ZenvelixFavoritesRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.favorites.folder.list";
        public String VERSION = "1.0";
        /**
         * The request needs a logged-in session; without one, the folder list cannot be fetched.
         */
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = false;
    }

    public static class ZenvelixFavoritesResponse extends BaseOutDo {
        private ZenvelixFavoritesNetModel data;

        public void setData(ZenvelixFavoritesNetModel data) {
            this.data = data;
        }

        @Override
        public ZenvelixFavoritesNetModel getData() {
            return data;
        }
    }
}
