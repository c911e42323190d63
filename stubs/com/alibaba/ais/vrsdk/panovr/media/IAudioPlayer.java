// Stand-in for IAudioPlayer from the maker's SDK (com.alibaba.ais.vrsdk.panovr.media): only the members the app calls.
package com.alibaba.ais.vrsdk.panovr.media;

public interface IAudioPlayer {
}
