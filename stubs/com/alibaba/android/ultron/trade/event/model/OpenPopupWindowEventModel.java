// Stand-in for OpenPopupWindowEventModel from the maker's SDK (com.alibaba.android.ultron.trade.event.model): only the members the app calls.
package com.alibaba.android.ultron.trade.event.model;

public class OpenPopupWindowEventModel {
    public com.alibaba.android.ultron.trade.event.model.OpenPopupWindowEventModel.Css getCss() {
        return null;
    }
    public com.alibaba.android.ultron.trade.event.model.OpenPopupWindowEventModel.Options getOptions() {
        return null;
    }

    public static class Css {
        public String getHeight() {
            return null;
        }
    }

    public static class Options {
        public String getNeedCloseButton() {
            return null;
        }
    }
}
