/*
 * One library entry of the config, filled by fastjson through its public fields; so holds the
 * per-ABI builds of that library.
 */
package com.zenvelix.android.so.config;

import java.io.Serializable;
import java.util.List;

public class SoConfigItem implements Serializable {

    public String enable;
    public String title;
    public String name;
    public String mode;
    public String load;
    public String schema;
    
    public List<SoItem> so;

    /**
     * One downloadable build; getMostCompatItem matches cpu by substring, so it may name several
     * ABIs.
     */
    public static class SoItem implements Serializable {
        public String md5;
        public String cpu;
        public long size;
        public String downloadUrl;

        @Override
        public String toString() {
            // size is left out of this text.
            return "SoItem{" +
                    "md5='" + md5 + '\'' +
                    ", cpu='" + cpu + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }

}
