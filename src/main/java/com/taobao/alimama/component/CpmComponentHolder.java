/*
 * Turns a JSON array of ad component descriptions into component objects, collects the views they
 * render, and adds those views to a container once every one is ready. parseComponents looks up
 * each entry's type in the registry filled by the constructor and creates the component by
 * reflection. It hands each component this holder as its listener, along with a running index.
 * Components report finished views through onAssemble, which stores them by that index.
 * attachViews adds them to the container only when the stored count equals the created count.
 * setIfsSource must run before parseComponents for video components to receive the source.
 */
package com.taobao.alimama.component;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.item.CommonComponent;
import com.taobao.alimama.component.item.ComponentPk;
import com.taobao.alimama.component.item.ComponentShopTag;
import com.taobao.alimama.component.item.ComponentTimer;
import com.taobao.alimama.component.item.ComponentTimerV2;
import com.taobao.alimama.cpm.AlimamaCpmAdConfig;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.SdkUtil;
import com.taobao.muniontaobaosdk.util.TaoLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CpmComponentHolder implements CommonComponent.OnAssembleListener {
    private Context context;
    private AlimamaCpmAdConfig adConfig;
    private String sourceId;
    /**
     * Held weakly so the holder does not keep the container alive; attachViews re-reads it for
     * each view and stops once it has been collected.
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Maps a component type to the class created for it; several types share CommonComponent, and
     * any type starting with combo_ is routed to the COMBO entry.
     */
    private Map<String, Class<? extends CommonComponent>> componentClasses;
    /**
     * Finished views keyed by component index; SparseArray.valueAt walks keys in ascending order,
     * so views are added in the order their components were parsed.
     */
    private SparseArray<View> pendingViews;
    private String ifsSource;
    private String ifsHash;
    private String pid;
    /**
     * Counts only components that were created and initialised, and doubles as the next index
     * passed to init, so indices run from 0 to n-1 without gaps even when an entry is skipped.
     */
    private int componentCount = 0;
    private boolean firstAttach = true;
    /**
     * Component types joined with ';' in array order, unknown types included, e.g.
     * ad_timer;combo_x;ad_pk.
     */
    private StringBuilder componentTypes = new StringBuilder();
    private long renderStartTime;

    public CpmComponentHolder(Context context, AlimamaCpmAdConfig adConfig, String sourceId, ViewGroup container, String pid) {
        this.context = context;
        this.adConfig = adConfig;
        this.sourceId = sourceId;
        this.containerRef = new WeakReference(container);
        this.pid = pid;
        this.componentClasses = new HashMap();
        this.pendingViews = new SparseArray();
        this.registerComponent("ad_timer", ComponentTimer.class);
        this.registerComponent("ad_timer_v2", ComponentTimerV2.class);
        this.registerComponent("ad_timer_v3", CommonComponent.class);
        this.registerComponent("ad_info", ComponentShopTag.class);
        this.registerComponent("ad_pk", ComponentPk.class);
        this.registerComponent("COMBO", CommonComponent.class);
        this.registerComponent("ad_video", CommonComponent.class);
    }

    private void registerComponent(String componentType, Class<? extends CommonComponent> componentClass) {
        if(!TextUtils.isEmpty(componentType)){
        	this.componentClasses.put(componentType, componentClass);
        }        
    }
    
    /**
     * A second call with the same index replaces the stored view without raising the size, so
     * completion is reached only when each distinct index has reported.
     */
    @Override
    public void onAssemble(int index, View view) {
        this.pendingViews.put(index, view);
        
        KeySteps.record("cpm_component_sub_view_render_done", "pid=" + pid);
        
        // With two components, the duration is logged when the second distinct index arrives,
        // measured from the renderStartTime set in parseComponents.
        if (this.componentCount == this.pendingViews.size()) {
            UserTrackLogs.trackAdLog("render_performance_monitor", 
            		"componentRenderDuration=" + (SystemClock.elapsedRealtime() - renderStartTime) + ",componentType=" + componentTypes + ",pid=" + pid);
        }
    }

    public void attachViews() {
        String status;
        int i;
        if (this.firstAttach) {
            // 2: no components, 0: all components rendered, 1: only some rendered
            if (this.componentCount == 0) {
                UserTrackLogs.trackAdLog("component_ifs_init", "ifs_hash=" + this.ifsHash + ",component_type=" + componentTypes + ",pid=" + pid);
                status = "2";
            } else if (this.componentCount == this.pendingViews.size()) {
                status = "0";
            } else {
                status = "1";
            }
            this.firstAttach = false;
            
            KeySteps.record("cpm_component_first_attach", "status=" + status + ",pid=" + pid);
            
            UserTrackLogs.trackAdLog("render_performance_monitor", 
            		"componentRenderStatus=" + status + ",pid=" + pid + ",types=" + componentTypes);
        }

        // Attaches nothing while a component is still pending or when none were created, so a
        // later call can attach once the last view arrives.
        if (this.componentCount != 0 && this.componentCount == this.pendingViews.size()) {
            KeySteps.record("cpm_component_try_to_attach", "pid=" + pid);
            i = 0;
            while (i < this.pendingViews.size()) {
                // Looked up on every pass because the container may be collected between
                // additions; if it is null the loop stops, but the pending views are still cleared
                // below.
                ViewGroup viewGroup = this.containerRef.get();
                
                if (viewGroup == null) {
                    KeySteps.record("cpm_component_view_group_recycle", "pid=" + pid);
                    break;
                }
                
                viewGroup.addView(this.pendingViews.valueAt(i));
                i++;
            }
            UserTrackLogs.trackAdLog("component_ifs_init", "ifs_hash=" + this.ifsHash + ",component_type=" + componentTypes + ",pid=" + pid);
            // An empty array makes the sizes differ from componentCount, so repeated calls do not
            // add the same views twice.
            this.pendingViews.clear();
            KeySteps.record("cpm_component_attach_success", "pid=" + pid + ",component_count=" + componentCount + ",types=" + componentTypes);
        }
    }
    
    public String getComponentTypes() {
    	return componentTypes.toString();
    }
    
    public boolean hasGifComponent() {
    	return componentTypes.indexOf("ad_gif") >= 0;
    }
    
    /**
     * Substring search over the joined type string, so any type containing one of the three names
     * matches, e.g. combo_ad_video.
     */
    public boolean hasInteractiveComponent() {
    	return componentTypes.indexOf("ad_pk") >= 0 
    			|| componentTypes.indexOf("ad_video") >= 0 
    			|| componentTypes.indexOf("ad_gif") >= 0;
    }

    /**
     * Null or empty arrays do nothing and leave renderStartTime unset.
     */
    public void parseComponents(JSONArray components) {
        if (components != null) {
            if (components.size() != 0) {
            	
            	KeySteps.record("cpm_component_parse_render_start", "pid=" + pid);
            	
            	renderStartTime = SystemClock.elapsedRealtime();
            	
                for(int i = 0; i < components.size(); ++i) {
                    JSONObject component = components.getJSONObject(i);
                    String type = component.getString("type");
                    
                    // The separator goes only before a following entry, so three entries give
                    // a;b;c with no trailing ';'.
                    componentTypes.append(type);
                    if (i < components.size() - 1) {
                    	componentTypes.append(";");
                    }
                    
                    TaoLog.Logd("cpm_component_type_statistics", "pid=" + pid + ",type=" + type);
                    UserTrackLogs.trackAdLog("cpm_component_type_statistics", "pid=" + pid + ",type=" + type);
                    
                    // every "combo_" type is built by the COMBO component
                    String classKey = type;
                    if (type != null && type.startsWith("combo_")) {
                        classKey = "COMBO";
                    }

                    // Types with no registered class are logged and listed in componentTypes but
                    // get no component and use up no index.
                    Class clazz = this.componentClasses.get(classKey);
                    if (clazz != null) {
                        try {
                            // Needs an accessible no-argument constructor; if reflection fails,
                            // the entry is skipped and componentCount is not advanced.
                            CommonComponent commonComponent = (CommonComponent)clazz.newInstance();
                            if ("ad_video".equals(type)) {
                                commonComponent.setExtra(this.ifsSource);
                            }
                            // Passing this makes the holder the listener that later receives
                            // onAssemble for this index.
                            commonComponent.init(this.componentCount, this.sourceId, this.adConfig, this, pid);
                            commonComponent.parseComponents(this.context, component, type);
                            ++this.componentCount;
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * The hash is what attachViews writes into its component_ifs_init logs.
     */
    public void setIfsSource(String ifsSource) {
        this.ifsSource = ifsSource;
        this.ifsHash = SdkUtil.hash(ifsSource);
    }

    public interface ComponentType {
    }
}
