package mivevan.android.navbar.thememanager;

/**
 * Navigation bar theme contract: enabled state, background image URL, and color strings for
 * foreground, icons, hint, search text and body text. getThemeColor and getThemeValue are
 * deprecated.
 */
public interface IZenvelixTheme {

    /**
     * 判断主题是启用状态
     *
     * @return 主题状态，true为已启用
     */
    boolean isEnabled();

    /**
     * 获取主题颜色
     */
    @Deprecated
    String getThemeColor();

    /**
     * 获取主题内的任何值
     *
     * @param rawData key:value格式
     */
    @Deprecated
    String getThemeValue(String rawData);

    /**
     * 获取主题状态是否偏白色
     *
     * @return true为白色主题 false为偏黑色主题
     */
    boolean isDarkTheme();

    /**
     * 禁用主题
     */
    void disable();

    /**
     * 启用主题
     */
    void enable();

    /**
     * 获取主题背景图片url
     *
     * @return 背景图片url
     */
    String getBackgroundImageUrl();

    /**
     * 获取背景底色
     *
     * @return 背景底色
     */
    String getForegroundColor();

    /**
     * 获取前景底色
     *
     * @return 前景底色
     */
    String getForegroundIconColor();

    /**
     *  @return 占位符颜色s
     */
    String getHintColor();

    /**
     * @return 搜索框文字颜色
     */
    String getSearchTextColor();

    /**
     *
     * @return 正文颜色
     */
    String getTextColor();


    /**
     *
     * @return 是否使用白色icon
     */
    boolean useWhiteIcon();

    /**
     * @return 主题数据完整且正在生效（与 isDarkTheme 相同）
     */
    default boolean isValid() {
        return isDarkTheme();
    }

}
