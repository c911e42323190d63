// Stand-in for PublishSlideUpdateInfo from the maker's SDK (com.alibaba.emas.publish.channel.slide): only the members the app calls.
package com.alibaba.emas.publish.channel.slide;

public class PublishSlideUpdateInfo {
}
