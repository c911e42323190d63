/*
 * Builds and drives the overlay controls over a panorama image: title, back and gyroscope buttons,
 * an "n/total" counter and a horizontal thumbnail list that slides in and out. The constructor
 * looks up the views, fills the thumbnail adapter and then re-lays everything out once the first
 * layout pass has given the views real sizes. setOrientation picks whether the list sits at the
 * bottom or the top and passes an angle to applyRotation, which rotates and positions the head
 * view, tips and list buttons. A shared Handler drives a 5-second auto-hide of the list that
 * clicks and touches restart, and also the 3-second tip hides. Clicks, thumbnail selections and
 * gyroscope changes are reported through ImageUiListener.
 */
package com.taobao.trip.multimedia.pano.image.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.pano.common.HideViewRunnable;
import com.taobao.trip.multimedia.utils.DWViewUtil;

import app.util.TripleConcat;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Overlay controls of the pano image viewer: title, back button, gyroscope toggle,
 * image count and a horizontal thumbnail list that hides itself 5s after the last interaction.
 * - Orientations 0/270 place the thumbnail list at the bottom; 90/180 place it at the top.
 * - Head view, tips and list buttons are rotated to follow the device orientation.
 */
public class PanoImageUiLayer implements View.OnClickListener, PanoImageAdapter.PanoImageClickListener, View.OnTouchListener {

    private View rootView;
    private TextView titleView;
    private RecyclerView thumbnailList;

    private ImageView backButton;
    private ImageView gyroscopeButton;
    private ImageView imageListButton;
    private TextView imageCountView;

    private int screenWidth;
    private int screenHeight;
    /**
     * Distance in pixels the thumbnail list slides when shown or hidden, 182dp (546px at a density
     * of 3).
     */
    private float slideDistance;

    private PanoImageAdapter thumbnailAdapter;

    /**
     * Same list the adapter shows, so a position from onItemClick indexes it directly.
     */
    private List<PanoImageBean> images; //图片集合
    private int currentIndex; //当前图片 id,即在图片集合中的index
    private int sceneId; //场景 Id

    /**
     * Callbacks to the host; setGyroscopeState also receives a null view when it reports the
     * device's initial gyroscope support.
     */
    public interface ImageUiListener {
        void setGyroscopeState(View view, boolean state, Orientation angle); // 视图方向
        void onImageSelected(PanoImageBean image);
        void back(View view);
    }

    /**
     * One handler for both the list auto-hide and the tip hides, so cancelScheduledHide clears
     * both.
     */
    private Handler handler = new Handler();
    private ImageListHideRunnable hideListRunnable;
    /**
     * Read by toggleImageList to choose the slide direction and the list rotation, and by the
     * layout listener to pick the triangle margin.
     */
    private boolean listAtBottom = true; // true: bottom, false: top

    private ImageUiListener listener = null;
    /**
     * Last orientation passed to setOrientation; kept so a layout pass or switching the gyroscope
     * back on can apply it again.
     */
    private Orientation orientation = Orientation.ORIENTATION_0;
    // touch callback
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ("gyroscope_btn_off".equals(gyroscopeButton.getTag())) {
            hideImageList();
        } else {
            scheduleImageListHide();
        }
        return false;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;

        // Layout is not rotated while the gyroscope is off; the orientation is stored so that
        // switching it on later re-applies it.
        if ("gyroscope_btn_off".equals(gyroscopeButton.getTag())) {
            return;
        }

        switch (orientation) {
            // 0 and 270 keep the list at the bottom (head rotation 0 or 90); 180 and 90 move it to
            // the top and add 180 to the head rotation (180 or 270).
            case ORIENTATION_0:
                placeListAtBottom();
                applyRotation(0, true);
                thumbnailAdapter.setRotated(false);
                break;
            case ORIENTATION_180:
                placeListAtTop();
                applyRotation(0, false);
                thumbnailAdapter.setRotated(false);
                break;
            case ORIENTATION_90:
                placeListAtTop();
                applyRotation(90, false);
                thumbnailAdapter.setRotated(true);
                break;
            case ORIENTATION_270:
                placeListAtBottom();
                applyRotation(90, true);
                thumbnailAdapter.setRotated(true);
                break;
        }
    }

    public void setImageUiListener(ImageUiListener listener) {
        this.listener = listener;

        // Reports whether the device has a gyroscope right away, so the host can start in matching
        // mode before any click.
        if(!hasGyroscope()) {
            listener.setGyroscopeState(null, false, orientation);
        } else {
            listener.setGyroscopeState(null, true, orientation);
        }
    }

    public PanoImageUiLayer(View rootView, List<PanoImageBean> images, int index, int sceneId) {

        // An out-of-range start index falls back to the first image, e.g. -1 or images.size() both
        // become 0.
        int position = index;
        if(index <0 || index >= images.size()) {
            position = 0;
        }

        this.rootView = rootView;
        // Full display size from system resources; applyRotation uses it to place and size the
        // head view when it is turned.
        this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.slideDistance = DWViewUtil.dpToPx(rootView.getContext(),182);

        this.images = images;
        this.sceneId = sceneId;

        // Runs before the view fields are assigned, which is why setCurrentIndex looks up the
        // counter view by id itself.
        setCurrentIndex(position);

        // Fails only when images is empty: the index was clamped to 0 above.
        if (currentIndex >= 0 && currentIndex < images.size()) {

            titleView = rootView.findViewById(R.id.pano_image_title);
            thumbnailList = rootView.findViewById(R.id.pano_image_list);

            backButton = rootView.findViewById(R.id.pano_image_back_btn);
            gyroscopeButton = rootView.findViewById(R.id.gyroscopeImageBtn);
            imageCountView = rootView.findViewById(R.id.txtImageCount);
            imageListButton = rootView.findViewById(R.id.imageListBtn);

            // Set initial image and title
            titleView.setText(images.get(currentIndex).title);
            placeListAtBottom();

            // Initialize RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            thumbnailList.setLayoutManager(layoutManager);

            thumbnailAdapter = new PanoImageAdapter(rootView.getContext());
            thumbnailList.addItemDecoration(new PanoImageAdapter.SpaceItemDecoration(DWViewUtil.dpToPx(rootView.getContext(), 6)));

            thumbnailList.setAdapter(thumbnailAdapter);
            thumbnailAdapter.setClickListener(this);
            thumbnailAdapter.setItems(images, currentIndex);
            thumbnailList.setClickable(true);
            // Selection is pushed to the adapter again after setItems, so the current thumbnail
            // starts highlighted.
            thumbnailAdapter.setSelectedPosition(currentIndex);

            backButton.setOnClickListener(this);
            gyroscopeButton.setOnClickListener(this);
            imageListButton.setOnClickListener(this);
            // The counter text is clickable too; onClick treats it exactly like the list button.
            rootView.findViewById(R.id.txtImageCount).setOnClickListener(this);

            // The orientation tip (type 1) appears only the first time this scene is opened,
            // because isFirstVisit clears its flag.
            if(isFirstVisit(sceneId, "orientag")) {
                showTip(1);
            }
        }

        View headView = rootView.findViewById(R.id.head_view);

        if(!hasGyroscope()) {
            gyroscopeButton.setImageResource(R.drawable.ic_pano_gyroscope_off);
            // The "gyroscope_btn_off" tag is the state flag that onTouch and setOrientation check,
            // not only a label.
            gyroscopeButton.setTag("gyroscope_btn_off");
        } else {
            // Half the height-width difference, e.g. (1920-1080)/2 = 420px; the negative margins
            // widen the head view by that much on each side.
            int length = (screenHeight-screenWidth)/2 + 0;
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
            headParams.setMargins(-length, 0, -length, 0);
            headView.setLayoutParams(headParams);
        }

        // Sizes are usually still zero before the first layout, so the listener below computes
        // these margins again.
        updateTriangleMargins();

        // Starts the 5s countdown that hides the list if the user does nothing.
        scheduleImageListHide();

        // One-shot listener: after the first layout, when view sizes are real, it recomputes the
        // triangle margins, re-applies the stored orientation and then removes itself.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTriangleMargins();
                updateTriangle(listAtBottom);
                setOrientation(orientation);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        rootView.setOnTouchListener(this);

        // With a single image the list, its button and the counter have nothing to offer, so they
        // are removed from layout.
        if(images.size() == 1) {
            imageListButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_pano_image_list).setVisibility(View.GONE);
            imageCountView.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the layer only weakly so a pending delayed post does not keep it alive; if it has been
     * collected, run does nothing.
     */
    public static class ImageListHideRunnable implements Runnable {
        WeakReference<PanoImageUiLayer> layerRef;

        public ImageListHideRunnable(PanoImageUiLayer layer) {
            this.layerRef = new WeakReference<PanoImageUiLayer>(layer);
        }

        @Override
        public void run() {
            if (layerRef.get() == null) {
                return;
            }
            layerRef.get().hideImageList();
        }
    }

    /**
     * Cancels the pending hide before posting a new one, so only the most recent interaction's
     * 5000ms countdown fires.
     */
    private void scheduleImageListHide() {
        if (hideListRunnable != null) {
            handler.removeCallbacks(hideListRunnable);
        }
        hideListRunnable = new ImageListHideRunnable(this);
        handler.postDelayed(hideListRunnable, 5000);
    }

    /**
     * Returns true only once per tag and page id: the stored default is true, and the first read
     * writes false with a synchronous commit. Without a context it reports false, so no tip is
     * shown.
     */
    private boolean isFirstVisit(int pageId, String tag) {
        Context context = rootView.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("pano_image_ui_layer", Context.MODE_PRIVATE);
        String key = TripleConcat.concatWithInt("new_user_", tag, "_", pageId);
        boolean isFirst = prefs.getBoolean(key, true);
        if (isFirst) {
            prefs.edit().putBoolean(key, false).commit();
        }
        return isFirst;
    }

    /**
     * The triangle's left margin centres it under the counter/button group, e.g. at density 3 with
     * counter 60x40, button 48x48 and triangle width 24: portrait (100/2)+45-12 = 83, landscape
     * (114/2)+36-12 = 81.
     */
    private void updateTriangleMargins() {
        int density = DWViewUtil.dpToPx(rootView.getContext(),2);
        int offset1 = DWViewUtil.dpToPx(rootView.getContext(),12);
        int offset2 = DWViewUtil.dpToPx(rootView.getContext(),15);
        View im = rootView.findViewById(R.id.im_triangle);
        // The vertical stack height: counter plus button plus twice the 2dp gap.
        int height = imageCountView.getHeight() + density*2 + imageListButton.getHeight();
        triangleMarginPortrait = height/2 + offset2 - im.getWidth()/2;

        // Side-by-side width: counter plus one 2dp gap plus button.
        int width =imageCountView.getWidth() + density+ imageListButton.getWidth();
        triangleMarginLandscape = width/2 + offset1 - im.getWidth()/2;
    }

    private int triangleMarginPortrait;
    private int triangleMarginLandscape;
    private int headViewHeight;
    /**
     * The counter is 1-based, e.g. index 2 of 5 images shows "3/5".
     */
    private void setCurrentIndex(int index) {
        currentIndex = index;
        StringBuffer buffer = new StringBuffer();
        buffer.append((index+1) + "").append("/").append(images.size());
        ((TextView)rootView.findViewById(R.id.txtImageCount)).setText(buffer.toString());
    }

    /**
     * angle is 0 or 90 from setOrientation; listNormal is false when the list is at the top, which
     * adds 180 to the rotations of the head view and tips.
     */
    private void applyRotation(int angle, boolean listNormal) {
        gyroscopeButton.setRotation(angle);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) gyroscopeButton.getLayoutParams();
        if(angle == 90) {
            // A square-bounded shift for the rotated button: with height 96 and width 48 the
            // margin is 24, which keeps it inside the row after a 90° turn.
            parentParams.rightMargin = gyroscopeButton.getHeight()/2 - gyroscopeButton.getWidth()/2;
        } else {
            parentParams.rightMargin = 0;
        }
        gyroscopeButton.setLayoutParams(parentParams);

        View headView = rootView.findViewById(R.id.head_view);
        headViewHeight = headView.getHeight();
        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        if(angle == 0) {
            headParams.width = screenWidth;
            headView.setLayoutParams(headParams);
            headView.postInvalidate();
            headView.setX(0);
            if(listNormal) {
                headView.setY(0);
            } else {
                headView.setY(screenHeight - headViewHeight);
            }
        } else {
            // Turned sideways, the head bar is made as long as the screen height and centred
            // vertically, e.g. 1080x1920 with bar height 120 gives Y = 960-60 = 900.
            headParams.width = screenHeight;
            headView.setLayoutParams(headParams);
            headView.postInvalidate();
            headView.setY(screenHeight/2 - headViewHeight/2);
            if(listNormal) {
                // Puts the bar's centre at screenWidth - h/2, so after rotating about its centre
                // it runs along the right edge: 1080-60-960 = 60; the else branch gives -900, with
                // the centre at 60 on the left edge.
                headView.setX(screenWidth - headViewHeight / 2 - screenHeight/2);
            } else {
                headView.setX(headViewHeight / 2 - screenHeight/2);
            }
        }

        if(listNormal) {
           headView.setRotation(angle);
           rootView.findViewById(R.id.rl_pano_image_groscope_tips).setRotation(angle);
           rootView.findViewById(R.id.rl_pano_image_newuser_tips).setRotation(angle);
        } else {
          headView.setRotation(180 + angle);
          rootView.findViewById(R.id.rl_pano_image_groscope_tips).setRotation(180 + angle);
          rootView.findViewById(R.id.rl_pano_image_newuser_tips).setRotation(180 + angle);
        }



        View ll_image_list_btn = rootView.findViewById(R.id.rl_image_list_btn);
        int density = DWViewUtil.dpToPx(rootView.getContext(),2);
        // imageCountView and imageListButton rotate around their centers, so their positions are set in code
        int countViewX = 0;
        int countViewY = 0;
        int listButtonX = 0;
        int listButtonY = 0;


        if(angle == 90) {
            // Rotation is about the view centre, so the counter is shifted by (height-width)/2 for
            // its rotated outline to start at x = 0.
            countViewX = 0 - imageCountView.getWidth()/2;
            // The bottom of the rotated counter (centre Y plus half its width) is aligned with the
            // bottom of the container.
            countViewY = ll_image_list_btn.getHeight() - imageCountView.getHeight()/2 - imageCountView.getWidth()/2;
            countViewX = countViewX + (imageCountView.getHeight()/2);
            // The list button is offset from the counter's unrotated X by the counter's height
            // (its rotated width) plus twice the 2dp gap.
            listButtonX = countViewX + imageCountView.getHeight() + density*2;
            listButtonY = ll_image_list_btn.getHeight()- imageListButton.getHeight()/2 - imageListButton.getWidth()/2;

        } else {
            // Unrotated: the button sits at x = 0, the counter follows after a 2dp gap, and both
            // are bottom-aligned in the container.
            countViewX = density + imageListButton.getWidth();
            listButtonY = ll_image_list_btn.getHeight() - imageListButton.getHeight();
            countViewY = ll_image_list_btn.getHeight() - imageCountView.getHeight();
        }
        imageCountView.setX(countViewX);
        imageCountView.setY(countViewY);

        imageListButton.setX(listButtonX);
        imageListButton.setY(listButtonY);

        imageListButton.setRotation(angle);
        imageCountView.setRotation(angle);


        // The same listNormal flag picks the landscape margin when true and the portrait margin
        // when false.
        updateTriangle(listNormal);

        rootView.postInvalidate();
    }

    /**
     * Moves the list container and the bControlImageLayout to the parent's top and rotates both
     * 180° so their content faces the user in that orientation. bringToFront keeps them drawn
     * above their siblings.
     */
    private void placeListAtTop() {
        listAtBottom = false;
        View llPanoImageList = rootView.findViewById(R.id.ll_pano_image_list);
        View bController = rootView.findViewById(R.id.bControlImageLayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llPanoImageList.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The opposite rule must be cleared, because a RelativeLayout child with both top and
        // bottom rules set would stretch between them.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        llPanoImageList.setLayoutParams(params);
        llPanoImageList.setRotation(180);
        llPanoImageList.postInvalidate();
        llPanoImageList.bringToFront();

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bController.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        bController.setLayoutParams(params1);
        bController.setRotation(180);
        bController.postInvalidate();
        bController.bringToFront();
        rootView.postInvalidate();
    }

    /**
     * Mirror of placeListAtTop: bottom alignment, rotation reset to 0, and listAtBottom set to
     * true for the slide direction.
     */
    private void placeListAtBottom() {
        listAtBottom = true;
        View llPanoImageList = rootView.findViewById(R.id.ll_pano_image_list);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llPanoImageList.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        llPanoImageList.setLayoutParams(params);
        llPanoImageList.setRotation(0);

        View bController = rootView.findViewById(R.id.bControlImageLayout);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bController.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        bController.setLayoutParams(params1);
        bController.setRotation(0);

        rootView.postInvalidate();
    }


    private void updateTriangle(boolean listNormal) {
        View im = rootView.findViewById(R.id.im_triangle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) im.getLayoutParams();
        if(listNormal) {
            params.leftMargin = triangleMarginLandscape;
        } else {
            params.leftMargin = triangleMarginPortrait;
        }
        im.setLayoutParams(params);
    }


    /**
     * Only closes: it toggles only while the button is tagged on, and passes a null view so no
     * click tracking is sent.
     */
    public void hideImageList() {
        ImageView imageListButton = rootView.findViewById(R.id.imageListBtn);
        Object tag = imageListButton.getTag();
        if("images_info_btn_on".equals(tag)) {
            toggleImageList(null);
        }
    }

    /**
     * Removes every pending post on the shared handler, both the list auto-hide and any tip hide.
     */
    public void cancelScheduledHide() {
        handler.removeCallbacksAndMessages(null);
    }

    public void toggleImageList(View view) {

        ImageView imageListButton = rootView.findViewById(R.id.imageListBtn);
        Object tag = imageListButton.getTag();

        // True means the list is being opened: any tag other than "images_info_btn_on", including
        // none, counts as closed.
        boolean isOn = !"images_info_btn_on".equals(tag);

        if(!isOn) {
            imageListButton.setImageResource(R.drawable.ic_pano_image_info_off);
            imageListButton.setTag("images_info_btn_off");
            imageCountView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            HashMap<String,String> properties = new HashMap<>();

            // A click event is tracked only for user-initiated opens; the automatic path passes
            // null.
            if(view != null) {
                UniApi.getUserTracker().uploadClickProps(view, "Page_Hotel_QuanjingPicture_Button-LookMore", properties, "181.8947355.6582351.100");
            }

            imageListButton.setImageResource(R.drawable.ic_pano_image_info_on);
            imageListButton.setTag("images_info_btn_on");
            imageCountView.setTextColor(Color.parseColor("#ffc900"));
        }

        // 动画
        float x = 0;
        float startY = 0;
        float endY = 0;
        final View list = rootView.findViewById(R.id.ll_pano_image_list);
        // Sign of the slide: +1 moves the list off toward the bottom, -1 toward the top, e.g. open
        // at bottom animates from +546px to 0 at density 3.
        int flag = listAtBottom ? 1 : -1;
        if (isOn) {
            list.setVisibility(View.VISIBLE);
            startY = flag * slideDistance;
            endY = 0;
        } else {
            // Kept visible while it slides out; onAnimationEnd sets GONE only after the animation
            // finishes.
            list.setVisibility(View.VISIBLE);
            startY = 0;
            endY = flag * slideDistance;
        }
        TranslateAnimation animation = new TranslateAnimation(x, x, startY, endY);

        animation.setDuration(300);//设置动画持续时间
        animation.setInterpolator(new OvershootInterpolator());
        final boolean finalVisible = isOn;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finalVisible) {
                    list.setVisibility(View.VISIBLE);
                    // Re-applies the current selection once the list is fully shown, so it matches
                    // any change made while it was hidden.
                    thumbnailAdapter.setSelectedPosition(currentIndex);
                } else {
                    list.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Reasserts the 180° flip in top mode before animating.
        list.setRotation(listAtBottom ? 0 : 180);
        list.startAnimation(animation);
    }

    private boolean hasGyroscope() {
        PackageManager packageManager = rootView.getContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    @Override
    public void onClick(View v) {

        // Any click on these controls restarts the 5s list auto-hide.
        scheduleImageListHide();

        if (v.getId() == R.id.gyroscopeImageBtn) {

            // Without a gyroscope the button only shows a centred toast and does not change mode.
            if(!hasGyroscope()) {
                Toast toast = Toast.makeText(v.getContext(),
                        "该手机型号不支持VR查看，\n您可拖动图片查看全景哦~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                boolean state = false;
                //存在陀螺仪
                ImageView ivGyro = (ImageView)v;
                Object tag = ivGyro.getTag();
                if("gyroscope_btn_on".equals(tag)) {
                    ivGyro.setImageResource(R.drawable.ic_pano_gyroscope_off);
                    ivGyro.setTag("gyroscope_btn_off");
                    // The gyroscope tip (type 2) is shown only the first time the gyroscope is
                    // switched off in this scene.
                    if(isFirstVisit(sceneId, "gyroscopetag")) {
                        showTip(2);
                    }
                    state = false;
                } else {
                    ivGyro.setImageResource(R.drawable.ic_pano_gyroscope_on);
                    ivGyro.setTag("gyroscope_btn_on");
                    state = true;

                    // setOrientation skips rotation while the gyroscope is off, so the stored
                    // orientation is applied again once it is back on.
                    setOrientation(orientation);
                }

                if(listener != null) {
                    listener.setGyroscopeState(v, state, orientation);
                }

            }


        } else if (v.getId() == R.id.imageListBtn || v.getId() == R.id.txtImageCount){
            toggleImageList(v);
        } else if (v.getId() == R.id.pano_image_back_btn) {
            if(listener != null) {
                listener.back(v);
            }
        }
    }

    /**
     * Fades in the gyroscope tip (type 2) or the new-user tip (type 1) and hides it after 3s.
     */
    public void showTip(int type) {
        // Both tips are hidden first so at most one is visible. A type other than 1 or 2 just
        // hides both.
        int groscopeTipsId = R.id.rl_pano_image_groscope_tips;
        rootView.findViewById(groscopeTipsId).setVisibility(View.GONE);
        int newUserTipsId = R.id.rl_pano_image_newuser_tips;
        rootView.findViewById(newUserTipsId).setVisibility(View.GONE);
        if (type == 2) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            View tip = rootView.findViewById(groscopeTipsId);
            animation.setDuration(500);
            tip.setVisibility(View.VISIBLE);
            tip.startAnimation(animation);
            // The tip is hidden 3s later by a HideViewRunnable posted on the shared handler, so
            // cancelScheduledHide also cancels it.
            handler.postDelayed(new HideViewRunnable(tip), 3000);
        } else if (type == 1) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            View tip = rootView.findViewById(newUserTipsId);
            animation.setDuration(500);
            tip.setVisibility(View.VISIBLE);
            tip.startAnimation(animation);
            handler.postDelayed(new HideViewRunnable(tip), 3000);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Restarts the auto-hide before validating, so even an ignored position counts as
        // activity.
        scheduleImageListHide();

        // Positions outside the list are ignored: the listener is not called and the title and
        // counter stay unchanged.
        if (position < 0 || position >= images.size()) {
            return;
        }
        PanoImageBean item = images.get(position);
        if (listener != null) {
            listener.onImageSelected(item);
        }
        titleView.setText(item.title);
        // Updates the index and the "n/total" text after the listener call, so the host receives
        // the bean before the overlay changes.
        setCurrentIndex(position);
    }

    /**
     * Data for one thumbnail: title is shown in the title view, imageUrl is left for the adapter
     * and the host.
     */
    public static class PanoImageBean {
        public String title;
        public String imageUrl;
    }


}
