/*
 * Reads a bundled JSON config once, in the singleton's constructor, into an ordered list of (id,
 * image url) pairs and two maps from city code and ad code to id, then creates the per-version
 * cache directory under filesDir. Lookups turn an id into <cacheDir>/<id>.gif. downloadImages
 * fills that directory over the network, and getImageUrl picks the cached file when it exists,
 * else the url. Only the constructor writes the list and the maps.
 */
package mivevan.android.appcompat.fliggydesign.loading;

import android.util.Pair;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps city and ad codes to loading image ids from a bundled JSON asset. The images are cached
 * under filesDir/zenvelix_loading/<version>.
 */
public class CustomLoadingImageManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set at the end of the constructor to <filesDir>/zenvelix_loading/<version>; every image path
     * is built on it.
     */
    private String cacheDir;
    /**
     * Each code maps to one id. A code listed under two items keeps the id of the later item,
     * since put overwrites.
     */
    private final Map<Integer, String> adCodeMap = new HashMap<>();
    private final Map<String, String> cityCodeMap = new HashMap<>();
    /**
     * Kept in config order; its size is also the file count that downloadImages expects to find in
     * cacheDir.
     */
    private final List<Pair<String, String>> loadingImages = new ArrayList<>();
    /**
     * Stays "1" when reading or parsing fails before the version is taken, so cacheDir then uses
     * that folder.
     */
    private String version = "1";

    private static class SingletonHolder {
        /**
         * The JVM initialises this holder class once, when getInstance first reads its field, so
         * the config is parsed only then.
         */
        private static final CustomLoadingImageManager instance = new CustomLoadingImageManager();
    }

    public static CustomLoadingImageManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CustomLoadingImageManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    private CustomLoadingImageManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            // Read the loading image configuration bundled in the assets.
            try {
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8. Any failure ends the parse silently: items read before it stay in the
                // list and maps, and later ones are dropped.
                InputStream open = StaticContext.getContext().getAssets().open("zenvelix_custom_loading.json");
                byte[] buffer = new byte[open.available()];
                open.read(buffer);
                open.close();
                JSONObject config = JSON.parseObject(new String(buffer, StandardCharsets.UTF_8));
                this.version = config.getString("version");
                JSONArray data = config.getJSONArray("data");
                // Each item adds its pair first and then maps each of its codes to its id.
                // cityCode and adCode are optional arrays and are skipped when absent.
                for (int i = 0; i < data.size(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    String id = item.getString("id");
                    String imageUrl = item.getString("loadingImageUrl");
                    this.loadingImages.add(new Pair<>(id, imageUrl));
                    JSONArray cityCodes = item.getJSONArray("cityCode");
                    if (cityCodes != null) {
                        for (int i2 = 0; i2 < cityCodes.size(); i2++) {
                            this.cityCodeMap.put(cityCodes.getString(i2), id);
                        }
                    }
                    JSONArray adCodes = item.getJSONArray("adCode");
                    if (adCodes != null) {
                        for (int i3 = 0; i3 < adCodes.size(); i3++) {
                            // getIntValue turns each entry into an int, so stored keys match the
                            // int taken by getImagePathByAdCode.
                            this.adCodeMap.put(Integer.valueOf(adCodes.getIntValue(i3)), id);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // Runs on the dispatch path too, so cacheDir is always set. The parent is made first
        // because mkdir creates only the last directory of a path.
        String loadingDir = StaticContext.getContext().getFilesDir().getPath() + File.separator + "zenvelix_loading";
        File file = new File(loadingDir);
        if (!file.exists()) {
            file.mkdir();
        }
        this.cacheDir = loadingDir + File.separator + this.version;
        File versionDir = new File(this.cacheDir);
        if (!versionDir.exists()) {
            versionDir.mkdir();
        }
    }

    /**
     * A city code the config doesn't list gives null. A listed one gives the .gif path whether or
     * not the file has been downloaded yet.
     */
    public String getImagePathByCityCode(String cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, cityCode});
        } else if (this.cityCodeMap.containsKey(cityCode)) {
            return getImagePath(this.cityCodeMap.get(cityCode));
        } else {
            return null;
        }
    }

    /**
     * The loading image configured under the given id: its cached file once downloaded, else its
     * address; null for an id the config doesn't list.
     */
    public String getImageUrl(String id) {
        for (Pair<String, String> image : this.loadingImages) {
            // The first pair with that id decides. The path is built from the id, not from the
            // url.
            if (image.first != null && image.first.equals(id)) {
                String path = getImagePath(id);
                // Example: for id "a", if ".../1/a.gif" is on disk that path is returned; without
                // the file, the pair's url is returned.
                return new File(path).exists() ? path : image.second;
            }
        }
        return null;
    }

    protected String getImagePathByAdCode(int adCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(adCode)});
        } else if (this.adCodeMap.containsKey(Integer.valueOf(adCode))) {
            return getImagePath(this.adCodeMap.get(Integer.valueOf(adCode)));
        } else {
            return null;
        }
    }

    protected String getImagePath(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, name});
        }
        // There is no existence check, so the path is returned even before the image has been
        // downloaded. Example: cacheDir ".../zenvelix_loading/1" and name "a" give
        // ".../zenvelix_loading/1/a.gif".
        return this.cacheDir + File.separator + name + ".gif";
    }

    /**
     * Downloads the configured loading images that are not cached yet.
     */
    public void downloadImages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (UniApi.getConfigService().getBoolean("zenvelix_design", "enable_custom_loading", true)) {
            File file = new File(this.cacheDir);
            // The cache is complete when it holds one file per configured image.
            boolean upToDate = false;
            if (file.exists() && file.isDirectory()) {
                String[] files = file.list();
                // Only counts are compared, not names. With 3 configured images, any 3 files in
                // the directory skip the download, while 2 files start the loop below.
                upToDate = files != null && files.length == this.loadingImages.size();
            }
            if (!upToDate) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "4")) {
                    innerSurgeon.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                // Each image is handled in its own try, so one failed download doesn't stop the
                // rest, and files already on disk are skipped.
                for (int i = 0; i < this.loadingImages.size(); i++) {
                    try {
                        File imageFile = new File(getImagePath(this.loadingImages.get(i).first));
                        if (!imageFile.exists()) {
                            Request request = new RequestImpl(this.loadingImages.get(i).second);
                            request.setExtProperty("CheckContentLength", "true");
                            // syncSend returns the response itself, so the images are fetched one
                            // after another on the thread that called downloadImages.
                            Response response = new DegradableNetwork(null).syncSend(request, null);
                            // Only a 200 with a non-empty body is written. Any other outcome
                            // leaves no file, so the image is tried again on the next call.
                            if (response.getStatusCode() == 200 && response.getBytedata() != null && response.getBytedata().length > 0) {
                                byte[] bytedata = response.getBytedata();
                                if (bytedata != null && bytedata.length > 0) {
                                    FileUtil.writeBytes(bytedata, imageFile);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
