package com.alibaba.sharkupload.core.history.dao;

/**
 * 文件上传历史记录 dao
 */
public interface IFileHistoryDao {
}
