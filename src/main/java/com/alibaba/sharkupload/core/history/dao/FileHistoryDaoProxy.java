package com.alibaba.sharkupload.core.history.dao;

/**
 * 文件上传历史记录DAO层代理
 */
public class FileHistoryDaoProxy {
}
