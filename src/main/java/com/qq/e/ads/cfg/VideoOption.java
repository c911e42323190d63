/*
 * Immutable video playback settings built through the nested Builder. The Builder starts from
 * defaults: muted autoplay, policy 1, progress bar, cover image and detail page on, and user
 * control and detail-page mute off. Each setter returns the Builder for chaining, and build copies
 * the current values into final fields.
 */
package com.qq.e.ads.cfg;

import android.util.Log;

public class VideoOption {

	private final boolean autoPlayMuted;
	private final int autoPlayPolicy;
	private final boolean needProgressBar;
	private final boolean needCoverImage;
	private final boolean enableDetailPage;
	private final boolean enableUserControl;
	private final boolean detailPageMuted;

	/**
	 * Copies values at build time, so later changes to the same Builder do not affect this
	 * instance.
	 */
	private VideoOption(Builder builder) {
		this.autoPlayMuted = builder.autoPlayMuted;
		this.autoPlayPolicy = builder.autoPlayPolicy;
		this.needProgressBar = builder.needProgressBar;
		this.needCoverImage = builder.needCoverImage;
		this.enableDetailPage = builder.enableDetailPage;
		this.enableUserControl = builder.enableUserControl;
		this.detailPageMuted = builder.detailPageMuted;
	}

	public static final class Builder {
		private boolean autoPlayMuted = true;
		private int autoPlayPolicy = 1;
		private boolean needProgressBar = true;
		private boolean needCoverImage = true;
		private boolean enableDetailPage = true;
		private boolean enableUserControl = false;
		private boolean detailPageMuted = false;

		public Builder setAutoPlayPolicy(int autoPlayPolicy) {
			// Only 0, 1 and 2 are accepted; for example 3 or -1 is replaced by the default 1 and
			// logged, so the call never throws.
			if (autoPlayPolicy < 0 || autoPlayPolicy > 2) {
				autoPlayPolicy = 1;
				Log.e("gdt_ad_mob", "setAutoPlayPolicy 设置失败，值只能为0到2之间的数值, 重置为 : 1");
			}
			this.autoPlayPolicy = autoPlayPolicy;
			return this;
		}

		/**
		 * Each call creates a new instance, so one Builder can produce several option objects.
		 */
		public VideoOption build() {
			return new VideoOption(this);
		}

		public Builder setAutoPlayMuted(boolean autoPlayMuted) {
			this.autoPlayMuted = autoPlayMuted;
			return this;
		}

		@Deprecated
		public Builder setDetailPageMuted(boolean detailPageMuted) {
			this.detailPageMuted = detailPageMuted;
			return this;
		}

		@Deprecated
		public Builder setEnableDetailPage(boolean enableDetailPage) {
			this.enableDetailPage = enableDetailPage;
			return this;
		}

		public Builder setEnableUserControl(boolean enableUserControl) {
			this.enableUserControl = enableUserControl;
			return this;
		}

		public Builder setNeedCoverImage(boolean needCoverImage) {
			this.needCoverImage = needCoverImage;
			return this;
		}

		public Builder setNeedProgressBar(boolean needProgressBar) {
			this.needProgressBar = needProgressBar;
			return this;
		}
	}

	public static final class AutoPlayPolicy {
	}

}
