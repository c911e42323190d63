/*
 * Shows a message page with a title bar and back button above a RecyclerView, whose adapter is fed
 * from an activity-scoped ImbaViewModel. onCreateView builds the root and inflates the page
 * layout. onViewCreated then sets up the title, the list and the observers in that order. The
 * observers push the message list and a single head item into the adapter whenever their LiveData
 * changes, and the tracking overrides supply page leave handling, the page name and the spm value.
 */
package com.taobao.trip.messagecenter.imba;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.messagecenter.imba.adapter.ImbaMsgAdapter;
import com.taobao.trip.messagecenter.imba.model.BaseImbaItem;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class ImbaConversationFragment extends TripBaseFragment implements ImbaTitleComponent.TitleViewEventListener{
    private final String TAG = ImbaConversationFragment.class.getName();
    private ViewGroup mRootView;
    private NavgationbarView mTitleView;
    private RecyclerView mRecycleView;
    private ImbaViewModel mViewModel;
    private ImbaMsgAdapter mAdapter;

    /**
     * This must run before initViewModel, because the observers call mAdapter and LiveData may
     * deliver a value as soon as an observer is registered.
     */
    private void initMainView() {
        mRecycleView = mRootView.findViewById(R.id.imba_rv);
        mAdapter = new ImbaMsgAdapter();

        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);
    }

    private void initTitleView() {
        mTitleView = mRootView.findViewById(R.id.navgationbar);
        // Alpha 0 makes the bar background fully transparent. The fragment itself receives back
        // taps as the component's listener.
        mTitleView.setBackgroundAlpha(0);
        mTitleView.setLeftComponentWidth(-1);
        mTitleView.enableTheme();
        ImbaTitleComponent mImbaTitleView = new ImbaTitleComponent(getContext(),this);
        mTitleView.setLeftComponent(mImbaTitleView);
    }

    @Override
    public void onBackAction() {
        // This finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    private void initViewModel() {
        // The model is scoped to the activity, so this fragment shares one ImbaViewModel with the
        // rest of that activity. The observers use the activity as their owner, so they stay
        // registered until the activity ends, not the fragment view.
        mViewModel = ViewModelProviders.of(getActivity()).get(ImbaViewModel.class);
        mViewModel.getMessageFeeds().observe(getActivity(), new Observer<List<BaseImbaItem>>() {
            @Override
            public void onChanged(List<BaseImbaItem> list) {
                UniApi.c().i(TAG,"getMessageFeeds onChanged: "+list.size());
                mAdapter.updateMsgData(list);
            }
        });

        mViewModel.getConversations().observe(getActivity(), new Observer<BaseImbaItem>() {
            @Override
            public void onChanged(BaseImbaItem item) {
                UniApi.c().i(TAG,"getConversations onChanged: "+item.getMessageUnicode());
                mAdapter.updateHeadData(item);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The tracker root is preferred. If its construction throws, a plain FrameLayout keeps
            // the page working, and trackPageLeave then skips the disappear call.
            mRootView = new TrackerFrameLayout(getContext());
        } catch (Throwable e) {
            mRootView = new FrameLayout(getContext());
        }

        // The layout is inflated without a parent and then added, so the root must already exist.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.message_imba_page, null, false);
        mRootView.addView(mainView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        initMainView();
        initViewModel();
    }

    @Override
    protected void trackPageLeave() {
        try {
            // Only the tracker root has onPageDisAppear. Errors here are swallowed so that
            // super.trackPageLeave still runs.
            if(this.mRootView != null && this.mRootView instanceof TrackerFrameLayout) {
                TrackerFrameLayout frameLayout = (TrackerFrameLayout)this.mRootView;
                frameLayout.onPageDisAppear();
            }
        } catch (Exception e) {

        }
        super.trackPageLeave();
    }

    @Override
    protected String getPageName() {
        return "Page_Message_Center_Merchants";
    }

    @Override
    protected String getPageSpmCnt() {
        return "181.23197889.0.0";
    }
}
