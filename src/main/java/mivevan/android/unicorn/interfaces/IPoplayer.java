package mivevan.android.unicorn.interfaces;

/**
 * A web view shown as a pop layer over a page: how touches pass through it, whether it is
 * pre-rendered or reloaded on resume, and the pop resource it shows.
 */
public interface IPoplayer extends IWebView {

    void setPoplayer(boolean poplayer);

    void setPenetrateAlpha(int alpha);

    void setMoveX(boolean moveX);

    void setMoveY(boolean moveY);

    void setMoveArea(int[] moveArea);

    void setMovePoplayer(boolean movePoplayer);

    Object getPoplayerPerformance();

    void setPoplayerPerformance(Object poplayerPerformance);

    boolean isNeedReload();

    void setNeedReload(boolean needReload);

    boolean isPreRender();

    void setPreRender(boolean preRender);

    String getPopResourceContent();

    void setPopResourceContent(String popResourceContent);

    String getPopInfoContent();

    void setPopInfoContent(String popInfoContent);
}
