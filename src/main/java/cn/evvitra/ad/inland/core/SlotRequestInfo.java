package cn.evvitra.ad.inland.core;

/**
 * 广告请求信息，包含广告位标识、尺寸、展示参数等。
 * 通过 {@link AdSlotUtils#buildSlotInfo(cn.evvitra.ad.inland.core.config.EvvitraSlotConfig, int)} 从广告位配置创建。
 */
public final class SlotRequestInfo {
    /** 广告位 ID */
    public String slotId;

    /** 广告宽度 */
    public float width;

    /** 广告高度 */
    public float height;

    /** 广告类型标识 */
    public int slotType;

    /** 插屏关闭时间 */
    public int closeTime;
    /**
     * Stays false when buildSlotInfo receives a null config.
     */
    public boolean hideSkip = false;
}
