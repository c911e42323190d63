package com.taobao.trip.multimedia.shortvideo.comment.event;

/**
 * Asks the comment panel to open the input dialog for replying: position is the comment in the
 * list, replyPosition the reply under it (-1 when replying to the comment itself).
 */
public class PopInputDialogEvent {
    public final int position;
    public final int replyPosition;
    public final String commentId;
    public final String parentCommentId;
    public final String parentReplyId;

    public PopInputDialogEvent(int position, int replyPosition, String commentId, String parentCommentId, String parentReplyId) {
        this.position = position;
        this.replyPosition = replyPosition;
        this.commentId = commentId;
        this.parentCommentId = parentCommentId;
        this.parentReplyId = parentReplyId;
    }
}
