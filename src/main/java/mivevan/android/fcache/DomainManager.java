/*
 * Abstract service, resolved through GetIt, that finds a URL's whitelist entry and expands short
 * links into their redirect target.
 */
package mivevan.android.fcache;

import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.getit.GetIt;

public abstract class DomainManager {
    public static DomainManager getInstance(){
        return GetIt.get(DomainManager.class);
    }
    public abstract DomainConfig.White getWhiteConfig(String url);

    /**
     * 短链解析
     */
    public abstract String expandShortLink(String shortLink);
}
