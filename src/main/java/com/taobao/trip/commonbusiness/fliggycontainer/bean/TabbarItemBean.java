/*
 * Holds the settings for one tab bar item as public fields, with fluent setters that each assign
 * one field and return the same instance so calls can be chained. Every setter first checks the
 * static ISurgeon hook for its own numbered method id; when the hook supports that id, the call is
 * handed to surgeon$dispatch and the field assignment is skipped. The fields can also be read or
 * written directly, which never consults the hook.
 */
package com.taobao.trip.commonbusiness.fliggycontainer.bean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Mutable and unsynchronized; the fields are public, so writing one directly bypasses the hook
 * check that its setter makes.
 */
public class TabbarItemBean {
   /**
    * Shared by all instances; each setter copies it into a local so that the support check and the
    * dispatch use the same reference.
    */
   private static transient ISurgeon $surgeonFlag;
   public Bundle args;
   public Drawable checkedIcon;
   public String checkedTitle;
   public String className;
   public Class clazz;
   /**
    * ext and markKey have no setter here, so they are only filled by direct field access.
    */
   public JSONObject ext;
   public String flutterFragmentClass;
   public String flutterPath;
   public Fragment fragment;
   public String host;
   public Drawable icon;
   public String id;
   public String markKey;
   public Drawable uncheckedIcon;
   public String uncheckedTitle;
   public String uniqueCurrentPageUrl;
   public String url;

   /**
    * Method ids run from "1" here to "15" in setArgs, one distinct string per setter.
    */
   public TabbarItemBean setUniqueCurrentPageUrl(String uniqueCurrentPageUrl) {
      ISurgeon surgeon = $surgeonFlag;
      // Only when support returns true does this return dispatch's result cast to TabbarItemBean;
      // the field below is then left unassigned unless the dispatched code sets it.
      if (InstrumentAPI.support(surgeon, "1")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("1", new Object[]{this, uniqueCurrentPageUrl});
      }
      this.uniqueCurrentPageUrl = uniqueCurrentPageUrl;
      // Returning this lets calls chain, e.g. new TabbarItemBean().setId("a").setUrl("u") yields
      // one object with both fields set when the hook is inactive.
      return this;
   }

   public TabbarItemBean setFlutterFragmentClass(String flutterFragmentClass) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("2", new Object[]{this, flutterFragmentClass});
      }
      this.flutterFragmentClass = flutterFragmentClass;
      return this;
   }

   public TabbarItemBean setFlutterPath(String flutterPath) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("3", new Object[]{this, flutterPath});
      }
      this.flutterPath = flutterPath;
      return this;
   }

   public TabbarItemBean setId(String id) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("4", new Object[]{this, id});
      }
      this.id = id;
      return this;
   }

   public TabbarItemBean setCheckedTitle(String checkedTitle) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("5", new Object[]{this, checkedTitle});
      }
      this.checkedTitle = checkedTitle;
      return this;
   }

   public TabbarItemBean setUncheckedTitle(String uncheckedTitle) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("6", new Object[]{this, uncheckedTitle});
      }
      this.uncheckedTitle = uncheckedTitle;
      return this;
   }

   /**
    * Stores the reference as given; a null simply clears the field.
    */
   public TabbarItemBean setIcon(Drawable icon) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("7", new Object[]{this, icon});
      }
      this.icon = icon;
      return this;
   }

   public TabbarItemBean setCheckedIcon(Drawable checkedIcon) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("8", new Object[]{this, checkedIcon});
      }
      this.checkedIcon = checkedIcon;
      return this;
   }

   public TabbarItemBean setUncheckedIcon(Drawable uncheckedIcon) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "9")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("9", new Object[]{this, uncheckedIcon});
      }
      this.uncheckedIcon = uncheckedIcon;
      return this;
   }

   /**
    * With support false for "10", setUrl("x") sets url to "x" and returns this; with support true,
    * url keeps its old value and the dispatch result is returned instead.
    */
   public TabbarItemBean setUrl(String url) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "10")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("10", new Object[]{this, url});
      }
      this.url = url;
      return this;
   }

   public TabbarItemBean setHost(String host) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "11")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("11", new Object[]{this, host});
      }
      this.host = host;
      return this;
   }

   /**
    * The setter accepts any Class reference without checking its type.
    */
   public TabbarItemBean setClazz(Class clazz) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "12")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("12", new Object[]{this, clazz});
      }
      this.clazz = clazz;
      return this;
   }

   public TabbarItemBean setClassName(String className) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "13")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("13", new Object[]{this, className});
      }
      this.className = className;
      return this;
   }

   /**
    * Holds a reference to the given Fragment instance; it is not copied.
    */
   public TabbarItemBean setFragment(Fragment fragment) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "14")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("14", new Object[]{this, fragment});
      }
      this.fragment = fragment;
      return this;
   }

   /**
    * The Bundle reference is stored as passed, so later changes made through that Bundle are
    * visible through this field.
    */
   public TabbarItemBean setArgs(Bundle args) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "15")) {
         return (TabbarItemBean) surgeon.surgeon$dispatch("15", new Object[]{this, args});
      }
      this.args = args;
      return this;
   }
}
