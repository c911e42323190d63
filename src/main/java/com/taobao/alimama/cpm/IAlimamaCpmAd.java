/*
 * Declares the CPM ad operations offered to callers: reading current ads as a string-keyed map,
 * prefetching, fetching, clearing a slot and loading with extras.
 */
package com.taobao.alimama.cpm;

import androidx.annotation.NonNull;

import java.util.Map;

public interface IAlimamaCpmAd {
  Map<String, CpmAdvertise> getAds();

  void prefetchAds(@NonNull String[] adSlots);

  void fetchAds(@NonNull String[] adSlots, boolean fetchAll, String userNick);

  void clearAd(@NonNull String adSlot);

  void loadAds(String pid, String[] adSlots, Map<String, String> extras);
}
