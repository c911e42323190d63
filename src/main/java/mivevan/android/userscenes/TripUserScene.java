/*
 * Holds the tracking state of one user scene: its id, page name, page object, spm value, finish
 * time and the destroyed and spm-reported flags, which the scenes manager reads and writes as a
 * page moves through its lifecycle. Every accessor first asks InstrumentAPI.support whether the
 * static $surgeonFlag handles that accessor's string key. If it does, the call and its arguments,
 * this first, go to surgeon$dispatch, and the local field is neither read nor written. Several
 * setters have no backing field here and only forward to the dispatcher.
 */
package mivevan.android.userscenes;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TripUserScene {
	/**
	 * Static, so one dispatcher covers every scene; each method copies it into a local and uses
	 * that same reference for both the support check and the dispatch.
	 */
	private static transient ISurgeon $surgeonFlag;
	private String sceneId;
	private String spm;
	private Object page;
	private String pageName;
	
	
	
	
	/**
	 * Returns the stored time as a double; it stays 0.0 until setFinishTime runs, and the manager
	 * treats 0.0 as not yet finished.
	 */
	public double getFinishTime() {
		ISurgeon iSurgeon = this.$surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "25")) {
			return ((Double)iSurgeon.surgeon$dispatch("25", new Object[] { this })).doubleValue();
		}
		return this.finishTime;
	}
	
	
	private double finishTime;
	/**
	 * The page is kept by reference, and the manager matches it with ==, not equals, so only the
	 * same instance finds this scene again.
	 */
	public Object getPage() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "19")) {
      return surgeon.surgeon$dispatch("19", new Object[] { this }); }
    return this.page; }
	public String getSceneId() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "11")) {
      return (String)surgeon.surgeon$dispatch("11", new Object[] { this }); }
    return this.sceneId; }
	public String getPageName() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "5")) {
      return (String)surgeon.surgeon$dispatch("5", new Object[] { this }); }
    return this.pageName; }	
	public String getSpm() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "1")) {
      return (String)surgeon.surgeon$dispatch("1", new Object[] { this }); }
    return this.spm; }
	/**
	 * Starts false; the manager sets it just before dropping the scene from its list, so code
	 * still holding the reference can tell the scene is gone.
	 */
	public boolean isDestroyed() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "27")) {
      return ((Boolean)surgeon.surgeon$dispatch("27", new Object[] { this })).booleanValue(); }
    return this.destroyed; }

  /**
   * True once an spm has been accepted for the current visible period; the manager clears it on
   * disappear so that the next spm is accepted again.
   */
  public boolean isSpmReported() { ISurgeon surgeon = $surgeonFlag; if (InstrumentAPI.support(surgeon, "29")) {
      return ((Boolean)surgeon.surgeon$dispatch("29", new Object[] { this }
      ))
        .booleanValue(); }
    return this.spmReported; }

  /**
   * Takes a long millisecond time and widens it into the double field, e.g. 1500L is stored as
   * 1500.0; the dispatcher receives the boxed long.
   */
  public void setFinishTime(long finishTime)
  { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "26")) {
      this.finishTime = finishTime;
      return; }
    surgeon.surgeon$dispatch("26", new Object[] { this, finishTime });
  }

  public void setDestroyed(boolean destroyed) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "28")) {
      this.destroyed = destroyed;
      return; }
    surgeon.surgeon$dispatch("28", new Object[] { this, destroyed });
  }

  public void setPage(Object page) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "20")) {
      this.page = page;
      return; }
    surgeon.surgeon$dispatch("20", new Object[] { this, page });
  }

  public void setSceneId(String sceneId) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "12")) {
      this.sceneId = sceneId;
      return; }
    surgeon.surgeon$dispatch("12", new Object[] { this, sceneId });
  }

  public void setPageName(String pageName) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "6")) {
      this.pageName = pageName;
      return; }
    surgeon.surgeon$dispatch("6", new Object[] { this, pageName });
  }

  public void setSpm(String spm) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "2")) {
      this.spm = spm;
      return; }
    surgeon.surgeon$dispatch("2", new Object[] { this, spm });
  }

  public void setSpmReported(boolean spmReported) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "30")) {
      this.spmReported = spmReported;
      return; }
    surgeon.surgeon$dispatch("30", new Object[] { this, spmReported });
  }

  /**
   * Like the setters after it, this has no field to store into: without dispatch support the
   * argument is dropped, and only the dispatcher ever sees it.
   */
  public void setReferrer(String referrer)
  { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "4"))
      return;
    surgeon.surgeon$dispatch("4", new Object[] { this, referrer }); }

  public void setContainerType(TripUserScenePageContainerType containerType) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "16"))
      return;
    surgeon.surgeon$dispatch("16", new Object[] { this, containerType }); }

  public void setCreateTime(long createTime) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "24"))
      return;
    surgeon.surgeon$dispatch("24", new Object[] { this, createTime }); }

  public void setSource(String source) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "8"))
      return;
    surgeon.surgeon$dispatch("8", new Object[] { this, source }); }

  public void setFinishingType(TripUserScenePageFinishingType finishingType) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "18"))
      return;
    surgeon.surgeon$dispatch("18", new Object[] { this, finishingType }); }

  public void setNavType(TripUserSceneNavType navType) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "14"))
      return;
    surgeon.surgeon$dispatch("14", new Object[] { this, navType }); }

  public void setBundle(Bundle bundle) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "10"))
      return;
    surgeon.surgeon$dispatch("10", new Object[] { this, bundle }); }

  /**
   * Accepts a double, so the manager's long millisecond value is widened first, e.g. 1000L arrives
   * as 1000.0.
   */
  public void setStartTime(double startTime) { ISurgeon surgeon = this.$surgeonFlag; if (!InstrumentAPI.support(surgeon, "22"))
      return;
    surgeon.surgeon$dispatch("22", new Object[] { this, startTime }); }

  /**
   * Both flags start false, so a fresh scene is neither destroyed nor marked as having reported an
   * spm.
   */
  private boolean spmReported = false;
  private boolean destroyed = false;
}
