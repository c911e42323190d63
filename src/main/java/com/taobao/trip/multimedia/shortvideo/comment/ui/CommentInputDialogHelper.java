/*
 * Builds a bottom-anchored input dialog for writing a comment or reply to a short-video item,
 * posts the entered text through PublishAndReplyCommentNet, and reports outcomes back through
 * OnInputDialogCallback. The constructor builds the view and dialog once. Each showDialog call
 * then reuses that same dialog, refreshing the hint, text and send listener and storing the
 * callback in a field. The send listener clears and dismisses the dialog before the request, and
 * the static handlers read helper.callback only when the response arrives, so whichever callback
 * showDialog stored last receives the result. Cancelling the dialog instead returns the unsent
 * text through onDialogCancelled, and each method first asks InstrumentAPI.support whether its id
 * is handled, handing its arguments to surgeon$dispatch in place of its own code when it is.
 */
package com.taobao.trip.multimedia.shortvideo.comment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.multimedia.shortvideo.comment.model.PublishCommentModel;
import com.taobao.trip.multimedia.shortvideo.comment.net.PublishAndReplyCommentNet;

import app.util.StringBuilderFactory2;
import app.util.TextEmptyChecker;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CommentInputDialogHelper {
    /**
     * Shared dispatch target checked at the top of each method; when InstrumentAPI.support reports
     * an id as handled, the call goes through surgeon$dispatch instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set by showDialog on each new showing and read both by the cancel listener and, later, by
     * the publish handlers, so a response reaches whichever callback was stored last.
     */
    OnInputDialogCallback callback;
    /**
     * Bound to the main looper so the delayed keyboard request in showDialog runs on the UI
     * thread.
     */
    private final Handler handler;
    final Activity activity;
    private final UIHelper uiHelper;
    /**
     * Created once and kept between showings, so text left in it stays unless the send path clears
     * it or showDialog receives non-empty defaultWords.
     */
    EditText inputEditText;
    private ZenvelixImageView sendButton;
    private AlertDialog dialog;

    /**
     * Only calls the private constructor, unless id 3 is dispatched.
     */
    public static CommentInputDialogHelper create(Activity activity) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "3")) {
            return (CommentInputDialogHelper) $surgeonFlag2.surgeon$dispatch("3", new Object[]{activity});
        }
        return new CommentInputDialogHelper(activity);
    }

    /**
     * handler, activity and uiHelper are assigned before any dispatch check, so they exist even
     * when id 1 is dispatched; in that case the constructor returns before any dialog is built and
     * dialog stays null. Id 2 replaces only the view-building step, so this code then leaves
     * inputEditText and sendButton unassigned.
     */
    private CommentInputDialogHelper(Activity activity2) {
        this.handler = new Handler(Looper.getMainLooper());
        this.activity = activity2;
        this.uiHelper = new UIHelper(this.activity);
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "1")) {
            $surgeonFlag2.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View rootView;
        if (InstrumentAPI.support($surgeonFlag2, "2")) {
            rootView = (View) $surgeonFlag2.surgeon$dispatch("2", new Object[]{this});
        } else {
            rootView = View.inflate(activity2, R.layout.multimedia_comment_input_dialog, null);
            RelativeLayout rlRealInputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_real_input_layout);
            this.inputEditText = (EditText) rootView.findViewById(R.id.et_edit_text);
            this.sendButton = (ZenvelixImageView) rootView.findViewById(R.id.iftv_send_real);
            // Gives the field focus as soon as the dialog appears, which the delayed
            // showInputMethod call in showDialog relies on to open the keyboard on this field.
            this.inputEditText.setFocusableInTouchMode(true);
            this.inputEditText.setFocusable(true);
            this.inputEditText.requestFocus();
        }
        // The dialog is built only when a view exists; a null view from dispatch id 2 leaves
        // dialog null.
        if (rootView != null) {
            AlertDialog.Builder inputDialogBuilder = new AlertDialog.Builder(activity2, R.style.zenvelix_input_box_dialog);
            inputDialogBuilder.setView(rootView);
            this.dialog = inputDialogBuilder.create();
            // Touching outside cancels the dialog rather than only dismissing it, so this path
            // also reaches the OnCancelListener below and hands the typed text back.
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, dialogInterface});
                        return;
                    }
                    // hand the unsent text back so it can be restored next time
                    if (CommentInputDialogHelper.this.callback != null) {
                        CommentInputDialogHelper.this.callback.onDialogCancelled(CommentInputDialogHelper.this.inputEditText.getText().toString());
                    }
                    // Closes the soft keyboard that showDialog opened on this field.
                    UIUtils.hideInputMethod(CommentInputDialogHelper.this.activity, CommentInputDialogHelper.this.inputEditText);
                }
            });
        }
    }

    /**
     * onCommentPublished receives the server's ModelBean only when its status is "0".
     * onDialogCancelled receives the field's text at the moment of cancel, which may be empty.
     */
    public interface OnInputDialogCallback {
        void onCommentPublished(PublishCommentModel.ModelBean modelBean);

        void onDialogCancelled(String str);
    }

    /**
     * Returns the existing dialog unchanged when it is already showing, so a second call neither
     * swaps the callback nor resets the hint. Otherwise it stores the callback and sets the hint
     * to "回复 " plus replyName when a reply name is given, or to a generic comment prompt when it
     * is not.
     */
    public AlertDialog showDialog(final OnInputDialogCallback callback, String defaultWords, final String contentId, final String replyType, final String parentCommentId, String replyName, final String replyMemberId) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "4")) {
            return (AlertDialog) $surgeonFlag2.surgeon$dispatch("4", new Object[]{this, callback, defaultWords, contentId, replyType, parentCommentId, replyName, replyMemberId});
        } else if (this.dialog == null || !this.dialog.isShowing()) {
            this.callback = callback;
            if (!TextUtils.isEmpty(replyName)) {
                this.inputEditText.setHint("回复 " + replyName);
            } else {
                this.inputEditText.setHint("评论一下吧...");
            }
            // Empty or null defaultWords does not clear the field, so leftover text stays.
            // setSelection uses the length so the cursor lands after the last character, e.g.
            // "nice" gives index 4.
            if (!TextUtils.isEmpty(defaultWords)) {
                this.inputEditText.setText(defaultWords);
                this.inputEditText.setSelection(defaultWords.length());
            }
            // A new listener is set on each showing so it captures this call's contentId,
            // replyType and replyMemberId for the request.
            this.sendButton.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    // Blank input only shows a toast and keeps the dialog open, with no request
                    // sent.
                    if (TextEmptyChecker.isTextEmpty(CommentInputDialogHelper.this.inputEditText)) {
                        CommentInputDialogHelper.this.uiHelper.showToast("发布内容不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    CommentInputDialogHelper.this.uiHelper.showToast("发布中...", Toast.LENGTH_SHORT);
                    // The text is read before the field is cleared. The dialog is then dismissed
                    // rather than cancelled, so the OnCancelListener does not fire and no text is
                    // handed back as unsent.
                    String content = CommentInputDialogHelper.this.inputEditText.getText().toString();
                    CommentInputDialogHelper.this.inputEditText.setText("");
                    if (CommentInputDialogHelper.this.dialog != null) {
                        CommentInputDialogHelper.this.dialog.dismiss();
                    }
                    // The request runs after the dialog has closed; its result is reported only
                    // through toasts and the stored callback.
                    PublishAndReplyCommentNet.publish(contentId, content, replyType, replyMemberId, new FusionCallBack() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFailed(FusionMessage message) {
                            ISurgeon $surgeonFlag2 = $surgeonFlag;
                            if (InstrumentAPI.support($surgeonFlag2, "2")) {
                                $surgeonFlag2.surgeon$dispatch("2", new Object[]{this, message});
                                return;
                            }
                            CommentInputDialogHelper.handlePublishFailure(CommentInputDialogHelper.this, message);
                        }

                        @Override
                        public void onFinish(FusionMessage message) {
                            ISurgeon $surgeonFlag2 = $surgeonFlag;
                            if (InstrumentAPI.support($surgeonFlag2, "1")) {
                                $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, message});
                                return;
                            }
                            // The success event is tracked with the contentId after
                            // handlePublishSuccess returns, whether or not the response status was
                            // "0".
                            CommentInputDialogHelper.handlePublishSuccess(CommentInputDialogHelper.this, message);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("contentId", contentId);
                            UniApi.getUserTracker().trackCommitEvent("zenvelix.content_comment_success", null, params);
                        }
                    });
                }
            });
            // After show, the window is pinned to the bottom of the screen and stretched to the
            // full screen width from ScreenSizeUtils.
            if (this.dialog != null) {
                this.dialog.show();
            }
            Window window = this.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenSizeUtils.getScreenW(this.activity);
            window.setAttributes(params);
            // The keyboard is requested 200 ms later on the main looper, after the dialog window
            // has been shown and the field has focus.
            this.handler.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    UIUtils.showInputMethod(CommentInputDialogHelper.this.activity, CommentInputDialogHelper.this.inputEditText);
                }
            }, 200L);
            return this.dialog;
        } else {
            return this.dialog;
        }
    }

    /**
     * Casts the response data to PublishCommentModel and calls onCommentPublished only when its
     * data is non-null with status "0"; any other status ends here with no toast and no callback.
     * helper.callback is read at response time, not captured at send time.
     */
    static void handlePublishSuccess(CommentInputDialogHelper helper, FusionMessage message) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "5")) {
            $surgeonFlag2.surgeon$dispatch("5", new Object[]{helper, message});
            return;
        }
        PublishCommentModel responseData = (PublishCommentModel) message.getResponseData();
        PublishCommentModel.ModelBean data = responseData.data;
        if (data != null && "0".equals(data.status)) {
            OnInputDialogCallback callback = helper.callback;
            if (callback != null) {
                callback.onCommentPublished(responseData.data);
            }
        }
    }

    /**
     * Shows a toast made of a fixed failure prefix followed by the message's error description.
     */
    static void handlePublishFailure(CommentInputDialogHelper helper, FusionMessage message) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "6")) {
            $surgeonFlag2.surgeon$dispatch("6", new Object[]{helper, message});
            return;
        }
        helper.uiHelper.showToast(StringBuilderFactory2.newBuilder("发布失败: ").append(message.getErrorDesp()).toString(), Toast.LENGTH_SHORT);
    }
}
