/*
 * Handles the back press on the hotel buy page. When the page's component list is loaded, it
 * records a pre-render back event if a hotelPageLoading component exists, shows either a
 * full-screen H5 dialog built from the presenter's pop message or a native leave-confirmation
 * dialog, and reports the back as consumed. Both dialogs resolve the same way: leaving tracks a
 * confirm and finishes the activity, adding a refresh result when the top title component asks for
 * it, and staying tracks a cancel. The h5Enabled flag is kept across back presses, so once the H5
 * dialog's refresh button has run, later presses get the native dialog.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackEventHandler;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;
import com.taobao.trip.fliggybuy.internal.TrackUtil;

import app.util.JsonObjectWrapper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelBuyNewBackEventHandler implements BuyNewBackEventHandler {

    /**
     * Not assigned in this class; every method reads it first and, when InstrumentAPI.support
     * accepts the method's id string, the call is handed to surgeon$dispatch instead of running
     * the body.
     */
    private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;


	/**
	 * Starts true and is cleared only by the H5 dialog's refresh button; it lives as long as this
	 * handler instance.
	 */
	private boolean h5Enabled = true;

	@Override
    public boolean handleBack(final ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, activity});
        }
			try {
				// Returns false, leaving the back press unhandled, when the presenter or data
				// context is null or the component list is null or empty; any exception is logged
				// and also ends in false.
				if (activity.getPresenter() != null && activity.getPresenter().getDataContext() != null) {
					List<IDMComponent> components = activity.getPresenter().getDataContext().getComponents();
					if (components == null || components.size() == 0) {
						return false;
					}
					IDMComponent topTitleComponent = findComponentByTag(activity, "zenvelixTopTitle");
					// Only the exact backAction "previous_refresh" on the zenvelixTopTitle component
					// makes leaving set the refresh result.
					boolean backRefresh = (topTitleComponent != null && topTitleComponent.getFields() != null && TextUtils.equals("previous_refresh", topTitleComponent.getFields().getString("backAction")));


					// Duration is milliseconds since activity.initTime, sent as a string, e.g.
					// initTime 1000 and now 3500 give "2500".
					final IDMComponent hotelPageLoading=findComponentByTag(activity,"hotelPageLoading");
					if(hotelPageLoading!=null) {
                        Map<String, String> maps=new HashMap<String, String>();
                        maps.put("duration",""+(System.currentTimeMillis()-activity.initTime));
                        UniApi.getUserTracker().trackCommitEvent("ZenvelixBuyHotelPreRenderBack",null,maps);
                    }
					//如果h5Enabled==true&&有h5的弹窗url，展示h5
					JSONObject dialog = activity.getPresenter().getPopMsg();
					// The H5 path needs the flag plus a non-null pageUrl; a pop message holding
					// pageUrl mapped to null takes the native dialog.
					if (h5Enabled && (dialog != null && dialog.containsKey("pageUrl"))&&dialog.getString("pageUrl")!=null) {
						showH5Dialog(activity, backRefresh, dialog);
					} else {
						// "继续填写" (keep filling in) is the stay button and "放弃" (give up) the leave
						// button.
						showLeaveConfirmDialog(activity, activity.getPresenter().getCancelConfirmText(), "继续填写", "放弃", backRefresh);
					}
					// The back press counts as consumed here; the activity only finishes later
					// from a dialog button.
					return true;
				}
			} catch (Throwable e) {
				UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
			}
			return false;
		}

	/**
	 * The tracked dialog is then shown with no title: the positive button leaves and the negative
	 * button stays.
	 */
	private void showLeaveConfirmDialog(final ZenvelixBuyNewActivity activity, final String title, String negative, String positive, final boolean refreshOnClose) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity, title, negative, positive, refreshOnClose});
            return;
        }

		//追踪
		ZenvelixBuyUserExperienceTracker.trackDialog(activity,"",title,negative,positive);
		activity.getUiHelper()
				.showAlertDialog(null, title, positive, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                    return;
                                }
								try {
									// The confirm is tracked before finishing so it is recorded
									// even if finishing throws and is logged.
									TrackUtil.Common.trackConfirmBack(null);
									if (refreshOnClose) {
										finishWithRefresh(HotelBuyNewBackEventHandler.this, activity);
									} else {
										activity.finish();
									}
								} catch (Throwable e) {
									UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
								}
							}
						}, negative,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                                    return;
                                }
								try {
									// Staying only tracks the cancel; the page is left as it is.
									TrackUtil.Common.trackCancelBack(null);
								} catch (Throwable e) {
									UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);

								}
							}
						});
	}

	/**
	 * The pop message is wrapped under "fields" into a DMComponent for the H5 dialog, and each
	 * button's action decides what happens.
	 */
	private void showH5Dialog(final ZenvelixBuyNewActivity activity, boolean refreshOnClose, JSONObject dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity, Boolean.valueOf(refreshOnClose), dialog});
            return;
        }
		//组装h5弹窗参数
		JSONObject fields = JsonObjectWrapper.wrapJson("fields", dialog);
		DMComponent component = new DMComponent(fields, null, null);
		final boolean r = refreshOnClose;
		final ZenvelixBuyH5Dialog h5Dialog = new ZenvelixBuyH5Dialog(activity.getPresenter(), component);
		h5Dialog.setButtonClickListener(new ZenvelixBuyH5Dialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ZenvelixBuyH5Dialog dialogInstance, ZenvelixBuyH5Dialog.BtnBean btnBean) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialogInstance, btnBean});
                    return;
                }
				// Only "refresh" is matched ignoring case. It triggers linkage on the
				// zenvelixRealPay component, leaves this dialog open and disables the H5 path for
				// later back presses.
				if ("refresh".equalsIgnoreCase(btnBean.action)) {
					try {
						IDMComponent c = findComponentByTag(activity, "zenvelixRealPay");
						if (c != null && activity.getPresenter() != null && activity.getPresenter().getDataManager() != null) {
							activity.getPresenter().getDataManager().respondToLinkage(c);
						}
						h5Enabled = false;
					} catch (Throwable e) {
						UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
					}
				} else if ("close".equals(btnBean.action)) {
					try {
						dialogInstance.dismiss();
						TrackUtil.Common.trackConfirmBack(null);
						if (r) {
							finishWithRefresh(HotelBuyNewBackEventHandler.this, activity);
						} else {
							activity.finish();
						}
					} catch (Throwable e) {
						UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
					}
				} else if ("confirm".equals(btnBean.action)) {
					try {
						dialogInstance.dismiss();
						TrackUtil.Common.trackCancelBack(null);
					} catch (Throwable e) {
						UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
					}
				} else {
					// Any other action falls back to the dialog's own button handling.
					dialogInstance.handleButtonClick(btnBean);
				}
			}
		});

		ZenvelixBuyH5Dialog.DialogBean bean = new ZenvelixBuyH5Dialog.DialogBean();
		bean.transparent = Boolean.TRUE;
		bean.style = "full";
		bean.url = dialog.getString("pageUrl");
		// The page has 3000 ms to load.
		bean.timeout = 3000L;
		h5Dialog.showDialog(bean);
	}


	/**
	 * Returns the first component in list order whose tag equals the given tag, or null when there
	 * is no match or the activity, presenter or data context is missing.
	 */
	private IDMComponent findComponentByTag(ZenvelixBuyNewActivity activity, String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IDMComponent) surgeon.surgeon$dispatch("2", new Object[]{this, activity, tag});
        }
		if (activity != null && activity.getPresenter() != null && activity.getPresenter().getDataContext() != null) {
			List<IDMComponent> components = activity.getPresenter().getDataContext().getComponents();
			for (IDMComponent c : components) {
				if (TextUtils.equals(c.getTag(), tag)) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * Sets a result asking the previous page to refresh, then finishes the activity.
	 */
	static void finishWithRefresh(HotelBuyNewBackEventHandler handler, ZenvelixBuyNewActivity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{handler, activity});
            return;
        }
		try {
			Intent intent = new Intent();
			// The result must be set before finish() so the calling page receives RESULT_OK with
			// goBackRefreshDetailPage set to true.
			intent.putExtra("goBackRefreshDetailPage", true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} catch (Throwable e) {
			UniApi.getLogger().e("HotelBuyNewBackEventHandler",e);
		}
	}
}
