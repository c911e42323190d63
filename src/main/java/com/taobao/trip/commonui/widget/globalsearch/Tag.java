package com.taobao.trip.commonui.widget.globalsearch;

import java.io.Serializable;

/**
 * One search tag: its id, its title and its checked state; a tag can carry its own background and
 * side icons (resource ids, 0 for none).
 */
public class Tag implements Serializable {

    private final int id;
    private final String title;
    private boolean checked;
    private boolean checkEnable = true;
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckEnable() {
        return checkEnable;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }
}
