/*
 * Runs a timed-purchase flow through one shared instance. refreshQst fetches the item's question
 * and stock state. refreshStock fetches a second-stage stock result and copies its key pair into
 * the question bean. createOrder submits an order built from the SKU, both beans and the adapter's
 * session id. Each step reports its outcome as one of the int codes below, either to the
 * registered ApplicationInfoAdapter or to a SeckillMessageHandler passed in. registe must run
 * first, and refreshQst fills mSkuBean, which the later steps need.
 */
package com.taobao.trip.commonbusiness.seckill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.seckill.bean.DetailSecKillOrderBean;
import com.taobao.trip.commonbusiness.seckill.bean.SeckillQstBean;
import com.taobao.trip.commonbusiness.seckill.bean.SkuBean;
import com.taobao.trip.commonbusiness.seckill.business.DetailSecKillOrderRequest;
import com.taobao.trip.commonbusiness.seckill.business.DetailSecKillOrderResponse;
import com.taobao.trip.commonbusiness.seckill.business.RefreshSeckillBusiness;
import com.taobao.trip.commonbusiness.seckill.business.RefreshStockBusiness;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.net.HttpURLConnection;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Seckill {

	/**
	 * Lazily created shared instance; release() nulls it, so the next getInstance() builds a fresh
	 * object with default field values.
	 */
	static Seckill mSeckill;
	/**
	 * Held only by registe and release; the network callbacks and the other methods read and write
	 * the same fields without taking it.
	 */
	private static Lock mLock = new ReentrantLock();
	private ApplicationInfoAdapter mApplicationInfoAdapter;
	/* 两次刷新stock的bean ,一次刷新才能返回qst;二次刷新，才能返回最终的结果**/
	private SeckillQstBean mSeckillStockBean, mSeckillQstBean; 
	private RefreshSeckillBusiness mRefreshSeckillBusiness;
	private RefreshStockBusiness mRefreshStockBusiness;
	private DetailSecKillOrderBean mDetailSecKillOrderBean;
	private Activity mActivity;
	private SkuBean mSkuBean;
	private MTopNetTaskMessage<DetailSecKillOrderRequest> mCreateOrderMessage;
	/**
	 * Set true when a stock check finds the sale exhausted; every successful refreshQst response
	 * resets it to false before checking.
	 */
	private boolean mIsSeckillEnd = false;
	private static final String TAG = "Seckill";
	/**
	 * Codes passed to handleMessage: non-negative values name the next step to take, negative
	 * values report an end of sale or an error.
	 */
	public static final int REFRESH_STOCK = 0,
	ANSWER_QST = 1,
	CREATE_ORDER = 2,
	TO_PAY = 3, 
	LOGIN = 4,
	CHANGE_DETAIL_DATA_TO_MTOP = 5,
	/*库存不足*/
	STOCK_RESUBMIT = -6,
	/*服务器异常*/
	SERVER_BUSY = -5,
	/*JSON格式出错*/
	JSON_UNPARSED = -4,
	SECKILL_TIME_SKU_END = -3,
	/*不能秒杀时间点错误*/
	SECKILL_TIME_END = -2,
	/*还未到秒杀开始时间点*/
	SECKILL_TIME_BEFORE = -1,
	/*can seckill*/
	SECKILL_TIME = 100,
	UNKNOW_ERROR = -100;
	
	/**
	 * Package-private, so code outside the package reaches the instance through getInstance.
	 */
	Seckill(){
	}
	
	public static Seckill getInstance() {
		if(mSeckill == null) {
			mSeckill = new Seckill();
		}
		return mSeckill;
	}
	
	/**
	 * Binds a new activity and adapter and drops the beans and businesses of any earlier flow, so
	 * a new item never sees stale question or stock data; mIsSeckillEnd and seckillstartTime are
	 * kept as they were.
	 */
	public void registe(Activity activity, ApplicationInfoAdapter adapter) {
		mLock.lock();
		mActivity = activity;
		mApplicationInfoAdapter = adapter;
		mRefreshSeckillBusiness = null;
		mRefreshStockBusiness = null;
		mSeckillQstBean = null;
		mSeckillStockBean = null;
		mDetailSecKillOrderBean = null;
		mSkuBean = null;
		mLock.unlock();
	}
	/**
	 * Besides clearing the fields, nulls the static instance, so callers holding this object keep
	 * a stripped copy while getInstance() hands out a new one.
	 */
	public void release() {
		mLock.lock();
		mSeckill = null;
		mActivity = null;
		mApplicationInfoAdapter = null;
		mRefreshSeckillBusiness = null;
		mRefreshStockBusiness = null;
		mSeckillQstBean = null;
		mSeckillStockBean = null;
		mDetailSecKillOrderBean = null;
		mSkuBean = null;
		mLock.unlock();
	}
	/**验证是否秒杀结束
	 * */
	public boolean isSeckillEnd() {
		return mIsSeckillEnd;
	}
	
	public void setmIsSeckillEnd(boolean mIsSeckillEnd) {
		this.mIsSeckillEnd = mIsSeckillEnd;
	}
	
	/**刷新秒杀信息(qst and stock)
	 * @param id:item_id
	 * @param activity:activity
	 * */
	public void refreshQst(final String id, String mSkuId, int quantity, final Activity activity) {
		// Without an adapter there is no uid, server time or HTTP executor, so the call returns
		// without sending any message.
		if(mApplicationInfoAdapter == null) {
			return;
		}
		UniApi.getLogger().d("seckill", "refreshQst():id:"+id+",mSkuId:"+mSkuId+",quantity:"+quantity);
		// This SKU bean is the state that refreshStock and createOrder read later; an empty mSkuId
		// is stored as given and changes which branch refreshStock takes.
		mSkuBean = new SkuBean();
		mSkuBean.setId(mSkuId);
		mSkuBean.setQuantity(quantity);
		mSkuBean.setItemId(id);
		mRefreshSeckillBusiness = new RefreshSeckillBusiness();
		mRefreshSeckillBusiness.setParameter(id, mApplicationInfoAdapter.getUid(), String.valueOf(mApplicationInfoAdapter.getServerTime()), "");
		mApplicationInfoAdapter.executeHttp(activity, mRefreshSeckillBusiness.getUrl(mApplicationInfoAdapter.isDaily()), new StringEasyCallback() {
			@Override
			public void onSucess(Object response) {
				UniApi.getLogger().d("seckill", "refreshQst:onSucess()");
				// The adapter may have been cleared by release() while the request was in flight;
				// returning here avoids messaging a released flow.
				if(mApplicationInfoAdapter == null) {
					return;
				}
				// Cleared first so that a failed parse leaves null rather than the previous bean,
				// which routes the result to JSON_UNPARSED.
				mSeckillQstBean = null;
				if(response != null) {
					String message = (String)((FusionMessage)response).getResponseData();
					UniApi.getLogger().d("seckill", "refreshQst:onSucess():response:"+message);
					if(!TextUtils.isEmpty(message)) {
						try {
							mSeckillQstBean = JSON.parseObject(message, SeckillQstBean.class);
						} catch (Exception e) {
							Log.w("StackTrace", e);
						}
					}
				}
				mIsSeckillEnd = false;
				if(mSeckillQstBean != null) {
					String seckillStartT = Utils.getFormattedTime(seckillstartTime); 
					String nowT = Utils.getFormattedTime(mSeckillQstBean.getNow());
					UniApi.getLogger().d("seckill", "refreshQst():TimeCheck:seckillStartT:"+seckillStartT+", nowT:"+nowT);
					// The comparison is strict: with seckillstartTime 1000, a now of 1005 counts
					// as started, while a now of 1000, or a start time still at -1, sends
					// SECKILL_TIME_BEFORE.
					if(seckillstartTime > 0 && mSeckillQstBean.getNow() > seckillstartTime) {
						//检查库存为0情况
						if(mSeckillQstBean.getStock() > 0) {
							// An empty qst means no question needs answering, so stock is
							// refreshed at once with an empty answer. REFRESH_STOCK is sent right
							// after that request starts, and its later result reaches the adapter
							// through the inline handler.
							if(TextUtils.isEmpty(mSeckillQstBean.getQst())) {
								//尝试刷新第二阶段stock库存:refreshStock
								refreshStock(activity, "", new SeckillMessageHandler() {
									@Override public void handleMessage(int msg) {
										if(mApplicationInfoAdapter == null) {
											return;
										}
										mApplicationInfoAdapter.handleMessage(msg);
									}
								});
								UniApi.getLogger().d(TAG, "###REFRESH_STOCK mIsSeckillEnd = "+mIsSeckillEnd);
								mApplicationInfoAdapter.handleMessage(REFRESH_STOCK);
							} else {
								//答题
								UniApi.getLogger().d(TAG, "###ANSWER_QST mIsSeckillEnd = "+mIsSeckillEnd);
								mApplicationInfoAdapter.handleMessage(ANSWER_QST);
							}
						} else {
							// Zero or negative stock ends the sale and marks it ended for
							// isSeckillEnd().
							mIsSeckillEnd = true;
							mApplicationInfoAdapter.handleMessage(SECKILL_TIME_END);
							UniApi.getLogger().d(TAG, "###SECKILL_TIME_END mIsSeckillEnd = "+mIsSeckillEnd);
						}
					} else {
						mApplicationInfoAdapter.handleMessage(SECKILL_TIME_BEFORE);
						UniApi.getLogger().d(TAG, "###SECKILL_TIME_BEFORE mIsSeckillEnd = "+mIsSeckillEnd);
					}
				} else {
					UniApi.getLogger().d("seckill", "refreshQst:onSucess():mSeckillQstBean is null");
					/*数据解析失败，原因是异常*/
					mApplicationInfoAdapter.handleMessage(JSON_UNPARSED);
					UniApi.getLogger().d(TAG, "###JSON_UNPARSED mIsSeckillEnd = "+mIsSeckillEnd);
				}
			}
			
			@Override
			public void onFaild(Object response) {
				UniApi.getLogger().d(TAG, "###UNKNOW_ERROR mIsSeckillEnd = "+mIsSeckillEnd);
				if(mApplicationInfoAdapter == null) {
					return;
				}
				mApplicationInfoAdapter.handleMessage(UNKNOW_ERROR);
			}
		});
	}
	
	
	/**
	 * Needs registe to have supplied a non-null activity; the current question bean travels to the
	 * answer screen as the "SEC_KILL_ANSWER" extra.
	 */
	public void toAskQst(){
		Intent intent = new Intent(mActivity, DetailSecKillAnswerActivity.class);
		intent.putExtra("SEC_KILL_ANSWER", mSeckillQstBean);
		mActivity.startActivity(intent);
	}

	
	/**
	 * Second-stage check. The answer is the user's reply, or empty when there was no question.
	 * Results go to the given handler rather than to the adapter.
	 */
	void refreshStock(final Activity activity, final String answer, final SeckillMessageHandler handler){
		// The handler is called here without a null check, so callers pass a non-null handler.
		if(mApplicationInfoAdapter == null || mSkuBean == null) {
			handler.handleMessage(UNKNOW_ERROR);
			return;
		}
		UniApi.getLogger().d("seckill", "refreshStock():"+answer);
		mRefreshStockBusiness = new RefreshStockBusiness();
		mRefreshStockBusiness.setParameter(mSkuBean.getItemId(), mApplicationInfoAdapter.getUid(), answer, mSkuBean.getId(), String.valueOf(mApplicationInfoAdapter.getServerTime()), "");
		mApplicationInfoAdapter.executeHttp(activity, mRefreshStockBusiness.getUrl(mApplicationInfoAdapter.isDaily()), new StringEasyCallback() {
			@Override
			public void onSucess(Object response) {
				// Cleared for the same reason as in refreshQst: a parse failure must leave null
				// and lead to JSON_UNPARSED.
				mSeckillStockBean = null;
				UniApi.getLogger().d("seckill", "refreshStock:onSucess():"+response);
				if(response != null) {
					String message = (String)((FusionMessage)response).getResponseData();
					UniApi.getLogger().d("seckill", "refreshStock:onSucess():response:"+message);
					if(!TextUtils.isEmpty(message)) {
						try {
							mSeckillStockBean = JSON.parseObject(message, SeckillQstBean.class);
						} catch (Exception e) {
							Log.w("StackTrace", e);
						}
					}
				}
				if(mSeckillStockBean != null) {
					UniApi.getLogger().d("seckill", "refreshStock:onSucess():mSeckillStockBean!=null");
					// Same strict start-time gate as in refreshQst.
					if(seckillstartTime >0 && mSeckillStockBean.getNow() > seckillstartTime) {
						//检查库存为0情况
						int stock = mSeckillStockBean.getSku();
						if(stock > 0) {
							// Without a question bean from refreshQst, the method returns here and
							// the handler gets no message at all.
							if(mSeckillQstBean == null) {
								return;
							}
							// Copies the key name and value into the question bean so it holds the
							// latest pair; createOrder reads the pair from mSeckillStockBean.
							mSeckillQstBean.setTimk(mSeckillStockBean.getTimk());
							mSeckillQstBean.setTimkn(mSeckillStockBean.getTimkn());
							//create order:
							if(handler != null) {
								handler.handleMessage(CREATE_ORDER);
							}
						} else {
							stock = mSeckillStockBean.getStock();
							if(stock > 0) {
								if(mSeckillQstBean == null || mSkuBean == null) {
									return;
								}
								if(TextUtils.isEmpty(mSkuBean.getId())) {
									mSeckillQstBean.setTimk(mSeckillStockBean.getTimk());
									mSeckillQstBean.setTimkn(mSeckillStockBean.getTimkn());
									if(handler != null) {
										handler.handleMessage(CREATE_ORDER);
									}
								} else {
									mIsSeckillEnd = true;
									if(handler != null) {
										handler.handleMessage(SECKILL_TIME_SKU_END);
									}
									UniApi.getLogger().d(TAG, "###SECKILL_TIME_SKU_END mIsSeckillEnd = "+mIsSeckillEnd);
								}
							} else {
								//库存不足
								mIsSeckillEnd = true;
								if(handler != null) {
									handler.handleMessage(SECKILL_TIME_END);
								}
								UniApi.getLogger().d(TAG, "###SECKILL_TIME_END mIsSeckillEnd = "+mIsSeckillEnd);
							}
						}
					} else {
						if(handler != null) {
							handler.handleMessage(SECKILL_TIME_BEFORE);
						}
						UniApi.getLogger().d(TAG, "###SECKILL_TIME_BEFORE mIsSeckillEnd = "+mIsSeckillEnd);
					}
				} else {
					/*数据解析失败，原因是异常*/
					UniApi.getLogger().d(TAG, "###JSON_UNPARSED mIsSeckillEnd = "+mIsSeckillEnd);
					if(handler != null) {
						handler.handleMessage(JSON_UNPARSED);
					}
				}
			}
			
			@Override
			public void onFaild(Object response) {
				if(response != null) {
					int errorCoce = ((FusionMessage)response).getErrorCode();
					UniApi.getLogger().d("seckill", "refreshStock:onFaild():errorCoce:"+errorCoce);
					// HTTP 204 and 302 map to STOCK_RESUBMIT; any other error code, or a null
					// response, maps to SERVER_BUSY.
					if(HttpURLConnection.HTTP_NO_CONTENT == errorCoce || HttpURLConnection.HTTP_MOVED_TEMP == errorCoce) {
						if(handler != null) {
							handler.handleMessage(STOCK_RESUBMIT);
						}
					} else {
						if(handler != null) {
							handler.handleMessage(SERVER_BUSY);
						}
					}	
				} else {
					//unkonw error:
					if(handler != null) {
						handler.handleMessage(SERVER_BUSY);
					}
				}
			}
		});
	}
	
	/**
	 * Needs all state from both refresh steps; if any of it is missing, SERVER_BUSY is sent and
	 * nothing is requested. The request combines quantity, item and SKU from mSkuBean, the session
	 * id, the stock bean's key pair, the question bean's sign and the answer.
	 */
	void createOrder(String answer, final SeckillMessageHandler handler){
		if(mSkuBean == null || mSeckillStockBean == null || mSeckillQstBean == null || mApplicationInfoAdapter == null) {
			handler.handleMessage(SERVER_BUSY);
			return;
		}
		UniApi.getLogger().d("seckill", "createOrder():"+answer);
		DetailSecKillOrderRequest detailSecKillOrderRequest = new DetailSecKillOrderRequest();
		detailSecKillOrderRequest.setQuantity(mSkuBean.getQuantity());
		detailSecKillOrderRequest.setItemId(mSkuBean.getItemId());
		detailSecKillOrderRequest.setSkuId(mSkuBean.getId());
		detailSecKillOrderRequest.setSid(mApplicationInfoAdapter.getSid());
		detailSecKillOrderRequest.setDetailValidKeyName(mSeckillStockBean.getTimkn());
		detailSecKillOrderRequest.setDetailValidKeyValue(mSeckillStockBean.getTimk());
		detailSecKillOrderRequest.setEncryptStr(mSeckillQstBean.getSign());
		detailSecKillOrderRequest.setAnswer(answer);
		detailSecKillOrderRequest.setSupportAsync(false);
		// The reply is parsed as a DetailSecKillOrderResponse, and the message is sent through the
		// FusionBus at the end of this method.
		mCreateOrderMessage = new MTopNetTaskMessage<DetailSecKillOrderRequest>(detailSecKillOrderRequest, DetailSecKillOrderResponse.class);
		mCreateOrderMessage.setFusionCallBack(new FusionCallBack() {
			@Override public void onStart() {
				UniApi.getLogger().d("seckill", "createOrder():onStart()");
			}
			@Override public void onFinish(FusionMessage message) {
				Object response = message.getResponseData();
				// A reply of another type sends no message. Only order data with a non-null
				// payment order id gives TO_PAY; missing data or a missing id gives UNKNOW_ERROR
				// and raises a monitor alarm.
				if(response != null && response instanceof DetailSecKillOrderResponse) {
					mDetailSecKillOrderBean = ((DetailSecKillOrderResponse)response).getData();
					if(mDetailSecKillOrderBean != null) {
						UniApi.getLogger().d("seckill", "createOrder():onFinish():mDetailSecKillOrderBean:"+mDetailSecKillOrderBean.getAlipayOrderId()+","+mDetailSecKillOrderBean.getBizOrderId()+","+mDetailSecKillOrderBean.getBuyerNumId()+","+mDetailSecKillOrderBean.getNextUrl()+","+mDetailSecKillOrderBean.getPayPhaseId());
						if(mDetailSecKillOrderBean.getAlipayOrderId() != null) {
							if(handler != null) {
								handler.handleMessage(TO_PAY);
							}
							return;
						}
					}
					if(handler != null) {
						handler.handleMessage(UNKNOW_ERROR);
					}
					try {
						 AppMonitor.Alarm.c("Page_Miao","CreateOrder");
					}catch(Exception e) {
						Log.w("StackTrace", e);
					}
				}

			}
			
			@Override
			public void onFailed(FusionMessage message) {
				super.onFailed(message);
				//后台失败
				if(message != null) {
					int code = message.getErrorCode();
					String error = message.getErrorDesp();
					UniApi.getLogger().d("seckill", "createOrder:onFaild():errorCoce:"+code+",errorDesp:"+error);
					// Error code 9 maps to LOGIN. Otherwise an empty description gives
					// SERVER_BUSY, while a non-empty one is shown through showErrorMsg and the
					// handler gets no message.
					if(9 == code) {
						if(handler != null) {
							handler.handleMessage(LOGIN);
						}
					} else {
						if(TextUtils.isEmpty(error)) {
							if(handler != null) {
								handler.handleMessage(SERVER_BUSY);
							}
						} else {
							//提示错误
							if(mApplicationInfoAdapter != null) {
								mApplicationInfoAdapter.showErrorMsg(error);
							}
						}
					}
				} else {
					if(handler != null) {
						handler.handleMessage(SERVER_BUSY);
					}
				}
				// Records the failure with the monitor; an exception thrown here is only logged,
				// so it never escapes the callback.
				try {
					 AppMonitor.Alarm.a("Page_Miao","CreateOrder",message.getErrorDesp(),message.getErrorMsg());
				}catch(Exception e) {
					Log.w("StackTrace", e);
				}
			};
		});
		getService().sendMessage(mCreateOrderMessage);
	}
	
	
	ApplicationInfoAdapter getApplicationInfoCallback(){
		return mApplicationInfoAdapter;
	}
	public Activity getActivity(){
		return mActivity;
	}
	/**
	 * Compared against the server's now value in both refresh steps; at -1, or at any value that
	 * is not positive, every check reports SECKILL_TIME_BEFORE.
	 */
	long seckillstartTime=-1;
	public long getStartTime(){
		return seckillstartTime;
	}
	boolean isSeckill=true;
	public boolean isSeckill(){
		return isSeckill;	
	}
	public SeckillQstBean getSeckillQstBean() {
		return mSeckillQstBean;
	}
	public DetailSecKillOrderBean getDetailSecKillOrderBean() {
		return mDetailSecKillOrderBean;
	}
	private FusionBus service = null;
	/**
	 * Obtained from the static application context the first time createOrder needs it, then
	 * reused by later orders.
	 */
	private FusionBus getService(){
		if (service == null) {
			service = FusionBus.getInstance(StaticContext.context());
		}
		return service;
	} 
}
