// Stand-in for the Taobao SDK package com.taobao.downloader.request (com.taobao.downloader.request): the settings of one download job; keeps what it is given.
package com.taobao.downloader.request;

public class Param {
    public String bizId;
    public int priority;
    public String fileStorePath;
    public int retryTimes;
    public boolean foreground;
    public int downloadStrategy;
}
