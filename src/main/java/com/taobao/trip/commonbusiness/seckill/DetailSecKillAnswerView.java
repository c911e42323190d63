/*
 * Builds a quiz-style purchase gate inside a RelativeLayout: a question image on top, a row of
 * answer boxes, a four-column grid of option tiles, a bottom bar with a retry button and a
 * centered spinner. initData hands the image value to the subclass's loadImageDrawable, creates
 * one box per answer character and binds the option strings to the grid. Tapping a tile writes its
 * text into the current empty box, disables the tile and moves the highlight to the first empty
 * box; tapping a filled box undoes it. When every box is filled, the joined text goes to
 * Seckill.refreshStock and, on code 2, to createOrder. Result codes become toasts posted through a
 * main-looper Handler and are forwarded to the handler set with setSeckillMessageHandler, while
 * buyLock blocks a second submission.
 */
package com.taobao.trip.commonbusiness.seckill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.trip.commonbusiness.seckill.bean.SeckillQstBean;
import com.taobao.trip.commonbusiness.seckill.business.RefreshStockBusiness;

import app.util.IntLogHelper;
import app.util.RuleLayoutParamsFactory2;
import app.util.StringBuilderFactory2;
import app.util.TextEmptyChecker;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public abstract class DetailSecKillAnswerView extends RelativeLayout {

	public Context mContext;
	private final int ZERO = 0;
	/**
	 * View ids that the selectView layout rules and submitListener refer to, so a change here must
	 * be matched there.
	 */
	private static final int LINEARLAYOUT_ID = 1;
	private static final int SUBMIT_ANSWER_LINEARLAYOUT_ID = 2;
	/**
	 * Raw pixels, not scaled by density, used as the gap between answer boxes.
	 */
	private final int LEFT_MARGIN = 30;
	/**
	 * SELECTED_* paint a tile that has already been used and disabled; SELECT_* paint an available
	 * tile and the bottom bar; TB_BACKGROUP_COLOR paints the thin dividers between grid cells.
	 */
	private final int SELECTED_COLOR = Color.rgb(221, 221, 221);
	private final int SELECTED_TEXT_COLOR = Color.rgb(187, 187, 187);
	final int SELECT_TEXT_COLOR = Color.rgb(76, 81, 91);
	final int SELECT_COLOR = Color.rgb(244, 244, 244);
	final int TB_BACKGROUP_COLOR = Color.rgb(228, 228, 228);

	private ImageView imageView;
	private LinearLayout answerLayout;
	private GridView selectView;
	public View mProgressBar;
	public Button submitAnswer;

	/**
	 * Toast texts chosen by the refreshStock result code in submitAnswers; three of the codes
	 * share the same busy message.
	 */
	private final String seckill_detail_stock_zero = "该宝贝已秒完", seckill_detail_stock_before = "秒杀尚未开始", seckill_detail_stock_sku_zero = "该组合已秒完，请重新选择",
			server_busy = "亲，系统繁忙，请稍后重试", seckill_detail_stock_resubmit = "亲, 人多拥挤请立即秒杀",
			seckill_unknown_error = "亲，系统繁忙，请稍后重试",
			seckill_json_unparsed = "亲，系统繁忙，请稍后重试";

	/**
	 * Set when a toast is queued and cleared once the handler shows it; the -6 branch skips its
	 * own toast while this is still set.
	 */
	private boolean once = false;
	private int screenWidth;
	/**
	 * One box per answer character, in on-screen order; findNextEmptyIndex, submitAnswers and both
	 * click listeners index into this list.
	 */
	private List<EditText> answer = new ArrayList<EditText>();

	/**
	 * Highlighted border marking the box that receives the next tile; answerbord is the normal
	 * border, and both drawables are shared by every box.
	 */
	private GradientDrawable answerbording;
	private GradientDrawable answerbord;

	/**
	 * Index into answer of the box that the next tapped tile fills; starts at 0 to match the
	 * highlight given to the first box.
	 */
	private int currAnswerIndex = ZERO;

	private Boolean canClick = false;
	float density, textSize;
	int answerWidth;

	/**
	 * Set when a submission starts and cleared by the createOrder reply, the retry button or
	 * TO_PLAY; submitAnswers returns early while it is set.
	 */
	boolean buyLock = false;

	/**
	 * The other constructors chain here, so the whole view tree is built exactly once, in
	 * currControl.
	 */
	public DetailSecKillAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		setBackgroundColor(Color.rgb(234, 234, 234));
		currControl();
	}

	public DetailSecKillAnswerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.mContext = context;
	}

	public DetailSecKillAnswerView(Context context) {
		this(context, null);
		this.mContext = context;
	}

	/**
	 * Builds the fixed part of the tree; initSubmitAnswerButton and initProgressView must run
	 * before their views are added below, because the add calls use the fields they fill.
	 */
	private void currControl() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		density = dm.density;//全局初始化density，方便使用
		// textSize is 24 density-independent units in pixels, e.g. density 3 gives 72px.
		// answerWidth below divides as integers before scaling: a width of 1080 gives 270, then
		// 180.9, rounded up to 181px, used as each box's side and each grid cell's height.
		textSize = 24 * density;

		// 答题框宽度
		answerWidth = (int) Math.ceil(screenWidth / 4 * 0.67);

		// 答题框选中时的样式
		answerbording = new GradientDrawable();
		answerbording.setColor(0xFFFFFFFF);
		// Stroke is one density unit rounded up, so it is at least 1px even on low densities.
		answerbording.setStroke((int) Math.ceil(density), Color.rgb(251, 61, 8));

		// 答题框非选中时的样式
		answerbord = new GradientDrawable();
		answerbord.setColor(0xffffffff);
		answerbord.setStroke((int) Math.ceil(density), Color.rgb(193, 193, 193));
		// Sends status 5 once per construction; onDetachedFromWindow sends status 6.
		reportStatus(5);

		// 40 density units of padding; the image below is twice this tall and the answer row sits
		// half of it below the image.
		int padding = (int) Math.ceil(40 * density);
		// linearLayout 作为父布局。
		RelativeLayout.LayoutParams linearLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setId(LINEARLAYOUT_ID);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(padding, padding, padding, padding);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(linearLayoutParam);
		addView(linearLayout);

		imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundDrawable(answerbord);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding * 2));
		linearLayout.addView(imageView);

		answerLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams answerParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		answerParam.topMargin = padding / 2;
		answerLayout.setOrientation(LinearLayout.HORIZONTAL);
		answerLayout.setGravity(Gravity.CENTER);
		answerLayout.setLayoutParams(answerParam);
		linearLayout.addView(answerLayout);

		LinearLayout submitAnswerLL = new LinearLayout(getContext());
		submitAnswerLL.setId(SUBMIT_ANSWER_LINEARLAYOUT_ID);
		submitAnswerLL.setGravity(Gravity.CENTER);
		submitAnswerLL.setBackgroundColor(SELECT_COLOR);
		// Bottom bar is 50 density units tall and pinned to the parent's bottom edge.
		RelativeLayout.LayoutParams submitAnswerLLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Math.ceil(50 * density));
		submitAnswerLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		submitAnswerLL.setLayoutParams(submitAnswerLLParams);
		addView(submitAnswerLL);
		// 提交答案
		initSubmitAnswerButton();
		// submitAnswer is filled by initSubmitAnswerButton just above; it starts hidden and only
		// the SHOW_SUBMIT message makes it visible.
		submitAnswerLL.addView(submitAnswer);

		//选项初始化 
		Double marginPixel = Math.ceil(10 * density);
		selectView = new GridView(getContext());
		// getView's divider logic assumes exactly four columns, so changing this also means
		// changing the /4 and %4 tests there.
		selectView.setNumColumns(4);
		selectView.setGravity(Gravity.CENTER);
		selectView.setVerticalSpacing(0);
		selectView.setHorizontalSpacing(0);
		selectView.setCacheColorHint(0);
		selectView.setSelector(new ColorDrawable(0));
		selectView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		RelativeLayout.LayoutParams selectViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		selectViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, LINEARLAYOUT_ID);
		// The grid is aligned to the quiz column's left edge and stacked directly above the bottom
		// bar.
		selectViewLayoutParams.addRule(RelativeLayout.ABOVE, SUBMIT_ANSWER_LINEARLAYOUT_ID);
		selectView.setLayoutParams(selectViewLayoutParams);
		addView(selectView);
		//菊花view
		initProgressView();
		if (mProgressBar != null) {
			// Spinner is centered over the whole view and hidden until showMask posts SHOW_MASK.
			RelativeLayout.LayoutParams progressParam = RuleLayoutParamsFactory2.createRuleParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, CENTER_IN_PARENT, TRUE);
			mProgressBar.setLayoutParams(progressParam);
			mProgressBar.setVisibility(GONE);
		}
		addView(mProgressBar);
	}

	/**
	 * Wraps the AppMonitor call in a catch of Throwable, so a monitoring failure is only logged
	 * and never reaches view construction or detach.
	 */
	private void reportStatus(int status) {
		try {
			MeasureValueSet value = MeasureValueSet.create().setValue("status", status);
			AppMonitor.Stat.c("Page_Miao", "android_miao_status", null, value);
		} catch (Throwable t) {
			Log.w("StackTrace", t);
		}
	}

	// OnClick 注册
	private View.OnClickListener anwerListener = new View.OnClickListener() {
		// Handles taps on answer boxes. Only a box carrying a SelectedAnswer tag (one that a tile
		// filled) does anything. Example: with four boxes, boxes 0 and 1 filled and current index
		// 2, tapping box 0 removes box 2's highlight, clears box 0, makes 0 current and re-enables
		// the tile that filled it. The next tile tap fills box 0 and then the scan moves the
		// highlight back to box 2.
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			Object obj = v.getTag();
			EditText editText;
			//答案选过了，用户操作有问题则不做处理
			if (obj instanceof SelectedAnswer && v instanceof EditText) {
				editText = (EditText) v;

				SelectedAnswer selectedAnswer = (SelectedAnswer) obj;
				if (selectedAnswer.index != null && selectedAnswer.index < answer.size() && currAnswerIndex < answer.size()) {
					//原来选中答案的下标，复原样式
					answer.get(currAnswerIndex).setBackgroundDrawable(answerbord);
					//现在选中的答案,取消选中，准备重新选择
					editText.setText("");
					//当前选中答案的index指向之前选中的答案下标
					currAnswerIndex = selectedAnswer.index;
					//原来选中答案的View复原
					if (selectedAnswer.view != null) {
						// Gives the tile back its available colors and re-enables it so it can be
						// picked again.
						selectedAnswer.view.setBackgroundColor(SELECT_COLOR);
						selectedAnswer.view.setEnabled(true);
						if (selectedAnswer.view instanceof Button) {
							((Button) selectedAnswer.view).getPaint().setColor(SELECT_TEXT_COLOR);

						}
					}
				}
				//当前选中
				v.setBackgroundDrawable(answerbording);
			}
		}
	};

	/**
	 * Recursively returns the index of the first empty box after index, or answer.size() when none
	 * is left. It is called with -1 to scan from the start: for boxes [A, empty, B, empty] it
	 * checks 0, then returns 1, and with all four filled it returns 4. The recursion depth is at
	 * most the box count.
	 */
	private int findNextEmptyIndex(int index) {
		int next = index + 1;
		if (next < 0 || next >= answer.size()) {
			return next;
		}
		EditText editText = answer.get(next);
		if (editText.getText() == null || TextEmptyChecker.isTextEmpty(editText)) {
			return next;
		} else {
			return findNextEmptyIndex(next);
		}
	}

	/**
	 * Dispatches on view id and submits only for the bottom bar's id, ignoring any other view.
	 */
	private OnClickListener submitListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view == null) {
				return;
			}
			switch (view.getId()) {
			case SUBMIT_ANSWER_LINEARLAYOUT_ID: {
				submitAnswers();
			}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Returns silently while any box is empty, so it can be called after every tile tap and only
	 * proceeds on the tap that fills the last box. body joins the box texts in box order, e.g. A,
	 * B, C, D gives "ABCD". The lock is checked only after every box is found filled.
	 */
	private void submitAnswers() {
		if (answer == null) {
			return;
		}
		String body = "";
		for (EditText editText : answer) {
			if (editText.getText() == null || TextEmptyChecker.isTextEmpty(editText)) {
				return;
			} else {
				body = StringBuilderFactory2.newBuilder(body).append(editText.getText().toString()).toString();
			}
		}
		if (buyLock == true) {
			return;
		}
		buyLock = true;
		showMask();
		final String myAs = body;
		// mContext is cast to Activity, so this view must be created with an Activity context or
		// the cast throws ClassCastException.
		Seckill.getInstance().refreshStock((Activity) mContext, body, new SeckillMessageHandler() {
			@Override
			public void handleMessage(int resultCode) {
				closeMask();
				IntLogHelper.logConcat("DetailSecKillAnswerView:handleMessage:", resultCode, UniApi.c(), "seckill");
				// Code 2 places the order with the same answer text. createOrder's reply clears
				// buyLock and forwards its own code, and a -5 reply also shows the busy toast. The
				// other listed codes map to toasts.
				switch (resultCode) {
				case 2:
					Seckill.getInstance().createOrder(myAs, new SeckillMessageHandler() {

						@Override
						public void handleMessage(int resultCode) {

							closeMask();
							buyLock = false;
							if (resultCode != -5) {
								if (mSeckillMessageHandler != null) {
									mSeckillMessageHandler.handleMessage(resultCode);
								}
								return;
							}
							showServerError();
							if (mSeckillMessageHandler != null) {
								mSeckillMessageHandler.handleMessage(resultCode);
							}
						}
					});

					reportAnswerSuccess();
					break;
				case -100:
					showMessage(seckill_unknown_error);
					break;
				// Code -6 shows the retry button through SHOW_SUBMIT and returns early, so the
				// listener is not told and the button is not hidden below.
				case -6:
					if (!once) {
						showMessage(seckill_detail_stock_resubmit);
					}
					mHandler.sendEmptyMessage(SHOW_SUBMIT);
					return;
				// Code -5 is reported as a wrong answer and is the one code that the check below
				// keeps from the listener.
				case -5:
					showServerError();
					reportAnswerFail();
					break;
				case -4:
					showMessage(seckill_json_unparsed);
					break;
				case -3:
					showMessage(seckill_detail_stock_sku_zero);
					break;
				case -2:
					showMessage(seckill_detail_stock_zero);
					break;
				case -1:
					showMessage(seckill_detail_stock_before);
					break;
				default:
					break;
				}
				// The listener also receives code 2 here, before createOrder answers with its own
				// code.
				if (resultCode != -5 && mSeckillMessageHandler != null) {
					mSeckillMessageHandler.handleMessage(resultCode);
				}
				// Hides the retry button after every handled code except -6, which returned above.
				if (submitAnswer != null)
					submitAnswer.setVisibility(GONE);
			}

			// Toasts go through mHandler, so they appear on the main looper whichever thread runs
			// this callback.
			void showMessage(String message) {
				once = true;
				Message msg = new Message();
				msg.what = SHOW_TOAST;
				msg.obj = message;
				mHandler.sendMessage(msg);
			}

			void showServerError() {
				showMessage(server_busy);
			}
			
		});
	}

	/**
	 * Tag put on a filled box, linking the box index to the tile that filled it so anwerListener
	 * can undo the choice.
	 */
	class SelectedAnswer {
		public Integer index;
		public View view;
	}

	//获取秒杀信息，回包後更新ui层
	public void initData(final SeckillQstBean seckillQstBean) {
		// The question value goes to the subclass's loadImageDrawable; the answer boxes are
		// created before the grid adapter, and the adapter's tile clicks index into them.
		String image = seckillQstBean.getQst();
		loadImageDrawable(image, imageView);
		// 每一题的展示

		final int length = seckillQstBean.getLen();
		// Appends len boxes to answer, with the first one highlighted to match currAnswerIndex
		// starting at 0.
		initAnswerLayoutParams(length);

		final List<String> selectItem = seckillQstBean.getTip();
		selectView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// A null option list shows an empty grid instead of failing.
				return selectItem != null ? selectItem.size() : ZERO;
			}

			@Override
			public Object getItem(int position) {
				return selectItem.get(position);
			}

			@Override
			public long getItemId(int id) {
				return id;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each cell is a RelativeLayout holding the tile at child 0 and four divider views
				// at children 1 to 4; the reuse branch below reads them back by these positions.
				final int SELECT_ITEM_MARGIN = (int) Math.ceil(10 * density);
				CompoundButton button;
				View topSpace;
				View leftSpace;
				View rightSpace;
				View bottomSpace;
				if (convertView == null) {
					RelativeLayout relativeLayout = new RelativeLayout(getContext());
					// Cell height equals answerWidth, so grid rows are as tall as the answer boxes
					// are wide.
					AbsListView.LayoutParams selectItemLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, answerWidth);
					relativeLayout.setLayoutParams(selectItemLayoutParams);

					// CompoundButton is abstract, hence the empty anonymous subclass.
					button = new CompoundButton(getContext()) {
					};

					RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
					button.setLayoutParams(buttonLayoutParams);
					button.setTextColor(Color.BLACK);
					button.setBackgroundColor(SELECT_COLOR);
					TextPaint paint = button.getPaint();
					paint.setTextSize(textSize);
					paint.setColor(SELECT_TEXT_COLOR);
					button.setGravity(Gravity.CENTER);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CompoundButton selectedButton = (CompoundButton) view;
							// Guards against a null answer list and a current index outside it;
							// both cases ignore the tap.
							if (answer == null && !canClick) {
								return;
							}
							if (currAnswerIndex < ZERO || currAnswerIndex >= answer.size())
								return;
							EditText editText = answer.get(currAnswerIndex);
							//指向第一个未填充下标
							if (editText == null || editText.getText() == null || !TextEmptyChecker.isTextEmpty(editText)) {
								return;
							}
							// The tile's tag holds its option text, set on every bind in getView
							// below.
							editText.setText(selectedButton.getTag().toString());
							SelectedAnswer selectedAnswer = new SelectedAnswer();
							selectedAnswer.index = currAnswerIndex;
							selectedAnswer.view = selectedButton;
							// 把原来的answerbording换成answerbord
							editText.setBackgroundDrawable(answerbord);
							selectedButton.setBackgroundColor(SELECTED_COLOR);
							selectedButton.getPaint().setColor(SELECTED_TEXT_COLOR);
							selectedButton.setEnabled(false);

							editText.setTag(selectedAnswer);
							//刷新后面首个空的下标
							int nextEmptyPostition = findNextEmptyIndex(-1);
							if (nextEmptyPostition < answer.size()) {
								currAnswerIndex = nextEmptyPostition;
								answer.get(nextEmptyPostition).setBackgroundDrawable(answerbording);
							}
							submitAnswers();
						}
					});

					relativeLayout.addView(button);

					/**
					 * 顶部距离
					 */
					topSpace = new View(getContext());
					// Divider thickness is density truncated to an int: 1.5 gives 1px, while 0.75
					// gives 0px.
					RelativeLayout.LayoutParams topSpaceLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) density);
					topSpaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					topSpace.setLayoutParams(topSpaceLayoutParams);
					topSpace.setBackgroundColor(TB_BACKGROUP_COLOR);
					relativeLayout.addView(topSpace);
					/**
					 * 左部边距
					 */
					leftSpace = new View(getContext());
					RelativeLayout.LayoutParams leftSpaceLayoutParams = new RelativeLayout.LayoutParams((int) density, LayoutParams.MATCH_PARENT);
					leftSpaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					leftSpace.setLayoutParams(leftSpaceLayoutParams);
					leftSpace.setBackgroundColor(TB_BACKGROUP_COLOR);
					relativeLayout.addView(leftSpace);
					/**
					 * 右部边距
					 */
					rightSpace = new View(getContext());
					RelativeLayout.LayoutParams rightSpaceLayoutParams = new RelativeLayout.LayoutParams((int) density, LayoutParams.MATCH_PARENT);
					rightSpaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					rightSpace.setLayoutParams(rightSpaceLayoutParams);
					rightSpace.setBackgroundColor(TB_BACKGROUP_COLOR);
					relativeLayout.addView(rightSpace);
					/**
					 * 底部间隔
					 */
					bottomSpace = new View(getContext());
					RelativeLayout.LayoutParams bottomSpaceLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) density);
					bottomSpaceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					bottomSpace.setLayoutParams(bottomSpaceLayoutParams);
					bottomSpace.setBackgroundColor(TB_BACKGROUP_COLOR);
					relativeLayout.addView(bottomSpace);

					convertView = relativeLayout;
				} else {
					// Reused cells already hold the tile and dividers in the order they were added
					// above.
					RelativeLayout relativeLayout = (RelativeLayout) convertView;
					button = (CompoundButton) relativeLayout.getChildAt(0);
					topSpace = relativeLayout.getChildAt(1);
					leftSpace = relativeLayout.getChildAt(2);
					rightSpace = relativeLayout.getChildAt(3);
					bottomSpace = relativeLayout.getChildAt(4);
				}
				// Hides dividers on the grid's outer edges. With 10 options, position 0 hides top
				// and left, position 3 hides right, and (10 - position - 1) / 4 is 0 for positions
				// 6 to 9, so they hide the bottom because no cell lies below them.
				if ((position / 4) == 0) {
					topSpace.setVisibility(GONE);
				} else {
					topSpace.setVisibility(VISIBLE);
				}

				if ((position % 4) == 0) {
					leftSpace.setVisibility(GONE);
				} else {
					leftSpace.setVisibility(VISIBLE);
				}

				if ((position + 1) % 4 == 0) {
					rightSpace.setVisibility(GONE);
				} else {
					rightSpace.setVisibility(VISIBLE);
				}

				// 底部间隔
				if (((getCount() - position - 1) / 4) == 0) {
					bottomSpace.setVisibility(GONE);
				} else {
					bottomSpace.setVisibility(VISIBLE);
				}
				// Text and tag are set on every bind because a reused cell still carries the
				// previous option.
				button.setText(selectItem.get(position));
				button.setTag(selectItem.get(position));

				return convertView;
			}

		});
	}

	private void initAnswerLayoutParams(int length) {

		// Every box is an answerWidth square centered in the horizontal answer row.
		final LinearLayout.LayoutParams answerParam = new LinearLayout.LayoutParams(answerWidth, answerWidth);
		answerParam.gravity = Gravity.CENTER;
		for (int index = 0; index < length; ++index) {
			if (index > ZERO) {
				answerParam.leftMargin = LEFT_MARGIN;
			}
			EditText editText = new EditText(getContext());
			// Not focusable, so no soft keyboard opens; box text changes only through tile taps
			// and anwerListener.
			editText.setFocusable(false);
			editText.setGravity(Gravity.CENTER);
			editText.setLayoutParams(answerParam);
			editText.setBackgroundDrawable(index == 0 ? answerbording : answerbord);
			editText.setOnClickListener(anwerListener);
			editText.getPaint().setTextSize(textSize);
			answerLayout.addView(editText);
			answer.add(editText);

		}
	}

	/**
	 * Creates a ProgressBar only when none is set yet; it runs from currControl during
	 * construction.
	 */
	public void initProgressView() {

		if (mProgressBar == null) {
			mProgressBar = new ProgressBar(getContext());
		}
	}

	/**
	 * Builds the retry button only when none exists: 116 density units wide, hidden by default,
	 * labeled in large 20-unit text.
	 */
	public void initSubmitAnswerButton() {

		if (submitAnswer == null) {
			submitAnswer = new Button(getContext());
			// 按钮
			LinearLayout.LayoutParams submitAnswerLLParams = new LinearLayout.LayoutParams((int) Math.ceil(116 * density), LayoutParams.WRAP_CONTENT);
			submitAnswerLLParams.topMargin = (int) Math.ceil(5 * density);
			submitAnswerLLParams.bottomMargin = (int) Math.ceil(1 * density);
			submitAnswer.setLayoutParams(submitAnswerLLParams);
			submitAnswer.setVisibility(GONE);

			submitAnswer.setText("立即秒杀");
			submitAnswer.setTextColor(Color.BLACK);
			submitAnswer.setGravity(Gravity.CENTER);
			submitAnswer.getPaint().setTextSize(20 * density);
			submitAnswer.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	/**
	 * The subclass loads the question image for the value from SeckillQstBean.getQst into
	 * imageView.
	 */
	public abstract void loadImageDrawable(String imageUrl, ImageView imageView);

	//==========toast handler

	private final static int SHOW_TOAST = 0x01;
	private final static int CLOSE_MASK = 0x02;
	private final static int SHOW_MASK = 0x03;
	/**
	 * Handling TO_PLAY clears buyLock and forwards the code to the listener.
	 */
	public final static int TO_PLAY = 0x04;
	private final static int SHOW_SUBMIT = 0x05;

	/**
	 * Bound to the main looper so toasts, spinner changes and the retry button run on the UI
	 * thread. super.dispatchMessage runs first, then the switch acts on msg.what.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			switch (msg.what) {
			case SHOW_TOAST:
				hideProgress();
				UIHelper.C(getContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT);
				// Clearing once after the toast lets the next -6 result show its message again.
				once = false;
				break;
			case CLOSE_MASK:
				hideProgress();
				break;
			case SHOW_MASK:
				showProgress();
				break;
			case TO_PLAY:
				buyLock = false;
				if (mSeckillMessageHandler != null) {
					mSeckillMessageHandler.handleMessage(TO_PLAY);
				}
				break;
			// Shows the retry button; a tap clears buyLock, makes the button invisible while
			// keeping its space and resubmits the current box contents.
			case SHOW_SUBMIT:
				submitAnswer.setVisibility(VISIBLE);
				submitAnswer.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						buyLock = false;
						submitAnswer.setVisibility(INVISIBLE);
						submitAnswers();
					}
				});
				break;
			default:
				break;
			}
		}
	};

	// 通过handler关闭菊花
	private void closeMask() {
		// Posts CLOSE_MASK so the spinner is hidden on the main looper even when a network
		// callback calls this.
		Message message = new Message();
		message.what = CLOSE_MASK;
		mHandler.sendMessage(message);
	}

	// 通过handler显示菊花
	private void showMask() {
		// Posts SHOW_MASK instead of touching the spinner directly, matching closeMask.
		Message message = new Message();
		message.what = SHOW_MASK;
		mHandler.sendMessage(message);
	}

	private void hideProgress() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(GONE);
		}
	}

	private void showProgress() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the status 5 sent during construction.
		reportStatus(6);
	}

	/**
	 * Receives refreshStock codes other than -5 and -6, every createOrder code and TO_PLAY.
	 */
	SeckillMessageHandler mSeckillMessageHandler;

	public void setSeckillMessageHandler(SeckillMessageHandler handler) {
		mSeckillMessageHandler = handler;
	}
	
	private RefreshStockBusiness mRefreshStockBusiness;

	private Seckill mSeckill;

	/**
	 * Raises an AppMonitor alarm after refreshStock returns code 2; an exception is only logged.
	 */
	private void reportAnswerSuccess() {
		try {
			AppMonitor.Alarm.c("Page_Miao", "AnswerOK");
		} catch (Exception e) {
			Log.w("StackTrace", e);
		}
	}

	/**
	 * Raised only for refreshStock code -5; an exception is only logged.
	 */
	private void reportAnswerFail() {
		try {
			AppMonitor.Alarm.c("Page_Miao", "AnswerWrong");
		} catch (Exception e) {
			Log.w("StackTrace", e);
		}
	}
}
