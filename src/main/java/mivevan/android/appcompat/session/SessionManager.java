/*
 * Holds the signed-in user's session in one process-wide instance. The constructor fills sid,
 * ecode, autoLogin, nick, sessionExpiredTime, ssoToken, userId and username from the "userinfo"
 * SharedPreferences, decrypting all of these string values except nick and username with
 * decryptValue. A value is read only while its field is still empty or zero, and initPreferences
 * opens the preferences lazily before every read. fixCookieDomains adds alitrip-domain copies of
 * stored cookies, and getCurrentProcessName finds this process's name through ActivityManager.
 */
package mivevan.android.appcompat.session;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SessionManager implements ISession {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created by the synchronized getInstance and never replaced, so the Context from the first
     * call is the one kept.
     */
    private static SessionManager instance;
    /**
     * Static and shared by all decryptions. It is created on the first decryptValue call that has
     * a non-empty value and a context.
     */
    private static SecurityGuardManager securityGuardManager;
    private String autoLogin;
    /**
     * May be null when getInstance was given null. Then preferences is never opened, and every
     * stored value stays null.
     */
    private Context context = null;
    private String ecode;
    private String nick;
    private SharedPreferences preferences;
    /**
     * Zero or less means not loaded yet; 0 is also what getLong returns when the key is absent.
     */
    private long sessionExpiredTime;
    private String sid;
    private String ssoToken;
    private String userId;
    private String username;

    private SessionManager(Context context2) {
        // Assigned before the dispatch check, so the instance has its context on both paths.
        this.context = context2;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // Called for their side effect of caching sid and ecode; their return values are
            // dropped.
            getSid();
            getEcode();

            // The six blocks below share one pattern. Each has its own dispatch id, then opens the
            // preferences and reads its key only if the field is still empty and the preferences
            // exist.
            ISurgeon autoLoginSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(autoLoginSurgeon, "19")) {
                autoLoginSurgeon.surgeon$dispatch("19", new Object[]{this});
            } else {
                initPreferences();
                if (TextUtils.isEmpty(this.autoLogin) && this.preferences != null) {
                    String encryptedAutoLogin = this.preferences.getString("auto_login", "");
                    // An absent or empty stored value leaves the field null instead of being
                    // decrypted.
                    if (!TextUtils.isEmpty(encryptedAutoLogin)) {
                        this.autoLogin = decryptValue(encryptedAutoLogin);
                    }
                }
            }

            ISurgeon nickSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(nickSurgeon, "11")) {
                nickSurgeon.surgeon$dispatch("11", new Object[]{this});
            } else {
                initPreferences();
                if (TextUtils.isEmpty(this.nick) && this.preferences != null) {
                    // nick and username are stored unencrypted and copied as read.
                    String storedNick = this.preferences.getString("nick", "");
                    if (!TextUtils.isEmpty(storedNick)) {
                        this.nick = storedNick;
                    }
                }
            }

            ISurgeon expiredTimeSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(expiredTimeSurgeon, "25")) {
                expiredTimeSurgeon.surgeon$dispatch("25", new Object[]{this});
            } else {
                initPreferences();
                if (this.sessionExpiredTime <= 0L && this.preferences != null) {
                    this.sessionExpiredTime = this.preferences.getLong("sessionExpiredTime", 0L);
                }
            }

            ISurgeon ssoTokenSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(ssoTokenSurgeon, "21")) {
                ssoTokenSurgeon.surgeon$dispatch("21", new Object[]{this});
            } else {
                initPreferences();
                if (TextUtils.isEmpty(this.ssoToken) && this.preferences != null) {
                    String encryptedSsoToken = this.preferences.getString("ssoToken", "");
                    if (!TextUtils.isEmpty(encryptedSsoToken)) {
                        this.ssoToken = decryptValue(encryptedSsoToken);
                    }
                }
            }

            ISurgeon userIdSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(userIdSurgeon, "17")) {
                userIdSurgeon.surgeon$dispatch("17", new Object[]{this});
            } else {
                initPreferences();
                if (TextUtils.isEmpty(this.userId) && this.preferences != null) {
                    String encryptedUserId = this.preferences.getString("userId", "");
                    if (!TextUtils.isEmpty(encryptedUserId)) {
                        this.userId = decryptValue(encryptedUserId);
                    }
                }
            }

            ISurgeon usernameSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(usernameSurgeon, "15")) {
                usernameSurgeon.surgeon$dispatch("15", new Object[]{this});
            } else {
                initPreferences();
                if (TextUtils.isEmpty(this.username) && this.preferences != null) {
                    String storedUsername = this.preferences.getString("username", "");
                    if (!TextUtils.isEmpty(storedUsername)) {
                        this.username = storedUsername;
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. Later calls return it
     * whatever ctx they pass: getInstance(b) after getInstance(a) still uses a.
     */
    public static synchronized SessionManager getInstance(Context ctx) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SessionManager) surgeon.surgeon$dispatch("1", new Object[]{ctx});
        }
        if (instance == null) {
            instance = new SessionManager(ctx);
        }
        return instance;
    }

    private void initPreferences() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (this.context != null && this.preferences == null) {
            this.preferences = this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        }
    }

    /**
     * Adds an alitrip-domain copy of every stored cookie whose domain is a taobao one.
     */
    public void fixCookieDomains() {
        String[] parts;
        List<String> stringArrayList;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this});
            return;
        }
        String storedCookies = FSharedPreferences.getInstance().getString("COOKIES", "");
        // Skips the work when nothing is stored, when the stored text already contains "alitrip"
        // anywhere, or when the JSON array is null or empty. The copies added below contain
        // "alitrip", so a second call finds them and does nothing.
        if (!TextUtils.isEmpty(storedCookies) && !storedCookies.contains("alitrip") && (stringArrayList = JSON.parseArray(storedCookies, String.class)) != null && stringArrayList.size() > 0) {
            int i = 0;
            String[] cookies = stringArrayList.toArray(new String[stringArrayList.size()]);
            ArrayList<String> fixedCookies = new ArrayList<>();
            int length = cookies.length;
            while (i < length) {
                String replaceStr = null;
                String cookie = cookies[i];
                if (!TextUtils.isEmpty(cookie) && (parts = cookie.split(";")) != null) {
                    int partIndex = 0;
                    // Only the first Domain attribute of a cookie is considered.
                    while (true) {
                        if (partIndex >= parts.length) {
                            break;
                        }
                        String config = parts[partIndex].trim();
                        // indexOf is case-sensitive and searches the whole trimmed part, so
                        // "Domain" may sit anywhere in it.
                        int index = config.indexOf("Domain");
                        if (index != -1) {
                            // index + 6 + 1 steps over "Domain" and the one character after it.
                            // For example, "Domain=.taobao.com" gives ".taobao.com", and the
                            // replace below turns the part into "Domain=.alitrip.com".
                            String domain = config.substring(index + 6 + 1, config.length());
                            if (!TextUtils.isEmpty(domain) && domain.contains("taobao")) {
                                replaceStr = config.replace("taobao", "alitrip");
                            }
                            // The break leaves partIndex on the first Domain part even when its
                            // domain isn't a taobao one. In that case replaceStr stays null and no
                            // copy is made for the cookie.
                            break;
                        } else {
                            partIndex++;
                        }
                    }
                    if (replaceStr != null) {
                        // Rebuilds the cookie with only the Domain part replaced; the other parts
                        // keep their original spacing. Example: "a=1; Domain=.taobao.com; Path=/"
                        // becomes "a=1;Domain=.alitrip.com; Path=/".
                        StringBuilder revStr = new StringBuilder();
                        for (int i3 = 0; i3 < parts.length; i3++) {
                            if (i3 == partIndex) {
                                revStr.append(replaceStr);
                            } else {
                                revStr.append(parts[i3]);
                            }
                            if (i3 < parts.length - 1) {
                                revStr.append(";");
                            }
                        }
                        fixedCookies.add(revStr.toString());
                    }
                }
                i++;
            }
            if (fixedCookies.size() > 0) {
                // The originals stay and the copies are appended. The list is saved under the same
                // key through Preferences, while it was read through FSharedPreferences.
                stringArrayList.addAll(fixedCookies);
                Preferences.getInstance(this.context).putStringList("COOKIES", stringArrayList);
            }
        }
    }

    /**
     * Decrypts a value with the security guard's dynamic data encryption; the value is
     * returned unchanged when it is empty or cannot be decrypted.
     */
    public String decryptValue(String encryptedValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (String) surgeon.surgeon$dispatch("45", new Object[]{this, encryptedValue});
        }
        // Null or empty input is returned as is, without touching the security guard.
        if (!TextUtils.isEmpty(encryptedValue)) {
            if (securityGuardManager == null && this.context != null) {
                securityGuardManager = SecurityGuardManager.getInstance(this.context.getApplicationContext());
            }
            if (securityGuardManager != null) {
                try {
                    IDynamicDataEncryptComponent dynamicDataEncryptComp = securityGuardManager.getDynamicDataEncryptComp();
                    if (dynamicDataEncryptComp != null) {
                        return dynamicDataEncryptComp.dynamicDecrypt(encryptedValue);
                    }
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            }
        }
        return encryptedValue;
    }

    public String getEcode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        initPreferences();
        // Returns null and leaves ecode empty when nothing is stored, so the next call reads the
        // preferences again. After one successful read, the decrypted value is returned from the
        // field.
        if (TextUtils.isEmpty(this.ecode) && this.preferences != null) {
            String encryptedEcode = this.preferences.getString("ecode", "");
            if (TextUtils.isEmpty(encryptedEcode)) {
                return null;
            }
            this.ecode = decryptValue(encryptedEcode);
        }
        return this.ecode;
    }

    public String getProcessName() {
        return getCurrentProcessName();
    }

    public String getCurrentProcessName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (String) surgeon.surgeon$dispatch("48", new Object[]{this});
        }
        try {
            int pid = android.os.Process.myPid();
            // "activity" is the value of Context.ACTIVITY_SERVICE. Any exception, such as from a
            // null context or a null process list, is caught and logged. The method then returns
            // null, just as when no process has this pid.
            ActivityManager mActivityManager = (ActivityManager) this.context.getSystemService("activity");
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return null;
    }

    public String getSid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        initPreferences();
        // Uses the same caching as getEcode: null while nothing is stored, and the decrypted value
        // from the field after the first successful read.
        if (TextUtils.isEmpty(this.sid) && this.preferences != null) {
            String encryptedSid = this.preferences.getString("sid", "");
            if (TextUtils.isEmpty(encryptedSid)) {
                return null;
            }
            this.sid = decryptValue(encryptedSid);
        }
        return this.sid;
    }
}
