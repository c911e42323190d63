/*
 * Resolves named resources and keeps version strings for the "worker" and "updator" components in
 * Preferences. Resources are looked up first in the work directory from DynamicResourcePath; if
 * absent there, they come from packaged assets through AssetUtil. initDynamicResource is the
 * start-up step. It compares the last recorded app version name with the current one, and when the
 * stored one is empty or older it records the new one. It then wipes the work and backup
 * directories and resets versions to "0". It always ends by calling switchDir, which swaps
 * directories only when a pending-switch flag is set and the backup holds script.zip.
 */
package com.taobao.trip.common.update;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.util.FileUtils2;
import app.util.StringPair;

public class DynamicResourceUtils {
	private static transient ISurgeon $surgeonFlag;

	private DynamicResourceUtils() {
		new HashMap<String, String>();
	}

	/**
	 * The JVM initializes this holder once, thread-safely, on the first read of instance, which
	 * happens inside getInstance.
	 */
	private static class SLocker {
		/** Lazy loading singleton */
		private static DynamicResourceUtils instance = new DynamicResourceUtils();
	}

	public static DynamicResourceUtils getInstance() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (DynamicResourceUtils) surgeon.surgeon$dispatch("1", new Object[0]);
		}
		return SLocker.instance;
	}

	/**
	 * Builds the work-directory path with StringPair.concatPair and returns it if something exists
	 * there. Otherwise it copies asset resName to that path, which creates parents and handles
	 * both files and directories, and returns the path on success or null on failure.
	 */
	public String getResourceAbsolutePath(String resType, String resName) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (String) surgeon.surgeon$dispatch("2", new Object[]{this, resType, resName});
		}
		String rv = StringPair.concatPair(DynamicResourcePath.getWorkDir(), resName);
		if (FileUtils2.exists(rv))
			return rv;
		if (AssetUtil.copyResource(resName, rv))
			return rv;
		return null;
	}

	public InputStream getResourceInputStream(String resType, String resName) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (InputStream) surgeon.surgeon$dispatch("4", new Object[]{this, resType, resName});
		}
		// A file in the work directory shadows the packaged asset of the same name; if opening it
		// fails, the asset is used instead, and the result is null when that cannot be opened
		// either. The caller closes the stream.
		String fullName = StringPair.concatPair(DynamicResourcePath.getWorkDir(), resName);
		File f = new File(fullName);
		if (f.exists()) {
			try {
				return new FileInputStream(f);
			} catch (IOException e) {
				Log.w("StackTrace", e);
			}
		}
		return AssetUtil.getInputStream(resName);
	}

	public boolean copyResource2WorkDir(String resName) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, resName})).booleanValue();
		}
		// The destination is the work-directory path itself, so for a directory asset the children
		// land directly inside the work directory rather than in a subfolder named resName.
		return AssetUtil.copyResource(resName, DynamicResourcePath.getWorkDir());
	}

	public String getWorkerCoreVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
		}
		// Each getter reads through Preferences for the application from StaticContext, and the
		// matching setter writes the value back.
		return Preferences.getInstance(StaticContext.getApplication()).getWorkerCoreVersion();
	}

	public void setWorkerCoreVersion(String coreVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			surgeon.surgeon$dispatch("7", new Object[]{this, coreVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		// The stored value is read and compared first, so an unchanged version causes no
		// Preferences write; coreVersion must not be null because equals is called on it.
		if (!coreVersion.equals(getWorkerCoreVersion())) {
			Preferences.getInstance(application).setWorkerCoreVersion(coreVersion);
		}
	}

	public String getWorkerDvVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getWorkerDvVersion();
	}

	public void setWorkerDvVersion(String dvVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			surgeon.surgeon$dispatch("9", new Object[]{this, dvVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!dvVersion.equals(getWorkerDvVersion())) {
			Preferences.getInstance(application).setWorkerDvVersion(dvVersion);
		}
	}

	public String getWorkerDbVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
		}
		// Read and reset to "0" by doClean, together with the worker core and dv versions.
		return Preferences.getInstance(StaticContext.getApplication()).getWorkerDbVersion();
	}

	public void setWorkerDbVersion(String dbVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{this, dbVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!dbVersion.equals(getWorkerDbVersion())) {
			Preferences.getInstance(application).setWorkerDbVersion(dbVersion);
		}
	}

	/**
	 * The flight-database and bundle versions follow the same compare-then-write pattern but are
	 * not part of doClean's reset.
	 */
	public String getWorkerDbFlightVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getWorkerDbFlightVersion();
	}

	public void setWorkerDbFlightVersion(String dbFlightVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			surgeon.surgeon$dispatch("13", new Object[]{this, dbFlightVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!dbFlightVersion.equals(getWorkerDbFlightVersion())) {
			Preferences.getInstance(application).setWorkerDbFlightVersion(dbFlightVersion);
		}
	}

	public String getWorkerBundleVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getWorkerBundleVersion();
	}

	public void setWorkerBundleVersion(String bundleVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "15")) {
			surgeon.surgeon$dispatch("15", new Object[]{this, bundleVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!bundleVersion.equals(getWorkerBundleVersion())) {
			Preferences.getInstance(application).setWorkerBundleVersion(bundleVersion);
		}
	}

	/**
	 * Updator versions use their own Preferences accessors, separate from the worker ones above,
	 * with the same skip-if-equal rule in each setter.
	 */
	public String getUpdatorCoreVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getUpdatorCoreVersion();
	}

	public void setUpdatorCoreVersion(String coreVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "17")) {
			surgeon.surgeon$dispatch("17", new Object[]{this, coreVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!coreVersion.equals(getUpdatorCoreVersion())) {
			Preferences.getInstance(application).setUpdatorCoreVersion(coreVersion);
		}
	}

	public String getUpdatorDvVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getUpdatorDvVersion();
	}

	public void setUpdatorDvVersion(String dvVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "19")) {
			surgeon.surgeon$dispatch("19", new Object[]{this, dvVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!dvVersion.equals(getUpdatorDvVersion())) {
			Preferences.getInstance(application).setUpdatorDvVersion(dvVersion);
		}
	}

	public String getUpdatorDbVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "20")) {
			return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getUpdatorDbVersion();
	}

	public void setUpdatorDbVersion(String dbVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "21")) {
			surgeon.surgeon$dispatch("21", new Object[]{this, dbVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!dbVersion.equals(getUpdatorDbVersion())) {
			Preferences.getInstance(application).setUpdatorDbVersion(dbVersion);
		}
	}

	public String getUpdatorBundleVersion() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "22")) {
			return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
		}
		return Preferences.getInstance(StaticContext.getApplication()).getUpdatorBundleVersion();
	}

	public void setUpdatorBundleVersion(String bundleVersion) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "23")) {
			surgeon.surgeon$dispatch("23", new Object[]{this, bundleVersion});
			return;
		}
		Application application = StaticContext.getApplication();
		if (!bundleVersion.equals(getUpdatorBundleVersion())) {
			Preferences.getInstance(application).setUpdatorBundleVersion(bundleVersion);
		}
	}

	public void initDynamicResource(Context context) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "24")) {
			surgeon.surgeon$dispatch("24", new Object[]{this, context});
			return;
		}
		// A null context turns the whole start-up step into a no-op, including the directory
		// switch.
		if (context == null) {
			return;
		}
		boolean clean = false;
		if (isCoverInstall(context)) {
			// Recording the current version name before cleaning means the next start compares
			// equal and does not clean again.
			Preferences.getInstance(context).setLastAppVersion(VersionUtils.getVersionName(context));
			clean = true;
		}
		if (clean) {
			doClean(context);
		}
		// Runs on every start, whether or not a clean happened; after a clean the pending flag is
		// already false, so nothing is switched.
		switchDir(context);
	}

	private boolean isCoverInstall(Context context) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "25")) {
			return ((Boolean) surgeon.surgeon$dispatch("25", new Object[]{this, context})).booleanValue();
		}
		String interiorVersion = Preferences.getInstance(context).getLastAppVersion();
		String currVersion = VersionUtils.getVersionName(context);
		// An empty stored version, as on a first run, counts as an upgrade, and the short-circuit
		// keeps null out of compareVersion. Example: a stored "2.3.9" against a current "2.4.0"
		// gives a negative comparison, so this returns true.
		return TextUtils.isEmpty(interiorVersion) || compareVersion(interiorVersion, currVersion) < 0;
	}

	/**
	 * Compares dotted version names component by component, ordering the leading digits of each
	 * component numerically.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Missing trailing components count as "0", so "1.2" and "1.2.0" compare equal.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i] : "0";
			String sb = i < pb.length ? pb[i] : "0";
			// Strips leading zeros and keeps only the leading digit run of a component: "010beta"
			// becomes "10", and "rc1" becomes "".
			String na = sa.replaceFirst("^0*(\\d*).*$", "$1");
			String nb = sb.replaceFirst("^0*(\\d*).*$", "$1");
			// A longer digit run is the larger number, and equal lengths compare lexically, which
			// matches numeric order; for example, "9" against "10" gives 1 - 2 = -1, a negative
			// result.
			int c = na.length() != nb.length() ? na.length() - nb.length() : na.compareTo(nb);
			if (c == 0) {
				// Equal numbers fall back to the raw component text, so "10a" sorts before "10b",
				// and "1" sorts after "01".
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private void doClean(Context context) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "26")) {
			surgeon.surgeon$dispatch("26", new Object[]{this, context});
			return;
		}
		String workDirPath = DynamicResourcePath.getWorkDir();
		String backupDirPath = DynamicResourcePath.getBackupDir();
		// Each directory is emptied and then recreated, so both exist and are empty afterwards.
		Utils.delAllFile(workDirPath);
		new File(workDirPath).mkdirs();
		Utils.delAllFile(backupDirPath);
		new File(backupDirPath).mkdirs();
		// Resets the core, dv and db versions of both worker and updator to "0".
		setWorkerCoreVersion("0");
		setWorkerDvVersion("0");
		setWorkerDbVersion("0");
		setUpdatorCoreVersion("0");
		setUpdatorDvVersion("0");
		setUpdatorDbVersion("0");
		// Clearing the flag here keeps the switchDir call that follows in initDynamicResource from
		// acting on the backup that was just emptied.
		Preferences.getInstance(context).setNeedSwitchDir(false);
	}

	private void switchDir(Context context) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "27")) {
			surgeon.surgeon$dispatch("27", new Object[]{this, context});
			return;
		}
		if (Preferences.getInstance(context).needSwitchDir()) {
			String backupDirPath = DynamicResourcePath.getBackupDir();
			File scriptFile = new File(backupDirPath, "script.zip");
			if (scriptFile.exists()) {
				// The flag is cleared only after a switch, so if script.zip is missing the request
				// stays pending and is checked again on the next start.
				DynamicResourcePath.switchDir();
				Preferences.getInstance(context).setNeedSwitchDir(false);
			}
		}
	}
}
