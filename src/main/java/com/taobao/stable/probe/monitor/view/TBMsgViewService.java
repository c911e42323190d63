/*
 * Inspects a view tree for the analyzer and records coded findings on a shared element.
 * traverseView walks visible views depth-first. It adds error records for demoted views, for
 * images with a monitored URL but no drawable, and for text views with empty text, and it calls
 * b() on leaf-like views. The two ObservableOnSubscribe sources wrap the walk and a follow-up
 * empty-page check so the analyzer can chain them in order; each emits the element once and
 * completes. The codes 1, 2, 4 and 8 are distinct powers of two, which the monitor info later
 * combines with bitwise OR.
 */
package com.taobao.stable.probe.monitor.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.stable.probe.monitor.MonitorViewErrorCache;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;
import com.taobao.stable.probe.monitor.ViewErrorInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import app.util.JsonPairBuilder;

public class TBMsgViewService {


    /**
     * 遍历全局View,结果置于Element中。
     */
    static void traverseView(String traceId, View curView, TBMsgViewElement element)
            throws IllegalAccessException, NoSuchFieldException {
        // Non-visible subtrees (INVISIBLE or GONE) are skipped entirely, including their children.
        if (curView == null || curView.getVisibility() != View.VISIBLE) {
            return;
        }

        // demote view ,直接过滤
        if (curView.getTag(R.id.demote_view_tag) != null) {
            List<ViewErrorInfo> errorInfos = MonitorViewErrorCache.getInstance().getErrorInfos(traceId);
            // Fallback text when the cache has no list for this trace id, including when the id is
            // null or empty.
            String errorDesc = "未知";
            if (errorInfos != null) {
                errorDesc = errorInfos.toString();
            }
            element.a(new TBMsgMonitorErrorInfo(1, errorDesc));
            element.f(true);
            return;
        }


        // 采集image 质量
        if (curView instanceof ImageView) {
            ImageView imageView = (ImageView) curView;
            Object tag = imageView.getTag(R.id.monitor_url_tag);
            if (!TextUtils.isEmpty((String) tag)) {
                Drawable drawable = imageView.getDrawable();
                // DrawableWrapper exists only from API 23, so unwrapping is limited to those
                // versions; a wrapper holding nothing becomes null and is treated as missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (drawable instanceof DrawableWrapper) {
                        drawable = ((DrawableWrapper) drawable).getDrawable();
                    }
                }

                // A missing drawable records code 2 with a JSON object holding the URL and the
                // id's resource name.
                if (drawable == null) {
                    JSONObject imageInfo = JsonPairBuilder.createJsonPair("url", (String) tag);
                    String resourceName = null;
                    // getResourceName throws NotFoundException for ids without a name, such as a
                    // view with no id; idName then stays null.
                    try {
                        resourceName = Env.getApplication().getResources().getResourceName(imageView.getId());
                    } catch (Resources.NotFoundException e) {
                        MessageLog.e("TBMsgViewService", "ImageView id has no resource name ");
                    }
                    imageInfo.put("idName", resourceName);
                    element.a(new TBMsgMonitorErrorInfo(2, imageInfo.toString()));
                }

            } else {

                MessageLog.e("TBMsgViewService", "ImageView url i is null ");
            }
        } else if (curView instanceof TextView) {
            TextView textView = (TextView) curView;
            // Null or empty text records code 4 with only the resource name; unlike images, no tag
            // is required.
            if (TextUtils.isEmpty(textView.getText())) {

                JSONObject imageInfo = new JSONObject();
                String resourceName = null;
                try {
                    resourceName = Env.getApplication().getResources().getResourceName(textView.getId());
                } catch (Resources.NotFoundException e) {
                    MessageLog.e("TBMsgViewService", "TextView id has no resource name ");
                }
                imageInfo.put("idName", resourceName);
                element.a(new TBMsgMonitorErrorInfo(4, imageInfo.toString()));
            }
        }
        // 目前对是否存在感兴趣的View
        if (curView instanceof TextView || curView.getClass().getSimpleName().equals("WXTextView")) {
            element.b();
        } else if (curView instanceof ImageView) {
            element.b();
        } else if (curView instanceof WebView) {
            element.b();
        } else {
            if (!(curView instanceof ViewGroup)) {
                element.b();
            }
        }

        // Children are visited for every ViewGroup except RecyclerView and ListView. A web view,
        // being a ViewGroup, is descended into as well. Recursion depth follows the depth of the
        // view tree.
        if (curView instanceof ViewGroup && !(curView instanceof RecyclerView) && !(curView instanceof ListView)) {

            ViewGroup viewGroup = (ViewGroup) curView;
            int childCount = viewGroup.getChildCount();
            if (childCount > 0) {
                for (int j = 0; j < childCount; j++) {
                    View childAt = viewGroup.getChildAt(j);
                    // A null child ends this group's loop with return, so later siblings are not
                    // visited.
                    if (childAt == null) {
                        return;
                    }
                    traverseView(traceId, childAt, element);
                }
            } else {
                // An empty ViewGroup only logs and adds no record.
                MessageLog.e("TBMsgViewService", " ViewGroup children is null ");
            }
        }


    }

    /**
     * Wraps the recursive walk as an RxJava source that starts at the element's root view and
     * times the walk.
     */
    static final class ViewTraverseSource implements ObservableOnSubscribe<TBMsgViewElement> {
        final String val$traceId;
        final TBMsgViewElement val$element;

        ViewTraverseSource(String traceId, TBMsgViewElement element) {
            this.val$traceId = traceId;
            this.val$element = element;
        }

        public void subscribe(ObservableEmitter<TBMsgViewElement> e) throws Exception {
            long currentTimeMillis = System.currentTimeMillis();
            // Any Throwable from the walk is caught and logged, so the source still emits the
            // partly filled element and completes; this source never signals onError.
            try {
                TBMsgViewService.traverseView(this.val$traceId, this.val$element.a, this.val$element);
            } catch (Throwable t) {
                t.printStackTrace();
                MessageLog.e("TBMsgViewService", " viewErgodic is error " + Log.getStackTraceString(t));
            }
            // Logs the elapsed milliseconds, for example "use time is 12" for a walk that began 12
            // ms earlier.
            StringBuilder sb = new StringBuilder();
            sb.append("use time is ");
            sb.append(System.currentTimeMillis() - currentTimeMillis);
            MessageLog.e("TBMsgViewService", sb.toString());
            e.onNext(this.val$element);
            e.onComplete();
        }
    }

    /**
     * Follow-up source that runs after the walk and may add one record to the same element.
     */
    static final class EmptyViewCheckSource implements ObservableOnSubscribe<TBMsgViewElement> {
        final TBMsgViewElement val$element;

        EmptyViewCheckSource(TBMsgViewElement element) {
            this.val$element = element;
        }

        public void subscribe(ObservableEmitter<TBMsgViewElement> e) throws Exception {
            // When c() is false and e() returns 0, records code 8, with the root view's monitor
            // tag as text when one is set. getTag needs a non-null root; the analyzer disposes
            // before this runs when the root is null.
            if (!this.val$element.c() && this.val$element.e() == 0) {
                Object tag = this.val$element.a.getTag(R.id.monitor_view_tag);
                TBMsgMonitorErrorInfo errorInfo;
                if (tag != null) {
                    errorInfo = new TBMsgMonitorErrorInfo(8, String.valueOf(tag));
                } else {
                    errorInfo = new TBMsgMonitorErrorInfo(8);
                }
                this.val$element.a(errorInfo);
            }
            e.onNext(this.val$element);
            e.onComplete();
        }
    }
}
