package com.zenvelix.commonui.actionsheet.bean;

import java.io.Serializable;

/**
 * One entry of an action sheet, handed to the sheet page in a serializable list. The entries'
 * content is read by the sheet page, which is not part of this tree.
 */
public class ZenvelixActionSheetBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
