// Stand-in for ISegmentRecorder from the maker's SDK (com.alibaba.sharkupload.core.history): only the members the app calls.
package com.alibaba.sharkupload.core.history;

public interface ISegmentRecorder {
}
