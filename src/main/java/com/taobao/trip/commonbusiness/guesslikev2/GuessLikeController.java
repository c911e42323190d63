/*
 * Connects a container engine to a "guess you like" feed. The constructor registers widgets and
 * event handlers on the engine, plus a per-tab load-more listener and a lifecycle listener. The
 * two loadGuessLikeData variants fetch a first page and merge it into the engine's root model.
 * Later pages for other tabs are fetched by the load-more listener using the per-tab algoParams
 * and the default tab index saved from the first response. Call setGuessListRequestParams and
 * setGuessYouLikeDataListener before loading, call insertCompassOnPageResume on page resume, and
 * call onDestroy last.
 */
package com.taobao.trip.commonbusiness.guesslikev2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.layout.impl.view.DXCTabViewPager;
import com.taobao.android.container.life.EngineLifeStateListener;
import com.taobao.android.container.life.EngineTabLoadMoreListener;
import com.taobao.android.container.loadmore.IDXCLoadMoreController;
import com.taobao.android.container.model.DXCModel;
import com.taobao.trip.commonbusiness.guesslikev2.event.DXFgBindEventHandler;
import com.taobao.trip.commonbusiness.guesslikev2.event.DXFgClickEventHandler;
import com.taobao.trip.commonbusiness.guesslikev2.extentions.compass.JimGuessCompassProvider;
import com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike.JimGuessDislikeProvider;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessLikeNet;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessListRequestParams;
import com.taobao.trip.commonbusiness.guesslikev2.widgets.DXFCommonGuessTabWidgetNode;
import com.taobao.trip.commonbusiness.guesslikev2.widgets.DXZenvelixIndicatorLayout4WidgetNode;

import app.util.JsonObjectWrapper;
import app.util.SingleEntryMap;
import app.util.StringPair;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GuessLikeController {

	/**
	 * Each method and callback first asks InstrumentAPI.support whether this flag handles its key.
	 * If it does, the call and its arguments go to surgeon$dispatch under that key and the
	 * method's own body is skipped. The anonymous classes below each have their own flag, while
	 * the "10" to "18" keys are looked up on this outer flag.
	 */
	private static transient ISurgeon $surgeonFlag;
	private static final String TAG = "GuessLikeController";
	private Context mContext;
	private ContainerEngine mContainerEngine;
	/**
	 * Set once the first DXCTabViewPager has been bound, so the background colour is applied only
	 * once. setGuessListRequestParams clears it, so a new params object lets the colour be applied
	 * again.
	 */
	boolean mHasInitVp;
	/**
	 * Maps a tab position, meaning the item's index in the first response's
	 * common_guess_you_like_tab_info array, to that tab's algoParams object. The first-page path
	 * of loadGuessLikeData() clears and refills it, and the load-more listener reads it. A tab
	 * whose item had no algoParams has no entry, so get returns null and the request for that tab
	 * is sent without algoParams.
	 */
	private SparseArray<JSONObject> mPositionToTabTypeIds = new SparseArray<>();
	private GuessListRequestParams mParams;
	private GuessYouLikeDataListener mGuessYouLikeDataListener;
	private JimGuessCompassProvider mCompassProvider;
	private String mSpmCnt; // 刷新指南针时需要spm值
	/**
	 * Index of the last tab item whose "selected" is 1, starting at 0. The load-more listener
	 * never requests more for this index. It is not reset when a later response selects no tab, so
	 * the previous value stays in effect.
	 */
	int mDefaultSelectIndex;

	public GuessLikeController(Context context, ContainerEngine engine, UIHelper helper) {
        this(context, engine);
	}

	/**
	 * Registration happens only here and only when the engine is non-null; with a null engine
	 * nothing is registered and the load paths skip merging. The numeric ids are the keys under
	 * which the engine looks up the widget builders and event handlers.
	 */
	public GuessLikeController(Context context, ContainerEngine engine) {
		mContext = context;
		mContainerEngine = engine;
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "5")) {
			surgeon$$Origin.surgeon$dispatch("5", new Object[]{this});
		} else if (mContainerEngine != null) {
			mContainerEngine.registerDXWidget(6006599282866418652L,
					new DXFCommonGuessTabWidgetNode.Builder());
			mContainerEngine.registerDXWidget(283625711817662143L,
					new DXZenvelixIndicatorLayout4WidgetNode.Builder());
			mContainerEngine.registerEventHandler(4840930314025565370L, new DXFgClickEventHandler());
			mContainerEngine.registerEventHandler(9201356860971600L, new DXFgBindEventHandler());
			// Runs when a tab wants more data. For the default tab it sets state 2 at once with no
			// request. For any other tab it sets state 1, sends a single-tab request, and finishes
			// with state 2 after a merge that succeeded or state 3 on failure or empty data. If
			// mParams is null the state stays at 1.
			mContainerEngine.addPreLoadMoreListener(new EngineTabLoadMoreListener() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onLoadMoreWithTabIndex(int index, IDXCLoadMoreController controller) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "1")) {
						surgeon$$Origin.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(index), controller});
					} else if (mDefaultSelectIndex != index) {
						controller.setState(1);
						ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
						if (InstrumentAPI.support(surgeon$$Origin2, "10")) {
							surgeon$$Origin2.surgeon$dispatch("10", new Object[]{GuessLikeController.this, Integer.valueOf(index), controller});
						} else if (mParams != null) {
							// The tab position comes from the engine and matches the index stored
							// from the tab info array. For example, index 2 gets the algoParams
							// object that was the third array item's.
							final JSONObject object = mPositionToTabTypeIds.get(index);
							// This changes the shared params object in place. After a load-more it
							// carries this tab's algoParams and initGuessYouLike false.
							// loadGuessLikeData() later sets initGuessYouLike back to true but
							// leaves algoParams as the last tab left it.
							mParams.algoParams = object;
							mParams.initGuessYouLike = false;
							// Request monitor event: clientType, bizType, the tab's algoParams as
							// JSON text when present, and isInit "false". A matching response
							// event is committed from each outcome below except a null message or
							// a non-Response payload.
							HashMap<String, String> map = SingleEntryMap.createMap(4, "clientType", "Android");
							map.put("bizType", mParams.bizType);
							if (object != null) {
								map.put("algoParams", object.toJSONString());
							}
							map.put("isInit", "false");
							UniApi.getTracker().trackCommitEvent("common_guess_you_like_request_monitor_point", null, map);
							// The callback captures object and index, so the response is merged
							// into the tab that asked for it even if the user switches tabs
							// meanwhile.
							GuessLikeNet.requestSingleGuessYouLike(mContext, mParams, new FusionCallBack() {
								private static transient ISurgeon $surgeonFlag;

								@Override
								public void onStart() {
									ISurgeon surgeon$$Origin = $surgeonFlag;
									if (InstrumentAPI.support(surgeon$$Origin, "1")) {
										surgeon$$Origin.surgeon$dispatch("1", new Object[]{this});
									}
								}

								@Override
								public void onFailed(FusionMessage msg) {
									ISurgeon surgeon$$Origin = $surgeonFlag;
									if (InstrumentAPI.support(surgeon$$Origin, "3")) {
										surgeon$$Origin.surgeon$dispatch("3", new Object[]{this, msg});
									} else {
										super.onFailed(msg);
										// A network failure ends this tab's load-more with state 3
										// before the failure is tracked. Tracking errors are
										// caught and only logged, so they cannot break the state
										// change.
										controller.setState(3);
										ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
										if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
											surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, object, "falese", "false", "fail"});
										} else {
											try {
												HashMap<String, String> map = new HashMap<>(4);
												map.put("clientType", "Android");
												map.put("bizType", mParams.bizType);
												if (object != null) {
													map.put("algoParams", object.toJSONString());
												} else {
													map.put("algoParams", "");
												}
												map.put("isInit", "falese");
												map.put("sSuccess", "false");
												map.put("failReason", "fail");
												UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
											} catch (Throwable e) {
												UniApi.getLogger().e("GuessLikeController trackNetDate", e);
											}
										}
									}
								}

								@Override
								public void onFinish(FusionMessage msg) {
									ISurgeon surgeon$$Origin = $surgeonFlag;
									if (InstrumentAPI.support(surgeon$$Origin, "2")) {
										surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, msg});
									} else {
										super.onFinish(msg);
										// A null message counts as a failure: state 3 with no
										// monitor event.
										if (msg == null) {
											controller.setState(3);
											return;
										}
										Object responseData = msg.getResponseData();
										if (responseData instanceof GuessLikeNet.Response) {
											JSONObject data = ((GuessLikeNet.Response) responseData).getData();
											ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
											boolean support = InstrumentAPI.support(surgeon$$Origin2, "11");
											boolean hasData = false;
											if (support) {
												hasData = ((Boolean) surgeon$$Origin2.surgeon$dispatch("11", new Object[]{GuessLikeController.this, data, Integer.valueOf(index)})).booleanValue();
											} else {
												// hasContainerItems looks for data.container.data,
												// so the payload is put under a "data" key before it
												// is checked and merged.
												JSONObject resultData = JsonObjectWrapper.wrapJson("data", data);
												if (hasContainerItems(resultData)) {
													// The page is merged into this tab's own root model,
													// not the page root. hasData stays false when the
													// tab has no model or mergeData returns false.
													DXCModel dxcModel = mContainerEngine.getTabRootDXCModel(index);
													hasData = dxcModel != null && mContainerEngine.mergeData(dxcModel.getId(), resultData);
												}
											}
											// Only a merge that succeeded gives state 2 and a
											// success event. Empty container data or a failed
											// merge falls through to state 3 with failReason
											// "nodata".
											if (hasData) {
												controller.setState(2);
												if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
													surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, object, "falese", "true", ""});
												} else {
													try {
														HashMap<String, String> map = new HashMap<>(4);
														map.put("clientType", "Android");
														map.put("bizType", mParams.bizType);
														if (object != null) {
															map.put("algoParams", object.toJSONString());
														} else {
															map.put("algoParams", "");
														}
														map.put("isInit", "falese");
														map.put("sSuccess", "true");
														map.put("failReason", "");
														UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
													} catch (Throwable e) {
														UniApi.getLogger().e("GuessLikeController trackNetDate", e);
													}
												}
												UniApi.getLogger().d("devuser", index + " no more");
											} else {
												if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
													surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, object, "falese", "false", "nodata"});
												} else {
													try {
														HashMap<String, String> map = new HashMap<>(4);
														map.put("clientType", "Android");
														map.put("bizType", mParams.bizType);
														if (object != null) {
															map.put("algoParams", object.toJSONString());
														} else {
															map.put("algoParams", "");
														}
														map.put("isInit", "falese");
														map.put("sSuccess", "false");
														map.put("failReason", "nodata");
														UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
													} catch (Throwable e) {
														UniApi.getLogger().e("GuessLikeController trackNetDate", e);
													}
												}
												controller.setState(3);
											}
										} else {
											// A payload that is not a GuessLikeNet.Response gives
											// state 3 without any monitor event.
											controller.setState(3);
										}
									}
								}
							});
						}
					} else {
						controller.setState(2);
					}
				}

				@Override
				public boolean isEnableLoadMoreWithTabIndex(int index) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					return InstrumentAPI.support(surgeon$$Origin, "2") ? ((Boolean) surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index)})).booleanValue() : true;
				}

				@Override
				public boolean isShowBottomView() {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					return InstrumentAPI.support(surgeon$$Origin, "3") ? ((Boolean) surgeon$$Origin.surgeon$dispatch("3", new Object[]{this})).booleanValue() : true;
				}
			});
			// Of these lifecycle hooks, only afterBindViewHolder does work of its own here; the
			// others only forward to the flag when it handles their key.
			mContainerEngine.setEngineLifeListener(new EngineLifeStateListener() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void beforeCreateViewHolder(ViewGroup parent, int viewType, String moduleTag, String containerType, Object iDXCopener) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "1")) {
						surgeon$$Origin.surgeon$dispatch("1", new Object[]{this, parent, Integer.valueOf(viewType), moduleTag, containerType, iDXCopener});
					}
				}

				@Override
				public void afterCreateViewHolder(ViewGroup parent, int viewType, String moduleTag, String containerType, Object iDXCopener) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "2")) {
						surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, parent, Integer.valueOf(viewType), moduleTag, containerType, iDXCopener});
					}
				}

				@Override
				public void beforeBindViewHolder(View itemView, int pos, DXCModel model, String containerType) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "3")) {
						surgeon$$Origin.surgeon$dispatch("3", new Object[]{this, itemView, Integer.valueOf(pos), model, containerType});
					}
				}

				@Override
				public void afterBindViewHolder(View itemView, int pos, DXCModel model, String containerType) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "4")) {
						surgeon$$Origin.surgeon$dispatch("4", new Object[]{this, itemView, Integer.valueOf(pos), model, containerType});
					} else if (!mHasInitVp && itemView instanceof DXCTabViewPager) {
						if (itemView.getTag(R.id.dxc_viewpager_background_color) == null) {
							itemView.setBackgroundColor(0xFFFFFFFF);
						}
						mHasInitVp = true;
					}
				}

				@Override
				public void onViewRecycled(View child, DXCModel dxModel, String moudleTag, String containerType, Object IDxcOpener) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "5")) {
						surgeon$$Origin.surgeon$dispatch("5", new Object[]{this, child, dxModel, moudleTag, containerType, IDxcOpener});
					}
				}
			});
		}
	}

	/**
	 * @param model geo信息
	 */
	public void enableCompass(JimGuessCompassProvider.GeoModel model, String spmAB, String spmCnt) {
		// Each call creates a fresh compass provider and replaces the field. mSpmCnt is built by
		// StringPair.concatPair from spmAB and ".0.0", not from the spmCnt argument, and it is the
		// value passed to resetCompassAfterRefresh after each successful first-page load.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "1")) {
			surgeon$$Origin.surgeon$dispatch("1", new Object[]{this, model, spmAB, spmCnt});
		} else {
			mCompassProvider = new JimGuessCompassProvider();
			mSpmCnt = StringPair.concatPair(spmAB, ".0.0");
			mCompassProvider.init(mContainerEngine, model, spmAB, spmCnt);
		}
	}

	public void enableCompass(String spmAB, String spmCnt) {
		// Same as the GeoModel overload but initialises the provider with a null model.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "2")) {
			surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, spmAB, spmCnt});
		} else {
			mCompassProvider = new JimGuessCompassProvider();
			mSpmCnt = StringPair.concatPair(spmAB, ".0.0");
			mCompassProvider.init(mContainerEngine, null, spmAB, spmCnt);
		}
	}

	/**
	 * 在onPageResumed中调用
	 */
	public void insertCompassOnPageResume() {
		// Does nothing unless a compass was enabled and the provider reports a pending compass to
		// insert.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "3")) {
			surgeon$$Origin.surgeon$dispatch("3", new Object[]{this});
		} else if (mCompassProvider != null && mCompassProvider.hasCompassToInsert()) {
			mCompassProvider.popAndInsertCompass();
		}
	}

	public void enableDislike(String spmAB, String spmCnt) {
		// The dislike provider is only initialised against the engine and not kept, so this
		// controller never calls it again and onDestroy does not tear it down.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "4")) {
			surgeon$$Origin.surgeon$dispatch("4", new Object[]{this, spmAB, spmCnt});
		} else {
			JimGuessDislikeProvider dislikeProvider = new JimGuessDislikeProvider();
			dislikeProvider.init(mContainerEngine, spmAB, spmCnt);
		}
	}

	/**
	 * 在onPageDestroy中调用
	 */
	public void onDestroy() {
		// Each teardown step has its own try, so an exception while unregistering the compass
		// still lets the engine be destroyed. Clearing the listener means responses that arrive
		// after this notify nobody.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "19")) {
			surgeon$$Origin.surgeon$dispatch("19", new Object[]{this});
		} else {
			if (mCompassProvider != null) {
				try {
					mCompassProvider.unregisterRealTime();
				} catch (Throwable e) {
					UniApi.getLogger().e("GuessLikeController", e);
				}
				mCompassProvider = null;
			}
			if (mContainerEngine != null) {
				try {
					mContainerEngine.onDestroy();
				} catch (Throwable e) {
					UniApi.getLogger().e("GuessLikeController", e);
				}
			}
			mGuessYouLikeDataListener = null;
		}
	}

	/**
	 * mtop 请求
	 */
	public void loadGuessLikeData() {
		// Without params nothing is sent or tracked; the listener, if any, is told onFailed at
		// once.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "8")) {
			surgeon$$Origin.surgeon$dispatch("8", new Object[]{this});
		} else if (mParams == null) {
			if (mGuessYouLikeDataListener != null) {
				mGuessYouLikeDataListener.onFailed();
			}
		} else {
			// Marks the shared params as a first-page request; requestGuessYouLike is used here,
			// while load-more uses requestSingleGuessYouLike.
			mParams.initGuessYouLike = true;
			HashMap<String, String> map = SingleEntryMap.createMap(4, "clientType", "Android");
			map.put("bizType", mParams.bizType);
			map.put("algoParams", "");
			map.put("isInit", "true");
			UniApi.getTracker().trackCommitEvent("common_guess_you_like_request_monitor_point", null, map);
			GuessLikeNet.requestGuessYouLike(mContext, mParams, new FusionCallBack() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onStart() {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "1")) {
						surgeon$$Origin.surgeon$dispatch("1", new Object[]{this});
					} else {
						super.onStart();
					}
				}

				@Override
				public void onFailed(FusionMessage msg) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "3")) {
						surgeon$$Origin.surgeon$dispatch("3", new Object[]{this, msg});
					} else {
						super.onFailed(msg);
						// The listener is told about a failure before the failure event is
						// tracked; tracking errors are only logged.
						if (mGuessYouLikeDataListener != null) {
							mGuessYouLikeDataListener.onFailed();
						}
						ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
						if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
							surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "false", "fail"});
						} else {
							try {
								HashMap<String, String> map = new HashMap<>(4);
								map.put("clientType", "Android");
								map.put("bizType", mParams.bizType);
								map.put("algoParams", "");
								map.put("isInit", "true");
								map.put("sSuccess", "false");
								map.put("failReason", "fail");
								UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
							} catch (Throwable e) {
								UniApi.getLogger().e("GuessLikeController trackNetDate", e);
							}
						}
					}
				}

				@Override
				public void onFinish(FusionMessage msg) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "2")) {
						surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, msg});
					} else {
						super.onFinish(msg);
						// A null message reports onFailed without a monitor event.
						if (msg == null) {
							if (mGuessYouLikeDataListener != null) {
								mGuessYouLikeDataListener.onFailed();
							}
							return;
						}
						Object responseData = msg.getResponseData();
						// A payload that is not a GuessLikeNet.Response notifies neither the
						// listener nor the tracker.
						if (responseData instanceof GuessLikeNet.Response) {
							boolean hasData = false;
							JSONObject originData = ((GuessLikeNet.Response) responseData).getData();
							ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
							if (InstrumentAPI.support(surgeon$$Origin2, "14")) {
								hasData = ((Boolean) surgeon$$Origin2.surgeon$dispatch("14", new Object[]{GuessLikeController.this, originData})).booleanValue();
							} else {
								JSONObject result = JsonObjectWrapper.wrapJson("data", originData);
								if (mContainerEngine != null) {
									DXCModel rootNode = mContainerEngine.getRootDXCModel();
									// Merging needs an engine whose root model already has at
									// least one child; otherwise hasData stays false and the
									// listener gets onFailed.
									if (rootNode != null && rootNode.getChildren() != null && rootNode.getChildren().size() > 0) {
										boolean hasContainer = false;
										if (InstrumentAPI.support(surgeon$$Origin2, "15")) {
											hasContainer = ((Boolean) surgeon$$Origin2.surgeon$dispatch("15", new Object[]{GuessLikeController.this, result})).booleanValue();
										} else if (InstrumentAPI.support(surgeon$$Origin2, "16")) {
											hasContainer = ((Boolean) surgeon$$Origin2.surgeon$dispatch("16", new Object[]{GuessLikeController.this, result})).booleanValue();
										} else {
											// hasContainer becomes true when data.global holds the
											// common_guess_you_like_tab_info key, even if its
											// value is empty. So
											// {"global":{"common_guess_you_like_tab_info":[]}}
											// still counts and clears the tab map.
											try {
												if (result.containsKey("data")) {
													JSONObject dataObject = result.getJSONObject("data");
													if (dataObject != null && dataObject.containsKey("global")) {
														JSONObject globalObject = dataObject.getJSONObject("global");
														if (globalObject != null && globalObject.containsKey("common_guess_you_like_tab_info")) {
															hasContainer = true;
														}
													}
												}
											} catch (Exception e) {
												UniApi.getLogger().w("DetailUtils", e);
											}
										}
										if (hasContainer) {
											if (InstrumentAPI.support(surgeon$$Origin2, "17")) {
												surgeon$$Origin2.surgeon$dispatch("17", new Object[]{GuessLikeController.this, originData});
											} else {
												// The tab map is rebuilt from scratch on each
												// first-page load. For items [{algoParams:A},
												// {selected:1}, {algoParams:C, selected:1}] it
												// becomes {0:A, 2:C} and mDefaultSelectIndex becomes
												// 2, since the last selected item wins.
												mPositionToTabTypeIds.clear();
												if (originData != null && originData.containsKey("global")) {
													JSONObject globalObject = originData.getJSONObject("global");
													if (globalObject != null && globalObject.containsKey("common_guess_you_like_tab_info")) {
														JSONArray array = globalObject.getJSONArray("common_guess_you_like_tab_info");
														if (array != null) {
															for (int i = 0; i < array.size(); i++) {
																JSONObject item = array.getJSONObject(i);
																if (item != null) {
																	if (item.containsKey("algoParams")) {
																		JSONObject algoParams = item.getJSONObject("algoParams");
																		mPositionToTabTypeIds.put(i, algoParams);
																		UniApi.getLogger().w("####", "handleGuessLikeGlobalData pos: " + i + " tabType " + algoParams);
																	}
																	if (item.containsKey("selected") && item.getInteger("selected") == 1) {
																		mDefaultSelectIndex = i;
																	}
																}
															}
														}
													}
												}
											}
											// The default tab is given to the engine before the
											// merge, and the scroll reset after it uses the same
											// index. When hasContainer is false, nothing is merged
											// and hasData stays false.
											mContainerEngine.setDefaultSelectedTab(mDefaultSelectIndex);
											hasData = mContainerEngine.mergeData(rootNode.getId(), result);
											if (InstrumentAPI.support(surgeon$$Origin2, "12")) {
												surgeon$$Origin2.surgeon$dispatch("12", new Object[]{GuessLikeController.this});
											} else {
												try {
													// Scrolls the selected tab's inner list, then the
													// outer list, back to the top. A failure here is
													// only logged and does not change hasData.
													DXCModel tabRootDXCModel = mContainerEngine.getTabRootDXCModel(mDefaultSelectIndex);
													if (tabRootDXCModel != null) {
														tabRootDXCModel.getEngine().scrollToPosition(0, 0);
													}
													mContainerEngine.scrollToPosition(0, 0);
												} catch (Throwable e) {
													UniApi.getLogger().e("GuessLikeController", e);
												}
											}
										}
									}
								}
							}
							// After a merge that succeeded, the compass is refreshed with the
							// stored spm value, the listener gets onFinished, and a success event
							// is tracked.
							if (hasData) {
								if (mCompassProvider != null && !TextUtils.isEmpty(mSpmCnt)) {
									mCompassProvider.resetCompassAfterRefresh(mSpmCnt);
								}
								if (mGuessYouLikeDataListener != null) {
									mGuessYouLikeDataListener.onFinished();
								}
								if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
									surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "true", ""});
								} else {
									try {
										HashMap<String, String> map = new HashMap<>(4);
										map.put("clientType", "Android");
										map.put("bizType", mParams.bizType);
										map.put("algoParams", "");
										map.put("isInit", "true");
										map.put("sSuccess", "true");
										map.put("failReason", "");
										UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
									} catch (Throwable e) {
										UniApi.getLogger().e("GuessLikeController trackNetDate", e);
									}
								}
							} else {
								// No merged data, whether from missing tab info, an empty root or
								// a failed merge, reports onFailed and a "nodata" event.
								if (mGuessYouLikeDataListener != null) {
									mGuessYouLikeDataListener.onFailed();
								}
								if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
									surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "true", "nodata"});
								} else {
									try {
										HashMap<String, String> map = new HashMap<>(4);
										map.put("clientType", "Android");
										map.put("bizType", mParams.bizType);
										map.put("algoParams", "");
										map.put("isInit", "true");
										map.put("sSuccess", "true");
										map.put("failReason", "nodata");
										UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
									} catch (Throwable e) {
										UniApi.getLogger().e("GuessLikeController trackNetDate", e);
									}
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Loads the first page from a request object built by the caller, sent through FusionBus with
	 * GuessLikeNet.Response as the response type. Unlike loadGuessLikeData(), it neither reads tab
	 * info nor touches mPositionToTabTypeIds or mDefaultSelectIndex. Its tracking reads
	 * mParams.bizType, and any error there is caught and logged after the listener has already
	 * been told.
	 */
	public void loadGuessLikeData(final IMTOPDataObject mtopRequest) {
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "9")) {
			surgeon$$Origin.surgeon$dispatch("9", new Object[]{this, mtopRequest});
		} else {
			FusionMessage fusionMessage = new MTopNetTaskMessage<IMTOPDataObject>(mtopRequest, GuessLikeNet.Response.class);
			fusionMessage.setFusionCallBack(new FusionCallBack() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onFinish(FusionMessage msg) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "1")) {
						surgeon$$Origin.surgeon$dispatch("1", new Object[]{this, msg});
					} else {
						super.onFinish(msg);
						if (msg == null) {
							if (mGuessYouLikeDataListener != null) {
								mGuessYouLikeDataListener.onFailed();
							}
							return;
						}
						Object responseData = msg.getResponseData();
						if (responseData instanceof GuessLikeNet.Response) {
							boolean success = false;
							try {
								// Builds {"data": originData} by hand so hasContainerItems and
								// mergeData see the same shape as the other load path.
								JSONObject result = new JSONObject();
								JSONObject originData = ((GuessLikeNet.Response) responseData).getData();
								result.put("data", originData);
								if (mContainerEngine != null) {
									DXCModel rootNode = mContainerEngine.getRootDXCModel();
									if (rootNode != null && rootNode.getChildren() != null && rootNode.getChildren().size() > 0) {
										// With 3 children the loop removes index 2, then index 1,
										// leaving only child 0. Removing from the end keeps the
										// lower indices valid during the loop. The ViewPager is
										// flagged for refresh only when something was removed.
										int size = rootNode.getChildren().size();
										// 只保留第一个子节点，移除其余节点后刷新ViewPager
										if (size > 1) {
											for (int i = size - 1; i > 0; i--) {
												rootNode.removeChildAtIndex(i);
											}
											mContainerEngine.getTabViewPager().needRefresh(true);
										}
										// The merge targets the root model and needs a non-empty
										// data.container.data array; otherwise success stays
										// false.
										if (hasContainerItems(result)) {
											success = mContainerEngine.mergeData(rootNode.getId(), result);
										}
									}
								}
							} catch (Exception e) {
								UniApi.getLogger().e(TAG, e.toString());
							}
							ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
							if (success) {
								if (mCompassProvider != null && !TextUtils.isEmpty(mSpmCnt)) {
									mCompassProvider.resetCompassAfterRefresh(mSpmCnt);
								}
								if (mGuessYouLikeDataListener != null) {
									mGuessYouLikeDataListener.onFinished();
								}
								if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
									surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "true", ""});
								} else {
									try {
										HashMap<String, String> map = new HashMap<>(4);
										map.put("clientType", "Android");
										map.put("bizType", mParams.bizType);
										map.put("algoParams", "");
										map.put("isInit", "true");
										map.put("sSuccess", "true");
										map.put("failReason", "");
										UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
									} catch (Throwable e) {
										UniApi.getLogger().e("GuessLikeController trackNetDate", e);
									}
								}
							} else {
								if (mGuessYouLikeDataListener != null) {
									mGuessYouLikeDataListener.onFailed();
								}
								if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
									surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "true", "nodata"});
								} else {
									try {
										HashMap<String, String> map = new HashMap<>(4);
										map.put("clientType", "Android");
										map.put("bizType", mParams.bizType);
										map.put("algoParams", "");
										map.put("isInit", "true");
										map.put("sSuccess", "true");
										map.put("failReason", "nodata");
										UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
									} catch (Throwable e) {
										UniApi.getLogger().e("GuessLikeController trackNetDate", e);
									}
								}
							}
						}
					}
				}

				@Override
				public void onFailed(FusionMessage msg) {
					ISurgeon surgeon$$Origin = $surgeonFlag;
					if (InstrumentAPI.support(surgeon$$Origin, "2")) {
						surgeon$$Origin.surgeon$dispatch("2", new Object[]{this, msg});
					} else {
						super.onFailed(msg);
						// A failure notifies the listener first and then tracks a failure event
						// with failReason "fail".
						if (mGuessYouLikeDataListener != null) {
							mGuessYouLikeDataListener.onFailed();
						}
						ISurgeon surgeon$$Origin2 = GuessLikeController.$surgeonFlag;
						if (InstrumentAPI.support(surgeon$$Origin2, "18")) {
							surgeon$$Origin2.surgeon$dispatch("18", new Object[]{GuessLikeController.this, null, "true", "false", "fail"});
						} else {
							try {
								HashMap<String, String> map = new HashMap<>(4);
								map.put("clientType", "Android");
								map.put("bizType", mParams.bizType);
								map.put("algoParams", "");
								map.put("isInit", "true");
								map.put("sSuccess", "false");
								map.put("failReason", "fail");
								UniApi.getTracker().trackCommitEvent("common_guess_you_like_response_monitor_point", null, map);
							} catch (Throwable e) {
								UniApi.getLogger().e("GuessLikeController trackNetDate", e);
							}
						}
					}
				}
			});
			// The callback is attached before the message is sent, so every response reaches it.
			FusionBus fusionBus = FusionBus.getInstance(mContext);
			fusionBus.sendMessage(fusionMessage);
		}
	}

	/**
	 * Returns true only when the object has a data.container.data array with at least one element.
	 * For example {"data":{"container":{"data":[]}}} gives false, and so does a null argument. Any
	 * exception during the lookup is logged and treated as false.
	 */
	private boolean hasContainerItems(JSONObject jsonData) {

		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "13")) {
			return ((Boolean) surgeon$$Origin.surgeon$dispatch("13", new Object[]{this, jsonData})).booleanValue();
		}
		try {
			if (jsonData != null && jsonData.containsKey("data")) {
				JSONObject dataObject = jsonData.getJSONObject("data");
				if (dataObject != null && dataObject.containsKey("container")) {
					JSONObject containerObject = dataObject.getJSONObject("container");
					if (containerObject != null && containerObject.containsKey("data")) {
						JSONArray dataArray = containerObject.getJSONArray("data");
						if (dataArray != null && dataArray.size() > 0) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			UniApi.getLogger().w("DetailUtils", e);
		}
		return false;
	}

	/**
	 * 设置猜你喜欢mtop请求参数
	 */
	public void setGuessListRequestParams(GuessListRequestParams params) {
		// Stores the caller's object itself, which the load-more listener later changes in place.
		// Resetting mHasInitVp lets the first ViewPager bound afterwards be painted again.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "6")) {
			surgeon$$Origin.surgeon$dispatch("6", new Object[]{this, params});
		} else {
			mParams = params;
			mHasInitVp = false;
		}
	}

	/**
	 * 设置猜你喜欢数据请求回调
	 */
	public void setGuessYouLikeDataListener(GuessYouLikeDataListener listener) {
		// May be null; every callback checks it before use, and onDestroy clears it.
		ISurgeon surgeon$$Origin = $surgeonFlag;
		if (InstrumentAPI.support(surgeon$$Origin, "7")) {
			surgeon$$Origin.surgeon$dispatch("7", new Object[]{this, listener});
		} else {
			mGuessYouLikeDataListener = listener;
		}
	}

	/**
	 * onFinished is called only after a first-page merge that succeeded. onFailed is called for
	 * missing params, network failure, a null message or a first page with no merged data.
	 * Load-more results for other tabs reach neither method.
	 */
	public interface GuessYouLikeDataListener {
		void onFinished();

		void onFailed();
	}
}
