package com.taobao.trip.nlsclient;

/**
 * Recording client contract: listeners, start, stop, cancel and release.
 */
public interface IVoiceRecognizeClient {

	/**
	 * 设置监听对象
	 *
	 * @param listener
	 * @param stageListener
	 */
	public abstract void setListeners(VoiceNlsLisener listener, VoiceStageListener stageListener);

	/**
	 * 释放Client
	 */
	public abstract void release();

	/**
	 * 取消录音
	 */
	public abstract void cancel();

	/**
	 * 开始录音
	 */
	public abstract void start();

	/**
	 * 停止录音
	 */
	public abstract void stop();
}
