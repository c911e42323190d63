package com.taobao.trip.picturecomment.ui;

import android.os.Bundle;

import com.taobao.trip.common.app.BaseActivity;

/**
 * The comments of one item, with replies ("itemId", "bizType", "userAlias", "userIconUrl" in the
 * intent's extras); the title counts them as they load.
 */
public class PictureCommentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureCommentSurfaceView commentView = new PictureCommentSurfaceView(this, null);
        setContentView(commentView);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        commentView.init(extras, new PictureCommentSurfaceView.OnRefreshCountListener() {
            @Override
            public void refresh(int count) {
                setTitle("全部评论(" + count + ")");
            }
        });
    }

    @Override
    public String getPageName() {
        return "trip_comment_list";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.trip_comment_list.0.0";
    }
}
