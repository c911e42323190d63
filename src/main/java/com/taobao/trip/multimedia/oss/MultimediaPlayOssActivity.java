/*
 * Full-screen player that loops one video. The source comes from the launching intent: either a
 * playable path, or a cache key that maps to a file in VideoFileManager's cache directory. When
 * that file is missing, it is downloaded from OSS first. onCreate picks the source, and
 * startDownload retries through its callback until it succeeds, when it sets mPath and starts
 * playback. The completion listener replays mPath, so mPath must be set before playback first
 * ends. Any touch, or the activity stopping, closes the screen.
 */
package com.taobao.trip.multimedia.oss;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.commonservice.utils.oss.OssUitlSTS;
import com.taobao.trip.commonservice.utils.oss.OssUploadCallBack;
import com.taobao.trip.multimedia.widget.MultimediaLoadView;

import mivevan.android.uniapi.UniApi;

import java.io.File;

import app.util.LogDebugWriter;
import app.util.StringBuilderFactory2;
import app.util.StringBuilderPair;

public class MultimediaPlayOssActivity extends TripBaseActivity {
    private static final String TAG = "MultimediaPlayOssActivity";

    /**
     * Total download attempts allowed. The counter is checked after it is incremented, so the
     * fifth failure is the one that stops retrying.
     */
    private static final int MAX_RETRY_COUNT = 5;
    private static final String KEY = "key";
    private static final String PATH = "path";
    VideoView mPlayView;
    MultimediaLoadView mLoadView;
    RelativeLayout mLoadViewContain;
    TextView mQuitTipView;

    String mKey;
    String mPath;
    /**
     * Failed download attempts so far for the current key; reset to 0 once a download succeeds.
     */
    int mRetry = 0;

    boolean mFirstComple = false;//循环播放，只有首次提示用户触摸退出

    void initPlayView() {
        mPlayView = (VideoView) findViewById(R.id.paly_view);
        mPlayView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the first completion shows the tip; later loops skip it.
                if (mFirstComple == false) {
                    mFirstComple = true;
                    showTouchQuitTip();
                }
                // Reloading the same path and starting again is what makes playback loop without
                // end.
                mPlayView.setVideoPath(mPath);
                mPlayView.start();

            }
        });
        mPlayView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                alert("", getResources().getString(R.string.play_error), getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        },
                        null, null);
                // Returning true marks the error as handled, so the completion listener does not
                // also fire and restart playback behind the dialog.
                return true;
            }
        });
        mPlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                finish();
                // Consuming the event means any touch, even the initial down event, closes the
                // player.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multimedia_oss_video_player);
        initPlayView();
        mQuitTipView = (TextView) findViewById(R.id.quit_tips);
        mLoadViewContain = (RelativeLayout) findViewById(R.id.load_contain);
        mLoadView = (MultimediaLoadView) findViewById(R.id.play_load);
        Intent intent = getIntent();
        try {
            // A path extra takes priority over a key when both are present.
            if (intent.hasExtra(PATH)) {
                mPath = intent.getStringExtra(PATH);
                if (TextUtils.isEmpty(mPath)) {
                    return;
                }
                mPlayView.setVideoPath(mPath);
                mPlayView.start();
            } else if (intent.hasExtra(KEY)) {
                mKey = intent.getStringExtra(KEY);
                //key 不能为空，也不能包含路径分隔符
                if (mKey == null || mKey.contains("/") || mKey.contains("\\")) {
                    return;
                }
                // The key doubles as the file name inside the cache directory; the separator check
                // above keeps it from pointing outside that directory.
                File file = new File(VideoFileManager.cacheDirPath, mKey);
                if (file.exists()) {
                    mPath = "file://" + VideoFileManager.cacheDirPath + mKey;
                    mPlayView.setVideoPath(mPath);
                    mPlayView.start();
                } else {
                    mLoadViewContain.setVisibility(View.VISIBLE);
                    // Trimming runs before the download so old files can make room, though it only
                    // scans on every 31st call.
                    VideoFileManager.trimCache();
                    startDownload();
                }
            }

        } catch (Exception e) {
            UniApi.getLogger().w(TAG, e);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing when the screen stops means leaving the app never brings this player back
        // later.
        finish();
    }

    void showTouchQuitTip() {
        mQuitTipView.setVisibility(View.VISIBLE);
        // The tip stays visible for 2000 ms and is then hidden.
        mQuitTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mQuitTipView.setVisibility(View.GONE);
            }
        }, 2000);

    }

    void startDownload() {
        OssUitlSTS.getInstance().downloadFileFromOss(mKey, VideoFileManager.cacheDirPath, new OssUploadCallBack() {
            @Override
            public void onFailure(final String key, String localpath) {
                // Trace: attempts 1 to 4 fail with mRetry at 1 to 4, and each schedules another
                // download on the UI thread. The fifth failure makes mRetry 5, which is not below
                // MAX_RETRY_COUNT, so the error branch runs.
                mRetry++;
                LogDebugWriter.logDebugInt(StringBuilderPair.concat(localpath, ",retry:"), mRetry, "ossdown");
                if (mRetry < MAX_RETRY_COUNT) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startDownload();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("系统很累，小二很忙，请稍后再试", Toast.LENGTH_SHORT);
                            // The 2000 ms delay lets the toast be read before the activity closes.
                            mLoadView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }
                    });
                }
            }

            @Override
            public void onProgress(String key, final int current, final int total) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Float math avoids integer truncation; 3 of 12 gives 25.0 percent.
                        mLoadView.setProgress((100f * current) / total);
                    }
                });
            }

            @Override
            public void onSuccess(final String key, String localPath, String etag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the counter lets a later download of another key start with the
                        // full retry budget.
                        mRetry = 0;
                        mLoadView.setProgress(100);
                        // Hiding the loader 500 ms later keeps the full progress bar visible
                        // briefly.
                        mLoadViewContain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadViewContain.setVisibility(View.GONE);
                            }
                        }, 500);
                        mPath = StringBuilderFactory2.newBuilder("file://").append(VideoFileManager.cacheDirPath).append(key).toString();
                        mPlayView.setVideoPath(mPath);
                        mPlayView.start();
                    }
                });
            }
        });

    }


}
