/*
 * Manages temporary STS credentials for object-storage transfers and runs uploads and downloads
 * once valid credentials are available. Credentials are kept per integer token type in ossInfos
 * and filled from one of two token services: type 5 uses OssMtopWctl and the endpoint that comes
 * with its token, while every other type uses OssMtop and the host from OssConfig. Public upload
 * and download calls go through requestTokenAndOperate. It reuses a stored, unexpired, initialised
 * token or fetches a new one, then hands the work to a fresh OSSAndroidFileOperatorSTS.
 * initOssServiceBySTS configures the shared static ossService and must run again after each token
 * change so its token getter and host match the stored data. Task handlers are tracked separately
 * by key so callers can cancel them.
 */
package com.taobao.trip.commonservice.utils.oss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.sdk.android.dpa.util.DpaLog;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.taobao.trip.commonservice.utils.oss.wtcl.OssMtopWctl;
import com.taobao.trip.commonservice.utils.oss.wtcl.OssMtopWtclListener;
import com.taobao.trip.commonservice.utils.oss.wtcl.OssSTSWctlToken;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

//Ossutil使用注意事项：
// * 1、与阿里云OssMtop接口交互（在不过期的情况下）；
// * 2、根据token进行初始化OSS的service；
// * 3、OSSS：设置EndPoint,设置运行环境;

public class OssUitlSTS {

    /**
     * Shared service handle, replaced with OSSServiceProvider.getService() on every
     * initOssServiceBySTS call, so the settings from the most recent call apply to all types.
     */
    public static OSSService ossService;

    /**
     * Lazily created in getInstance.
     */
    private static OssUitlSTS instance = null;

    /**
     * Credential state per token type. An entry is created only by storeToken, and the other
     * readers fall back to a new empty OssSTSInfo when the type is missing.
     */
    private SparseArray<OssSTSInfo> ossInfos = new SparseArray<OssSTSInfo>();

    /**
     * Hashtable, so single put/get/remove calls are synchronized. cancelAllTask cancels the
     * entries but keeps them, while clearTask drops them without cancelling.
     */
    private Hashtable<String, TaskHandler> taskHandlers = new Hashtable<String, TaskHandler>();


    public static OssUitlSTS getInstance() {
        // Check and creation happen under the class lock, so concurrent first calls still produce
        // one instance.
        synchronized (OssUitlSTS.class) {
            if (instance == null) {
                instance = new OssUitlSTS();
            }
        }
        return instance;
    }

    private OssUitlSTS() {

    }

    /**
     * 保存Token信息
     *
     * @param ossSTSToken
     * @param ossType
     */
    public void storeToken(OssSTSToken ossSTSToken, int ossType) {
        UniApi.c().d("OssUitlSTS", "bindDataToKey STARING:");
        try {
            // Reuses the existing entry for this type so the init flag set through setIniteSuccess
            // is kept. Only the token fields below are overwritten.
            OssSTSInfo ossSTSInfo = ossInfos.get(ossType);
            if (null == ossSTSInfo) {
                ossSTSInfo = new OssSTSInfo();
                ossInfos.put(ossType, ossSTSInfo);
            }
            ossSTSInfo.setAccessKeyId(ossSTSToken.getTmpAccessKeyId());
            ossSTSInfo.setAccessKeySecret(ossSTSToken.getTmpAccessKeySecret());
            ossSTSInfo.setBucketNameSTS(ossSTSToken.getBucketName());
            ossSTSInfo.setExpiration(ossSTSToken.getExpiration());
            ossSTSInfo.setSecurityToken(ossSTSToken.getSecurityToken());
            // Host comes from static configuration for the type, not from the token. The Wctl
            // overload takes it from the token endpoint instead.
            ossSTSInfo.setHost(OssConfig.getHost(ossType));
            // The random key is later prefixed to upload object names when the new-token switch is
            // on.
            ossSTSInfo.setRandomKey(ossSTSToken.getRandomKey());
            UniApi.c().d("OssUitlSTS", "type:" + ossType + "," + ossSTSInfo.toString());

        } catch (Exception e) {
            Log.w("StackTrace", e);
            UniApi.c().e("OssUitlSTS", "Exception:" + e.getMessage());
        }
    }

    //兼容OssSTSWctlToken------>OssSTSToken
    void storeToken(OssSTSWctlToken ossSTSToken, int ossType) {
        UniApi.c().d("OssUitlSTS", "bindDataToKey STARING:");
        try {
            OssSTSInfo ossSTSInfo = ossInfos.get(ossType);
            if (null == ossSTSInfo) {
                ossSTSInfo = new OssSTSInfo();
                ossInfos.put(ossType, ossSTSInfo);
            }
            ossSTSInfo.setAccessKeyId(ossSTSToken.getAccessKeyId());
            ossSTSInfo.setAccessKeySecret(ossSTSToken.getAccessKeySecret());
            ossSTSInfo.setBucketNameSTS(ossSTSToken.getBucket());
            ossSTSInfo.setExpiration(ossSTSToken.getExpiration());
            ossSTSInfo.setSecurityToken(ossSTSToken.getSecurityToken());
            // Wctl tokens bring their own endpoint and have no random key, so getRandomKey stays
            // at whatever the entry already held.
            ossSTSInfo.setHost(ossSTSToken.getEndpoint());
            UniApi.c().d("OssUitlSTS", "type:" + ossType + "," + ossSTSInfo.toString());

        } catch (Exception e) {
            Log.w("StackTrace", e);
            UniApi.c().e("OssUitlSTS", "Exception:" + e.getMessage());
        }
    }

    /**
     * 下载文件————调用STS初始化包。
     *
     * @param ossType
     * @param uploadFilePath
     * @param downloadFileDir
     * @param callBackImpl
     */
    private void downloadFileBySts(final int ossType, String uploadFilePath, String downloadFileDir, final OssUploadCallBack callBackImpl) {
        // A new operator is built per call and bound to the type's stored credentials before the
        // transfer starts.
        OSSAndroidFileOperatorSTS fileOperatorSTS = new OSSAndroidFileOperatorSTS();
        fileOperatorSTS.initeOssAndroidFileOperator(ossType);
        // uploadFilePath is the remote object key and downloadFileDir the local destination, as
        // passed through from requestTokenAndOperate.
        fileOperatorSTS.downloadFileByObjectKey(uploadFilePath, downloadFileDir, callBackImpl);
    }

    /**
     * 校验token是否过期
     *
     * @param type
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private boolean isTokenExpired(int type) {
        // Expiration must be stored as text in exactly this pattern. Any parse failure, including
        // a missing entry whose expiration cannot be parsed, counts as expired.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date expire = new Date();
        try {
            expire = simpleDateFormat.parse(ossInfos.get(type, new OssSTSInfo()).getExpiration());
        } catch (Throwable e) {
            Log.w("StackTrace", e);
            return true;
        }

        if (expire != null) {
            // Expiry equal to the current instant already counts as expired. For example, now
            // minus expiry = 0 gives true.
            return (now.getTime() - expire.getTime()) >= 0;
        } else {
            return true;
        }
    }

    /**
     * 远端访问Token
     *
     * @param ossType       token标记
     * @param updateType    操作标记
     * @param filePath      文件路径
     * @param callBackImpl  回调
     * @param uploadByteLen
     */
    private void requestTokenAndOperate(final int ossType, final int updateType, final int uploadByteLen, final String filePath, final String updateFileName, final String uploadFilePath, final OssUploadCallBack callBackImpl) {
        // Remote switch read with default true. It controls both the token request variant and
        // whether the random key is prefixed to upload names.
        boolean isNewMtop = UniApi.a().i("zenvelix_oss_token_switch", "newMtop", true);
        // A new token is fetched when the stored one is expired or its init flag is false. When
        // isTokenExpired is false, ossInfos.get(ossType) has already parsed an expiration.
        if (isTokenExpired(ossType) || !ossInfos.get(ossType).isInitSuccess()) {
            //调用初始化包
            initOssServiceBySTS(ossType);
            // Type 5 uses the separate Wctl token service and never applies the random-key prefix
            // on upload.
            if (ossType == 5) {
                //阿里云
                OssMtopWctl.getInstance().GetAcquireToken(new OssMtopWtclListener() {
                    @Override
                    public void callBackQuerySTSToken(OssSTSWctlToken ossSTSToken) {
                        UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP成功");
                        // setIniteSuccess only changes an existing entry, so it has no effect here
                        // if storeToken has not yet created one for this type.
                        setIniteSuccess(ossType, true);
                        storeToken(ossSTSToken, ossType);
                        //调用初始化包
                        initOssServiceBySTS(ossType);
                        // updateType 1 is upload, 2 is download. Any other value stores the token
                        // and does nothing else.
                        if (updateType == 1) {
                            // The caller's fileName (updateFileName) becomes the operator's first
                            // argument and the caller's filePath the second.
                            uploadFileByPath(ossType, updateFileName, filePath, callBackImpl, uploadByteLen);
                        } else if (updateType == 2) {
                            downloadFileBySts(ossType, filePath, uploadFilePath, callBackImpl);
                        }
                    }

                    @Override
                    public void onFailed(int error, String errorMessage) {
                        UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP失败");
                        UniApi.c().d("OssUitlSTS", "ERROR:" + error + " error Message:" + errorMessage);
                        setIniteSuccess(ossType, false);
                        Date d = new Date();
                        //调用初始化包
                        initOssServiceBySTS(ossType);
                        callBackImpl.onFailure(filePath, "ERROR:" + error + " error Message:" + errorMessage);
                    }
                });

            } else {
                //其他
                OssMtop.getInstance().GetAcquireToken(ossType, new OssMtopListener() {
                    @Override
                    public void callBackQuerySTSToken(OssSTSToken ossSTSToken) {
                        UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP成功");
                        setIniteSuccess(ossType, true);
                        storeToken(ossSTSToken, ossType);
                        //调用初始化包
                        initOssServiceBySTS(ossType);
                        if (updateType == 1) {
                            //上传文件
                            String fileName = filePath;
                            // With the switch on and random key "abc/", a filePath of "photo.jpg"
                            // is uploaded as "abc/photo.jpg". An empty key leaves the name
                            // unchanged.
                            if (isNewMtop && !TextUtils.isEmpty(ossSTSToken.getRandomKey())) {
                                fileName = ossSTSToken.getRandomKey() + filePath;
                            }
                            uploadFileByPath(ossType, updateFileName, fileName, callBackImpl, uploadByteLen);
                        } else if (updateType == 2) {
                            downloadFileBySts(ossType, filePath, uploadFilePath, callBackImpl);
                        }
                    }

                    @Override
                    public void onFailed(int error, String errorMessage) {
                        UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP失败");
                        UniApi.c().d("OssUitlSTS", "ERROR:" + error + " error Message:" + errorMessage);
                        setIniteSuccess(ossType, false);
                        Date d = new Date();
                        //调用初始化包
                        initOssServiceBySTS(ossType);
                        callBackImpl.onFailure(filePath, "ERROR:" + error + " error Message:" + errorMessage);
                    }

                }, isNewMtop);
            }

        } else {
            // The cached-token path applies the same random-key prefix rule as the fresh-token
            // path but does not reinitialise the service.
            if (updateType == 1) {
                String fileName = filePath;
                if (isNewMtop && !TextUtils.isEmpty(ossInfos.get(ossType).getRandomKey())) {
                    fileName = ossInfos.get(ossType).getRandomKey() + filePath;
                }
                uploadFileByPath(ossType, updateFileName, fileName, callBackImpl, uploadByteLen);
            } else if (updateType == 2) {
                downloadFileBySts(ossType, filePath, uploadFilePath, callBackImpl);
            }
        }
    }

    /**
     * 上传文件
     *
     * @param ossType
     * @param filePath
     * @param fileName
     * @param callBackImpl
     * @param uploadByteLen
     */
    private void uploadFileByPath(int ossType, String filePath, String fileName,
                                  OssUploadCallBack callBackImpl, int uploadByteLen) {
        UniApi.c().d("OssUitlSTS", "###uploadFileByPath filePath=" + filePath + ",fileName=" + fileName);
        // Like downloadFileBySts, this builds a fresh operator bound to the type's stored
        // credentials for each upload.
        OSSAndroidFileOperatorSTS fileOperatorSTS = new OSSAndroidFileOperatorSTS();
        fileOperatorSTS.initeOssAndroidFileOperator(ossType);
        fileOperatorSTS.uploadFileByPath(filePath, fileName, callBackImpl, uploadByteLen);
    }


    /**
     * 添加任务
     *
     * @param key
     * @param taskHandler
     */
    public void addTask(String key, TaskHandler taskHandler) {
        // A duplicate key replaces the earlier handler without cancelling it.
        taskHandlers.put(key, taskHandler);
    }

    /**
     * 取消全部任务
     */
    public void cancelAllTask() {
        // Handlers stay in the table after being cancelled. Call clearTask to drop them.
        Enumeration<TaskHandler> values = taskHandlers.elements();
        if (values != null) {
            while (values.hasMoreElements()) {
                TaskHandler taskHandler = values.nextElement();
                taskHandler.cancel();
            }
        }

    }

    /**
     * 根据指定的key取消任务
     *
     * @param key
     */
    public void cancelTask(String key) {
        TaskHandler taskHandler = taskHandlers.get(key);
        if (taskHandler != null) {
            taskHandler.cancel();
        }
        // Removal happens even when no handler was found, so it is harmless for unknown keys.
        taskHandlers.remove(key);
    }

    /**
     * 清除全部任务
     */
    public void clearTask() {
        // Removes references only. Running tasks are not cancelled.
        taskHandlers.clear();
    }

    /**
     * 下载文件
     *
     * @param ossType
     * @param uploadFilePath
     * @param downloadFileDir
     * @param callBackImpl
     */
    public void downloadFileFromOss(final int ossType, final String uploadFilePath, String downloadFileDir, OssUploadCallBack callBackImpl) {
        // Download uses updateType 2 and byte length 0. The remote path travels as filePath and
        // the local directory as uploadFilePath.
        requestTokenAndOperate(ossType, 2, 0, uploadFilePath, "", downloadFileDir, callBackImpl);
    }

    /**
     * 获取全部任务的key
     *
     * @return
     */
    public Set<String> getAllTaskKey() {
        // Returns the Hashtable's live key view, so later adds and removes show through it.
        return taskHandlers.keySet();
    }

    /**
     * 通过token类型获取桶名
     *
     * @param type
     * @return
     */
    public String getBucketNameSTS(int type) {
        // Returns whatever the empty OssSTSInfo holds for its bucket name when no token has been
        // stored for the type.
        return ossInfos.get(type, new OssSTSInfo()).getBucketNameSTS();
    }

    /**
     * 获取ossInfos
     *
     * @return
     */
    public SparseArray<OssSTSInfo> getOssInfo() {
        // Exposes the live map, so changes by callers affect the state used for every transfer.
        return ossInfos;
    }

    /**
     * 获取远端的Token
     *
     * @param type
     */
    public void initAliyunOssServiceSTS(final int type) {
        // Skips the network call only when the stored token is both unexpired and flagged as
        // initialised.
        if (!isTokenExpired(type) && isIniteSuccess(type)) {
            return;
        }

        // 调用初始化包
        initOssServiceBySTS(type);

        boolean isNewMtop = UniApi.a().i("zenvelix_oss_token_switch", "newMtop", true);
        // Requests with token type 0 whatever the argument is, but stores the result under the
        // given type.
        OssMtop.getInstance().GetAcquireToken(0, new OssMtopListener() {
            @Override
            public void callBackQuerySTSToken(OssSTSToken ossSTSToken) {
                UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP成功");
                setIniteSuccess(type, true);
                storeToken(ossSTSToken, type);
                //调用初始化包
                initOssServiceBySTS(type);
            }

            @Override
            public void onFailed(int error, String errorMessage) {
                UniApi.c().d("OssUitlSTS", "阿里云鉴权MTOP失败");
                UniApi.c().d("OssUitlSTS", "ERROR:" + error + " error Message:" + errorMessage);
                setIniteSuccess(type, false);
                Date d = new Date();
                //调用初始化包
                initOssServiceBySTS(type);
            }

        }, isNewMtop);

    }

    /**
     * 初始化ossService
     *
     * @param type
     */
    public void initOssServiceBySTS(final int type) {
        UniApi.c().d("OssUitlSTS", "initeTokenSTS STARING:");
        // Application context comes from a static holder, so this can run without a
        // caller-supplied Context.
        Context context = StaticContext.c();

        DpaLog.enableLog();//开启阿里云库调试日志

        UniApi.c().d("OssUitlSTS", "initOssServiceBySTS Start");
        new Exception("this is a log").printStackTrace();

        ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(context);
        // region示例：oss-cn-hongkong.aliyuncs.com
        ossService.setGlobalDefaultHostId(ossInfos.get(type, new OssSTSInfo()).getHost());
        Log.e("initOssServiceBySTS", "initOssServiceBySTS is " + type);
        ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);
        // 设置鉴权模式
        ossService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN);
        // The getter reads ossInfos on each call rather than capturing values, so tokens stored
        // later are picked up even without reinitialisation.
        ossService.setGlobalDefaultStsTokenGetter(new StsTokenGetter() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public OSSFederationToken getFederationToken() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                // If the expiration cannot be parsed, the token is reported as expiring now.
                Date expire = now;
                try {
                    expire = simpleDateFormat.parse(ossInfos.get(type, new OssSTSInfo()).getExpiration());// 过期时间转换成date类型
                } catch (ParseException e) {
                    Log.w("StackTrace", e);
                }

                OSSFederationToken federationToken = new OSSFederationToken(ossInfos.get(type, new OssSTSInfo()).getAccessKeyId(),
                        ossInfos.get(type, new OssSTSInfo()).getAccessKeySecret(),
                        ossInfos.get(type, new OssSTSInfo()).getSecurityToken(),
                        expire.getTime() / 1000);// 过期时间，单位秒
                return federationToken;
            }
        });
        // 设置使用自定义的时间偏移值
        ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);

        // 配置参数
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // 设置连接超时和Socket超时
        clientConfiguration.setConnectTimeout(30 * 1000);
        // Both the connect and socket timeouts are 30 seconds, i.e. 30 * 1000 ms.
        clientConfiguration.setSocketTimeout(30 * 1000);
        // 并发请求的数量, 表示最多有5个线程在同时工作
        clientConfiguration.setMaxConcurrentTaskNum(5);
        // 设置是否使用HTTPS安全通道
        clientConfiguration.setIsSecurityTunnelRequired(true);
        ossService.setClientConfiguration(clientConfiguration);

    }

    /**
     * 获取初始化Token结果
     *
     * @param type
     * @return
     */
    public boolean isIniteSuccess(int type) {
        // A missing entry yields the flag of a new OssSTSInfo.
        return ossInfos.get(type, new OssSTSInfo()).isInitSuccess();
    }

    /**
     * 移除任务
     *
     * @param key
     */
    public void removeTask(String key) {
        taskHandlers.remove(key);
    }

    /**
     * 设置初始化token结果
     *
     * @param type
     */
    public void setIniteSuccess(int type, boolean initeSuccess) {
        // Does nothing when no credentials have been stored for the type yet.
        OssSTSInfo ossSTSInfo = ossInfos.get(type);
        if (null != ossSTSInfo) {
            ossSTSInfo.setInitSuccess(initeSuccess);
        }

    }

    /*****************返回URL给调用者******************/
    public void uploadFileForUrl(final String filePath, String fileName, final OssForUrlCallBack callBackImpl, final int uploadByteLen) {
        //兼容不传token类型情况
        final int mTokenType = 2;
        // Always uses token type 2. The wrapper forwards progress and failure unchanged and adds a
        // resource URL only on success.
        requestTokenAndOperate(mTokenType, 1, uploadByteLen, filePath, fileName, "", new OssUploadCallBack() {
            @Override
            public void onFailure(String s, String s1) {
                callBackImpl.onFailure(s, s1);
            }

            @Override
            public void onProgress(String s, int i, int i1) {
                callBackImpl.onProgress(s, i, i1);
            }

            @Override
            public void onSuccess(String s, String s1, String s2) {
                // The URL is built by a new operator bound to type 2 from the first success
                // argument, which is passed through unchanged.
                OSSAndroidFileOperatorSTS fileOperatorSTS = new OSSAndroidFileOperatorSTS();
                fileOperatorSTS.initeOssAndroidFileOperator(mTokenType);
                callBackImpl.onSuccess(s, s1, s2, fileOperatorSTS.getResourceUrl(s));
            }
        });
    }

    /**
     * 上传文件
     *
     * @param ossType
     * @param filePath
     * @param fileName
     * @param callBackImpl
     * @param uploadByteLen
     */
    public void uploadFileToOss(final int ossType, final String filePath, final String fileName, final OssUploadCallBack callBackImpl, final int uploadByteLen) {
        // Upload goes through requestTokenAndOperate, which supplies a valid token before the
        // transfer starts.
        requestTokenAndOperate(ossType, 1, uploadByteLen, filePath, fileName, "", callBackImpl);
    }


    /**
     * 兼容不传tokenType的情况——统一上传OSS
     *
     * @param filePath
     * @param fileName
     * @param callBackImpl
     * @param uploadByteLen
     */
    public void uploadFileToOss(final String filePath, String fileName, final OssUploadCallBack callBackImpl, final int uploadByteLen) {
        //兼容不传token类型情况
        final int mTokenType = 2;
        // Defaults to token type 2, the same type as uploadFileForUrl and the three-argument
        // download.
        uploadFileToOss(mTokenType, filePath, fileName, callBackImpl, uploadByteLen);
    }

    /**
     * 兼容不传tokenType的情况——统一下载OSS
     *
     * @param fileName
     * @param downloadPath
     * @param callBackImpl
     */
    public void downloadFileFromOss(String fileName, String downloadPath, OssUploadCallBack callBackImpl) {
        final int mTokenType = 2;
        // The destination is plain string concatenation, so downloadPath needs its trailing
        // separator. For example, "/data/x/" + "a.jpg" gives "/data/x/a.jpg", and the same
        // fileName is also the remote key.
        downloadFileFromOss(mTokenType, fileName, downloadPath + fileName, callBackImpl);
    }

}
