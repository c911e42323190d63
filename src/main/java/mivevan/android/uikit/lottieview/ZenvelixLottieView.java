/*
 * Wraps a LottieAnimationView in a FrameLayout and loads animations through a static
 * ResourceManager that caches parsed compositions by address under soft references. setAnimation
 * records the requested address and play flag in a view tag. It then either applies a cached
 * composition at once, or registers the view under that address and parses the asset. When parsing
 * or a download finishes, every still-reachable view registered for the address is notified, and
 * it gets the composition only if its tag still names that address.
 */
package mivevan.android.uikit.lottieview;

import android.animation.Animator;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.zenvelix.fast.R;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenvelixLottieView extends FrameLayout {
  /**
   * Every constructor creates this in initView, so the playback methods below use it without a
   * null check.
   */
  private LottieAnimationView animationView;

  /**
   * 资源加载回调
   */
  public interface OnResourceLoadListener {
    void onLoaded(String url);

    void onError(String url, String error);
  }

  /**
   * 回调
   */
  private OnResourceLoadListener resourceListener;

  public ZenvelixLottieView(Context context) {
    super(context);
    initView(null);
  }

  public ZenvelixLottieView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public ZenvelixLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  /**
   * 设置动画资源
   *
   * @param animFile 动画资源地址，asset:// 协议用于引用Assets中的动画资源
   * @param play     加载完成后是否立即播放
   */
  public void setAnimation(String animFile, boolean play) {
    // A cache hit calls the listener synchronously inside this call, so setOnResourceLoadListener
    // must run first for that callback to be heard.
    ResourceManager.load(ResourceManager.getInstance(), this, animFile, play);
  }

  /**
   * 播放动画
   */
  public void playAnimation() {
    animationView.playAnimation();
  }

  /**
   * 暂停播放动画
   */
  public void pauseAnimation() {
    animationView.pauseAnimation();
  }

  /**
   * 取消播放
   */
  public void cancelAnimation() {
    animationView.cancelAnimation();
  }

  public void loop(boolean loop) {
    animationView.loop(loop);
  }

  /**
   * 动画资源监听
   */
  public void setOnResourceLoadListener(OnResourceLoadListener listener) {
    resourceListener = listener;
  }

  /**
   * 添加动画监听
   */
  public void addAnimatorListener(Animator.AnimatorListener animatorListener) {
    animationView.addAnimatorListener(animatorListener);
  }

  /**
   * 移除动画监听
   */
  public void removeAnimatorListener(Animator.AnimatorListener animatorListener) {
    animationView.removeAnimatorListener(animatorListener);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // An exception while restoring saved state is logged as a warning and swallowed instead of
    // propagating.
    try {
      super.onRestoreInstanceState(state);
    }catch (Exception e){
      UniApi.c().w("ZenvelixLottieView",e);
    }
  }

  /**
   * 初始化View
   */
  private void initView(@Nullable AttributeSet attrs) {
    // The inner view gets the same attributes as this layout, and the MATCH_PARENT params below
    // make it fill the layout.
    animationView = new LottieAnimationView(getContext(), attrs);
    FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(animationView, layoutParams);
  }

  /**
   * View tag中记录的动画地址与是否加载后立即播放
   */
  private static class ResItem {
    ResItem(String url, boolean playWhenLoaded) {
      this.url = url;
      this.playWhenLoaded = playWhenLoaded;
    }

    String url;
    boolean playWhenLoaded;
  }

  /**
   * 通过ResourceManager管理资源
   * 包括：文件解析，缓存，加载
   */
  public static class ResourceManager {

    private static ResourceManager instance; // 单例对象

    //缓存动画Composition，软引用
    //缓存主要作为下次使用可以省去文件读取、解析
    static final Map<String, SoftReference<LottieComposition>> compositionCache = new HashMap<>();

    //记录使用同一动画地址的view引用，key=地址，用于复用同一个Composition
    private static final Map<String, List<SoftReference<ZenvelixLottieView>>> viewRefs = new HashMap<>();

    private ResourceManager() {
    }

    static ResourceManager getInstance() {
      if (instance == null) {
        instance = new ResourceManager();
      }
      return instance;
    }

    /**
     * 根据动画地址的来源加载Lottie资源
     *
     * @param animFile 动画资源地址
     * @param play     加载完成后是否立即播放
     */
    static void load(ResourceManager manager, ZenvelixLottieView view, String animFile, boolean play) {
      if (!TextUtils.isEmpty(animFile)) {
        // Reusing an existing ResItem lets a later call overwrite the address, so a composition
        // that arrives later for the earlier address is ignored by applyComposition.
        if (view.getTag(R.id.lottie_res_tag) == null) {
          //View tag记录文件地址和是否立即播放
          view.setTag(R.id.lottie_res_tag, new ResItem(animFile, play));
        } else {
          ResItem resItem = (ResItem) view.getTag(R.id.lottie_res_tag);
          resItem.url = animFile;
          resItem.playWhenLoaded = play;
        }
        //判断动画是否已解析缓存
        if (compositionCache.containsKey(animFile)) {
          SoftReference<LottieComposition> softReference = compositionCache.get(animFile);
          // The garbage collector may have cleared the soft reference; in that case the code falls
          // through, registers the view and parses the resource again.
          if (softReference.get() != null) {
            //已缓存数据则直接显示
            if (view.resourceListener != null) {
              // The listener hears onLoaded before the composition is applied, the same order
              // notifyLoaded uses.
              view.resourceListener.onLoaded(animFile);
            }
            applyComposition(view, animFile, softReference.get());
            return;
          }
        }

        //根据url，集中同url的view引用，由ResourceManager内部管理，对应到compositionCache缓存数据
        //注意点：未做remove控制
        List<SoftReference<ZenvelixLottieView>> softReferences;
        if (!viewRefs.containsKey(animFile)) {
          softReferences = new ArrayList<>();
          viewRefs.put(animFile, softReferences);
        } else {
          softReferences = viewRefs.get(animFile);
          if (softReferences == null) {
            softReferences = new ArrayList<>();
          }
        }


        //判断是否需要添加
        boolean needAdd = true;
        // Views are compared by identity, so a view is kept at most once per address: calling
        // setAnimation twice with the same address leaves one entry.
        for (SoftReference<ZenvelixLottieView> softReference : softReferences) {
          if (softReference == null) {
            continue;
          }
          ZenvelixLottieView lottieView = softReference.get();
          if (lottieView != null && lottieView == view) {
            //已添加
            needAdd = false;
            break;
          }
        }

        //待添加
        if (needAdd) {
          softReferences.add(new SoftReference(view));
        }

        //assets文件形式
        if (animFile.startsWith("asset://")) {
          LottieComposition.Factory.fromAssetFileName(StaticContext.c(), animFile.substring(8), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
              // The composition is cached before notifying, so any load for this address that runs
              // after this point hits the cache and skips parsing.
              compositionCache.put(animFile, new SoftReference<>(composition));
              notifyLoaded(manager, animFile, composition);
            }
          });
        }
        //非法路径
        else {
          // Any address without the asset prefix is reported here, but the view stays registered,
          // so a later loadFile or notifyError for that address still reaches it.
          if (view.resourceListener != null) {
            view.resourceListener.onError(animFile, "resource path is invalid.");
          }
        }
      } else {
        // An empty or null address skips tagging and registration and is reported only to this
        // view.
        if (view.resourceListener != null) {
          view.resourceListener.onError(animFile, "resource path is empty.");
        }
      }
    }

    /**
     * 解析动画资源
     *
     * @param lottieFile 动画文件路径
     */
    final void loadFile(final String url, String lottieFile) {
      //解析动画资源
      FileInputStream fileStream;
      // A missing file is reported to every view registered under url, and nothing is cached.
      try {
        fileStream = new FileInputStream(lottieFile);
      } catch (FileNotFoundException e) {
        notifyError(url, "file not found.");
        return;
      }

      StaticContext.c();
      // The composition is cached under the download url, not the local file path, so later load
      // calls with the same url find it.
      LottieComposition.Factory.fromInputStream(fileStream, new OnCompositionLoadedListener() {
        @Override
        public void onCompositionLoaded(LottieComposition composition) {
          compositionCache.put(url, new SoftReference<>(composition));
          notifyLoaded(ResourceManager.this, url, composition);
        }
      });
    }

    /**
     * Reaches only views that load registered under url; null entries, cleared references and
     * views without a listener are passed over.
     */
    final void notifyError(String url, String error) {
      List<SoftReference<ZenvelixLottieView>> softReferences = getViews(url);
      if (softReferences != null) {
        for (SoftReference<ZenvelixLottieView> softReference : softReferences) {
          if (softReference == null) {
            continue;
          }
          ZenvelixLottieView lottieView = softReference.get();
          if (lottieView != null) {
            if (lottieView.resourceListener != null) {
              lottieView.resourceListener.onError(url, error);
            }
          }
        }
      }
    }

    /**
     * Each live view gets onLoaded and then applyComposition, which may still leave the view
     * unchanged if it has since switched to another address.
     */
    static void notifyLoaded(ResourceManager manager, String url, LottieComposition composition) {
      List<SoftReference<ZenvelixLottieView>> softReferences = manager.getViews(url);
      if (softReferences != null) {
        for (SoftReference<ZenvelixLottieView> softReference : softReferences) {
          if (softReference == null) {
            continue;
          }
          ZenvelixLottieView lottieView = softReference.get();
          if (lottieView != null) {
            if (lottieView.resourceListener != null) {
              lottieView.resourceListener.onLoaded(url);
            }
            applyComposition(lottieView, url, composition);
          }
        }
      }
    }

    private List<SoftReference<ZenvelixLottieView>> getViews(String animFile) {
      // Returns null for an address never registered by load, which both notify methods treat as
      // having no views.
      return viewRefs.containsKey(animFile) ? viewRefs.get(animFile) : null;
    }

    private static void applyComposition(ZenvelixLottieView view, String animFile, LottieComposition composition) {
      //lottieView配置的动画未变更，则执行展示，否则什么都不做。
      if (view.getTag(R.id.lottie_res_tag) != null) {
        ResItem resItem = (ResItem) view.getTag(R.id.lottie_res_tag);
        // Example: a view asks for A and then B before A finishes parsing; its tag now says B, so
        // A's composition is not shown on that view.
        if (!TextUtils.isEmpty(resItem.url) && resItem.url.equals(animFile)) {
          view.animationView.setComposition(composition);
          // Progress is reset to zero before any playback, so the view starts from the
          // composition's first frame whether or not it plays now.
          view.animationView.setProgress(0);
          if (resItem.playWhenLoaded) {
            view.animationView.playAnimation();
          }
        }
      }
    }
  }
}
