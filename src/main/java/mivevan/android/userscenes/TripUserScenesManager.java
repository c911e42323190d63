/*
 * Tracks user scenes through a page's navigation lifecycle and relays each event to registered
 * listeners on the main thread. triggerNavStart creates a scene with a time-based id and adds it
 * to the shared scenes list. The other trigger methods locate that scene with findScene by id,
 * page name or page object, update it, and post a static notify method that walks the listener
 * list. The scenes list is guarded by synchronized(this), while listener walks are guarded by a
 * separate ReentrantLock. Each instance method except getPageSign first routes to surgeon$dispatch
 * when InstrumentAPI.support accepts its key.
 */
package mivevan.android.userscenes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TripUserScenesManager {
	  private static transient ISurgeon $surgeonFlag;
	  /**
	   * Created eagerly when the class loads; the constructor is private, so getInstance is the
	   * only way to reach it.
	   */
	  private static final TripUserScenesManager INSTANCE = new TripUserScenesManager();
	  /**
	   * Read only while lock is held, both in the static notifiers and in the inline nav-start
	   * path.
	   */
	  private List<TripUserScenesManagerListener> listeners = new ArrayList();
	  /**
	   * Kept in insertion order; triggerNavStart adds and triggerPageDestroyed removes, both under
	   * synchronized(this), which findScene also takes.
	   */
	  private List<TripUserScene> scenes = new ArrayList();
	  private Lock lock = new ReentrantLock();
	  /**
	   * Bound to the main looper, so posted notifications and the 3-second timeout run on the main
	   * thread whatever thread called the trigger.
	   */
	  private Handler handler = new Handler(Looper.getMainLooper());
	  private EnableUserScene enableUserScene;
	  private UserScenesLogger logger;

	  private TripUserScenesManager() {
	  }

	  /**
	   * Synchronized on the class object, not on the instance monitor that guards the scenes list.
	   */
	  public static final synchronized TripUserScenesManager getInstance() {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "1")) {
	      return INSTANCE;
	    }
	    return (TripUserScenesManager)surgeon.surgeon$dispatch("1", new Object[0]);
	  }

	  /**
	   * Drops the message when no logger has been set.
	   */
	  private void log(String message) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "25")) {
	      if (logger != null)
	        logger.log(message);
	    } else {
	      surgeon.surgeon$dispatch("25", new Object[] { this, message });
	    }
	  }

	  /**
	   * Always queues, even from the main thread, so listeners run after the current main-thread
	   * message rather than inside the trigger call.
	   */
	  private void postToMain(Runnable runnable) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "14")) {
	      handler.post(runnable);
	    } else {
	    	surgeon.surgeon$dispatch("14", new Object[] { this, runnable });
	    }
	  }

	  /**
	   * Without dispatch support every listener is notified.
	   */
	  private boolean shouldNotify(TripUserScenesManagerListener listener)
	  {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "16")) {
	      return true;
	    }
	    return ((Boolean)surgeon.surgeon$dispatch("16", new Object[] { this, listener })).booleanValue();
	  }

	  /**
	   * Gates findScene and every trigger. With no EnableUserScene set it is false; otherwise the
	   * value of enable() is turned into text and parsed, so only text equal to "true", ignoring
	   * case, enables, e.g. "TRUE" gives true and "yes" gives false.
	   */
	  public boolean isEnabled()
	  {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "2")) {
	      if (enableUserScene != null) {
	        String value = String.valueOf(enableUserScene.enable());
	        if (value == null)
	          return false;
	        return Boolean.parseBoolean(value);
	      }
	    }
	    else {
	      return ((Boolean)surgeon.surgeon$dispatch("2", new Object[] { this })).booleanValue();
	    }
	    return false;
	  }
	  /**
	   * Returns the first scene in list order that matches any given key: equal sceneId, equal
	   * pageName, or the identical page object. Null arguments are skipped, and all three null or
	   * tracking disabled yields null. Because the keys are ORed, an earlier scene with the same
	   * page name wins over a later one carrying the requested id. On a match the non-null
	   * pageName and page are copied onto the scene, so triggerPageCreated("Detail",
	   * "trip_user_scenes_1000", p) attaches p and later calls can find the scene by p alone.
	   */
	  public TripUserScene findScene(String pageName, String sceneId, Object page) {
		    ISurgeon surgeon = $surgeonFlag;
		    if (!InstrumentAPI.support(surgeon, "7")) {
		      if (!isEnabled())
		        return null;
		      if ((pageName == null) && (sceneId == null) && (page == null)) {
		        return null;
		      }

		      // Holds the instance monitor so that the walk and the updates cannot interleave with
		      // scenes being added or removed.
		      synchronized (this) {
		        TripUserScene found = null;
		        for (TripUserScene scene : scenes)
		          if (((sceneId != null) && (sceneId.equals(scene.getSceneId()))) || ((pageName != null) && (pageName.equals(scene.getPageName()))) || ((page != null) && (page == scene.getPage()))) {
		            found = scene;
		            break;
		          }
		        if ((found != null)) {
		          if ((pageName != null)) {
		            found.setPageName(pageName);
		          }
		          if ((page != null)) {
		            found.setPage(page);
		          }
		        }
		        return found;
		      }
		    }
		    return (TripUserScene)surgeon.surgeon$dispatch("7", new Object[] { this, pageName, sceneId, page });
		  }

	  /**
	   * Until this is set, isEnabled is false, so every trigger does nothing and triggerNavStart
	   * returns null.
	   */
	  public void setEnableUserScene(EnableUserScene enableUserScene) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "27"))
	      this.enableUserScene = enableUserScene;
	    else
	      surgeon.surgeon$dispatch("27", new Object[] { this, enableUserScene });
	  }

	  public void setLogger(UserScenesLogger logger)
	  {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "24"))
	      this.logger = logger;
	    else
	      surgeon.surgeon$dispatch("24", new Object[] { this, logger });
	  }

	  /** The scene id a navigation starts, handed to the next page as its page sign. */
	  public String getPageSign(String source, String pageName, String referrer) {
	    // Creates a full scene, including listener notification and the timeout, not just an id.
	    return triggerNavStart(source, pageName, referrer);
	  }

	  /**
	   * Returns the new scene id, or null when tracking is off or both source and referrer are
	   * null; a pageName alone starts nothing.
	   */
	  public String triggerNavStart(String source, String pageName, String referrer)
	  {
	    ISurgeon surgeon = $surgeonFlag;
	    boolean supported = InstrumentAPI.support(surgeon, "6");
	    String result = null;
	    if (!supported) {
	      if (isEnabled()) {
	        if ((source != null) || (referrer != null)) {
	          log("[UserScene-SELF] ===  triggerNavStart === " + source + " " + referrer);
	          final TripUserScene scene = new TripUserScene();
	          if (source != null) {
	            scene.setSource(source);
	          }
	          if (pageName != null) {
	            scene.setPageName(pageName);
	          }
	          if (referrer != null) {
	            scene.setReferrer(referrer);
	          }
	          long currentTime = System.currentTimeMillis();
	          // The id is the fixed prefix plus the current millisecond, e.g. 1000 gives
	          // "trip_user_scenes_1000"; two starts in the same millisecond share an id, and
	          // lookups by that id return the earlier scene.
	          String newSceneId = "trip_user_scenes_" + currentTime;
	          scene.setSceneId(newSceneId);
	          scene.setStartTime(currentTime);
	          // Added before any listener hears of it, so listeners and later triggers can already
	          // find it by id.
	          synchronized (this) {
	            scenes.add(scene);
	          }
	          ISurgeon threadSurgeon = $surgeonFlag;
	          boolean threadCheckSupported = InstrumentAPI.support(threadSurgeon, "15");
	          boolean onMainThread;
	          if (!threadCheckSupported) {
	            // Compares loopers, so a background thread with its own looper still counts as off
	            // the main thread.
	            onMainThread = Looper.getMainLooper() == Looper.myLooper();
	          } else {
	            onMainThread = ((Boolean)threadSurgeon.surgeon$dispatch("15", new Object[] { this }))
	              .booleanValue();
	          }
	          // Notify inline when already on the main thread, otherwise hand over to it
	          if (onMainThread) {
	            // On the main thread, listeners get onNavStart before this method returns the id;
	            // from other threads they get it later through notifyNavStarted.
	            try {
	              lock.lock();
	              for (TripUserScenesManagerListener listener : listeners) {
	                if (shouldNotify(listener)) {
	                  listener.onNavStart(scene);
	                }
	              }
	            }
	            finally {
	              lock.unlock();
	            }
	          } else {
	            postToMain(() -> notifyNavStarted(this, scene));
	          }

	          final String sceneId = scene.getSceneId();
	          final String timeoutPageName = pageName;
	          // Finish the scene as timed out if it is still tracked after 3 seconds
	          handler.postDelayed(new Runnable() {
	              private static transient ISurgeon $surgeonFlag;

	              @Override
	              public void run()
	              {
	                ISurgeon runSurgeon = $surgeonFlag;
	                if (!InstrumentAPI.support(runSurgeon, "1")) {
	                  // Looks up by id only, so the scene's page name and page are left untouched;
	                  // a scene already removed by triggerPageDestroyed comes back null and
	                  // nothing happens.
	                  TripUserScene pending = TripUserScenesManager.this.findScene(null, sceneId, null);
	                  if (pending != null) {
	                    // triggerPageFinished skips scenes that already have a finish time, so a
	                    // page finished within the 3 seconds is not reported again as Timeout.
	                    TripUserScenesManager.this.triggerPageFinished(timeoutPageName, sceneId, pending.getPage(), TripUserScenePageFinishingType.Timeout);
	                  }
	                } else {runSurgeon.surgeon$dispatch("1", new Object[] { this });
	                }
	              }
	            }
	            , 3000L);
	          result = sceneId;
	        }
	      }
	    }
	    else {
	    	return (String)surgeon.surgeon$dispatch("6", new Object[] { this, source, pageName, referrer });
	    }
	    return result;
	  }

	  /**
	   * Needs at least one of the three keys; records the nav type and always posts the
	   * notification, unlike nav start, which may notify inline.
	   */
	  public void triggerPageAppear(String pageName, String sceneId, Object page, TripUserSceneNavType navType) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "10")) {
	      if (isEnabled()) {
	        if (((pageName != null) || (page != null) || (sceneId != null))) {
	          TripUserScene scene = findScene(pageName, sceneId, page);
	          if (scene != null) {
	            scene.setNavType(navType);
	            log("[UserScene-SELF] === triggerPageAppear === " + pageName + " " + sceneId + " " + navType);
	            postToMain(() -> notifyPageAppeared(this, scene));
	          }
	        }
	      }
	    }
	    else surgeon.surgeon$dispatch("10", new Object[] { this, pageName, sceneId, page, navType });
	  }

	  /**
	   * Unlike the other triggers this requires a sceneId, so a page known only by name or object
	   * is ignored. The bundle is passed on only when non-null, while the create time is stamped
	   * on every matching call.
	   */
	  public void triggerPageCreated(String pageName, String sceneId, Object page, Bundle bundle, TripUserScenePageContainerType containerType) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "8")) {
	      if (isEnabled()) {
	        if (sceneId != null) {
	          TripUserScene scene = findScene(pageName, sceneId, page);
	          if (scene != null) {
	            scene.setContainerType(containerType);
	            if (bundle != null)
	              scene.setBundle(bundle);
	            scene.setCreateTime(System.currentTimeMillis());
	            log("[UserScene-SELF] ===  triggerPageCreated === " + pageName + " " + sceneId + " " + page + " " + containerType);
	            postToMain(() -> notifyPageCreated(this, scene));
	          }
	        }
	      }
	    }
	    else surgeon.surgeon$dispatch("8", new Object[] { this, pageName, sceneId, page, bundle, containerType });
	  }

	  /**
	   * The notification is posted before the scene is flagged and removed, so by the time
	   * listeners run on the main thread the scene is already destroyed and out of the list. Later
	   * findScene calls, including the nav-start timeout, no longer see it.
	   */
	  public void triggerPageDestroyed(String pageName, String sceneId, Object page)
	  {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "13")) {
	      if (isEnabled()) {
	        if (((pageName != null) || (page != null) || (sceneId != null))) {
	          TripUserScene scene = findScene(pageName, sceneId, page);
	          if (scene != null) {
	            log("[UserScene-SELF] === triggerPageDestroyed === " + pageName + " " + sceneId + " " + page);
	            postToMain(() -> notifyPageDestroyed(this, scene));
	            synchronized (this) {
	              scene.setDestroyed(true);
	              scenes.remove(scene);
	            }
	          }
	        }
	      }
	    }
	    else surgeon.surgeon$dispatch("13", new Object[] { this, pageName, sceneId, page });
	  }

	  /**
	   * Clears spmReported so that the next triggerPageSpmSet after the page comes back is
	   * accepted and reported again.
	   */
	  public void triggerPageDisappear(String pageName, String sceneId, Object page, TripUserSceneNavType navType) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "12")) {
	      if ((!isEnabled()) || ((pageName == null) && (page == null) && (sceneId == null)))
	        return;
	      TripUserScene scene = findScene(pageName, sceneId, page);

	      if (scene != null) {
	    	scene.setNavType(navType);
	        scene.setSpmReported(false);
	        log("[UserScene-SELF] === triggerPageDisappear === " + pageName + " " + sceneId + " " + page + " " + navType);
	        postToMain(() -> notifyPageDisappeared(this, scene));
	      }
	    } else {
	      surgeon.surgeon$dispatch("12", new Object[] { this, pageName, sceneId, page, navType });
	    }
	  }

	  /**
	   * Reports a scene at most once: a finish time other than 0.0, or the destroyed flag, makes
	   * it return silently. For example, a manual finish stamped 2000 makes the later Timeout call
	   * skip.
	   */
	  public void triggerPageFinished(String pageName, String sceneId, Object page, TripUserScenePageFinishingType finishingType) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "9")) {
	      if ((!isEnabled()) || ((pageName == null) && (page == null) && (sceneId == null)))
	        return;
	      TripUserScene scene = findScene(pageName, sceneId, page);
	      if ((scene != null) && (scene.getFinishTime() == 0.0D) && (!scene.isDestroyed())) {
	        scene.setFinishingType(finishingType);
	        scene.setFinishTime(System.currentTimeMillis());
	        log("[UserScene-SELF] ===  triggerPageFinished === " + pageName + " " + sceneId + " " + page + " " + finishingType);
	        postToMain(() -> notifyPageFinished(this, scene));
	      }
	    } else {
	      surgeon.surgeon$dispatch("9", new Object[] { this, pageName, sceneId, page, finishingType });
	    }
	  }

	  /**
	   * A null spm is ignored. Only the first spm arriving while spmReported is false is stored
	   * and reported; later values are dropped until triggerPageDisappear clears the flag.
	   */
	  public void triggerPageSpmSet(String pageName, String sceneId, Object page, String spm) {
	    ISurgeon surgeon = $surgeonFlag;
	    if (!InstrumentAPI.support(surgeon, "11")) {
	      if ((!isEnabled()) || ((pageName == null) && (page == null) && (sceneId == null)))
	        return;
	      if (spm == null) {
	        return;
	      }
	      TripUserScene scene = findScene(pageName, sceneId, page);
	      if ((scene != null) && (!scene.isSpmReported())) {
	        scene.setSpm(spm);
	        scene.setSpmReported(true);
	        log("[UserScene-SELF] === triggerPageSpmSet === " + pageName + " " + sceneId + " " + spm);
		
	        postToMain(() -> notifySpmSet(this, scene));
	      }
	    } else {
	      surgeon.surgeon$dispatch("11", new Object[] { this, pageName, sceneId, page, spm });
	    }
	  }
	  
	  
	  /**
	   * Holds the manager's lock for the whole walk. Being reentrant, the lock lets a listener on
	   * the same thread enter another notifier, but a slow listener delays the rest. Without
	   * dispatch support for this notifier's key every listener gets the event; otherwise dispatch
	   * decides per listener.
	   */
	  public static void notifyPageCreated(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "19") || ((Boolean)surgeon.surgeon$dispatch("19", new Object[] { manager, listener })).booleanValue())) {
	          listener.onPageCreated(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  /**
	   * Same locking and per-listener filtering as notifyPageCreated, with its own key, delivering
	   * onPageAppear.
	   */
	  public static void notifyPageAppeared(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "20") || ((Boolean)surgeon.surgeon$dispatch("20", new Object[] { manager, listener })).booleanValue())) {
	          listener.onPageAppear(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  /**
	   * Same pattern again, with its own key, delivering onPageDisappear after
	   * triggerPageDisappear has reset the spm flag.
	   */
	  public static void notifyPageDisappeared(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "22") || ((Boolean)surgeon.surgeon$dispatch("22", new Object[] { manager, listener })).booleanValue())) {
	          listener.onPageDisappear(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  /**
	   * Filters through shouldNotify, the same check as the inline path in triggerNavStart, so
	   * both delivery routes choose listeners the same way.
	   */
	  public static void notifyNavStarted(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        if (manager.shouldNotify(listener)) {
	          listener.onNavStart(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  /**
	   * Runs after triggerPageDestroyed has already flagged and removed the scene, so listeners
	   * see isDestroyed as true.
	   */
	  public static void notifyPageDestroyed(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "18") || ((Boolean)surgeon.surgeon$dispatch("18", new Object[] { manager, listener })).booleanValue())) {
	          listener.onPageDestroyed(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  
	  /**
	   * Delivers onSpmSet with the scene already holding the accepted spm and its reported flag
	   * set.
	   */
	  public static void notifySpmSet(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "21") || ((Boolean)surgeon.surgeon$dispatch("21", new Object[] { manager, listener })).booleanValue())) {
	          listener.onSpmSet(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	  
	  /**
	   * Delivers onPageFinished once per scene, with its finishing type and finish time already
	   * set by triggerPageFinished.
	   */
	  public static void notifyPageFinished(TripUserScenesManager manager,TripUserScene scene)
	  {
	    manager.lock.lock();
	    try {
	      for (TripUserScenesManagerListener listener : manager.listeners) {
	        ISurgeon surgeon = $surgeonFlag;
	        if ((!com.alibaba.surgeon.instrument.InstrumentAPI.support(surgeon, "17") || ((Boolean)surgeon.surgeon$dispatch("17", new Object[] { manager, listener })).booleanValue())) {
	          listener.onPageFinished(scene);
	        }
	      }
	    }
	    finally {
	      manager.lock.unlock();
	    }
	  }
	 

	  
}
