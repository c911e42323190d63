/*
 * Asks the user to confirm reporting one comment and, on confirmation, sends the comment id and
 * user id through ReportNet. showReportDialog shows a two-button dialog via UIHelper; the confirm
 * button calls submitReport, and the cancel button only dismisses. The outcome is shown as a
 * toast: a fixed network-error message on failure, or the server's result text on finish.
 */
package com.taobao.trip.multimedia.shortvideo.comment.utils;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.shortvideo.comment.model.CommentReportModel;
import com.taobao.trip.multimedia.shortvideo.comment.net.ReportNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class ReportCommentHelper {
    /**
     * Checked at the top of each method; when InstrumentAPI.support reports the id as handled,
     * surgeon$dispatch runs instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;
    private final String commentId;
    final UIHelper uiHelper;
    private final String userId;

    public ReportCommentHelper(@NonNull String commentId, @NonNull String userId, @NonNull UIHelper uiHelper) {
        this.commentId = commentId;
        this.userId = userId;
        this.uiHelper = uiHelper;
    }

    /**
     * Does nothing when uiHelper is null, so no dialog appears. The dialog has no title, asks
     * whether to report the comment, and pairs a report button with a cancel button.
     */
    public void showReportDialog() {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "1")) {
            $surgeonFlag2.surgeon$dispatch("1", new Object[]{this});
        } else if (this.uiHelper != null) {
            this.uiHelper.showDialogWithListeners(null, "举报该评论？", "举报", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, dialogInterface, which});
                        return;
                    }
                    // The request is sent from the confirm button; the dialog is not dismissed by
                    // this code, which leaves closing it to UIHelper's dialog.
                    ReportCommentHelper.submitReport(ReportCommentHelper.this);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ISurgeon $surgeonFlag2 = $surgeonFlag;
                    if (InstrumentAPI.support($surgeonFlag2, "1")) {
                        $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, dialogInterface, which});
                        return;
                    }
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Both callbacks toast through helper.uiHelper, which the constructor marks as non-null, and
     * the ids are sent exactly as stored.
     */
    static void submitReport(final ReportCommentHelper helper) {
        ISurgeon $surgeonFlag2 = $surgeonFlag;
        if (InstrumentAPI.support($surgeonFlag2, "2")) {
            $surgeonFlag2.surgeon$dispatch("2", new Object[]{helper});
            return;
        }
        ReportNet.report(helper.commentId, helper.userId, new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "2")) {
                    $surgeonFlag2.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                helper.uiHelper.showToast("网络错误，举报失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon $surgeonFlag2 = $surgeonFlag;
                if (InstrumentAPI.support($surgeonFlag2, "1")) {
                    $surgeonFlag2.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // Only a CommentReportModel response produces a toast, showing its result text as
                // the server sent it; any other response type finishes silently.
                Object responseData = message.getResponseData();
                if (responseData instanceof CommentReportModel) {
                    CommentReportModel model = (CommentReportModel) responseData;
                    helper.uiHelper.showToast(model.result, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
