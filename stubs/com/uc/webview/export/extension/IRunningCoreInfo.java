// Stand-in for IRunningCoreInfo from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public interface IRunningCoreInfo {
}
