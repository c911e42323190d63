package mivevan.android.tracker.api;

/**
 * Reads and writes fpt/spm values held for a page. context is untyped, so any page object can be
 * passed.
 */
public interface FptTracker extends Tracker{
    /**
     * 写入spm信息
     *
     * @param context context
     * @param spm     spm信息
     */
    boolean setFpt(Object context, String fpt, String spm);

    /**
     * 删除spm信息
     *
     * @param context context
     * @param spm     spm信息
     */
    boolean deleteFpt(Object context, String fpt, String spm);

    /**
     * 判断是否存在spm信息
     */
    boolean containsFpt(String fptValue, String fpt);

    /**
     * 获取spm信息
     */
    String getFpt(Object context, String fpt);

    /**
     * 获取spm中间部分
     */
    String getFptCore(Object context);

    /**
     * 合并多个spm，合并去重
     */
    String mergeFpt(Object context, String oldFpt, String newFpt);
}
