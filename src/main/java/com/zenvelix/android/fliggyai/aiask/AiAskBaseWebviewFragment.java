/*
 * A web fragment that can paint a local picture behind the page and reloads the page when the
 * logged-in user changes. onCreate reads the arguments and asks for storage permission when a
 * picture is given. The background is applied both from onCreateView and from the permission
 * grant, and each call does nothing while the root view is still null. The user id is taken in
 * onCreate and compared again on each resume.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;

import java.io.InputStream;
import java.util.List;

public class AiAskBaseWebviewFragment extends TabWebviewFragment {
    /**
     * Path or content URI of the picture, taken from the "localPic" argument.
     */
    private String mCurrentPicUrl;
    private boolean mShowBgImage = false;
    private View mRootView;
    /**
     * User id seen at the last create or resume; the baseline for spotting a login change.
     */
    private String mUid;


    public AiAskBaseWebviewFragment(String url, boolean saveUrl) {
        super(url, saveUrl);
    }

    public AiAskBaseWebviewFragment() {
        super();
    }

    /**
     * Permission is requested only when a picture path is given. A grant applies the background
     * and a denial shows the denied dialog. The picture is shown only if "showBgImage" is also
     * true, and that flag defaults to false.
     */
    private void parseArgs() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mCurrentPicUrl = arguments.getString("localPic");
        mShowBgImage = arguments.getBoolean("showBgImage",false);
        if (!TextUtils.isEmpty(mCurrentPicUrl)) {
            PermissionsHelper.requestPermissionsWithRationale(getActivity(), "需要读取您刚才拍摄的图片", new PermissionsHelper.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    setBackgroundImage();
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    PermissionsHelper.showDeniedDialog(perms, true);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void setBackgroundImage() {
        if (!TextUtils.isEmpty(mCurrentPicUrl)&&mShowBgImage) {
            Bitmap bitmap;
            if (mCurrentPicUrl.startsWith("content://")) {
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(Uri.parse(mCurrentPicUrl));
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    UniApi.getLogger().d("AiAskBaseWebviewFragment", "Failed to read image from content URI: " + mCurrentPicUrl, e);
                    return;
                }
            } else {
                bitmap = BitmapFactory.decodeFile(mCurrentPicUrl);
            }
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            if (mRootView != null) {
                mRootView.setBackground(drawable);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Baseline for the user-id comparison in onResume.
        mUid = UniApi.getLogin().getUserId();
        parseArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        setBackgroundImage();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the page when the logged-in user has changed
        if(!TextUtils.equals(UniApi.getLogin().getUserId(), mUid)){
            UniApi.getLogger().d("AiAskBaseWebviewFragment","uid changed");
            loadWebviewUrl(mCurrentUrl);
        }
        // The baseline is refreshed on every resume, so one login change causes a single reload.
        mUid = UniApi.getLogin().getUserId();
    }
}
