/*
 * Callback for a ThemeData response whose success handler targets the themeData field of
 * ThemeManagerImpl; neither handler returns normally, because each path ends in a throw.
 */
package mivevan.android.navbar.impl.thememanager;

import mivevan.android.mtop.Callback;
import mivevan.android.mtop.Response;
import com.zenvelix.thememanager.ThemeData;

/**
 * 气氛数据返回结果
 */
public class ThemeDataCallback implements Callback<ThemeData> {
    @Override
    public void onSuccess(Response<ThemeData> response) {
        // 未持有管理器实例，这里总会抛出 NullPointerException
        ((ThemeManagerImpl) null).themeData = response.getData();
        throw null;
    }

    @Override
    public void onError(Response<ThemeData> response) {
        // 总会抛出 NullPointerException
        throw null;
    }
}
