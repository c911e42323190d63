/*
 * Implements AliLogInterface so that error-level messages can be read for request timings. The
 * two-argument loge looks for the buildOrder success text of two request names and copies the
 * timing after "总耗时: " into the JSON object given to the constructor, under "realTime". That
 * object is written in place, so any code holding it sees the value. Every other method does
 * nothing unless the surgeon hook accepts its id: isValid reports true, both getLogLevel variants
 * return null, and the remaining log and trace calls are dropped.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.AliLogInterface;

public class logImpl implements AliLogInterface {


    /**
     * Not assigned here; each method hands its call to surgeon$dispatch when InstrumentAPI.support
     * accepts that method's id.
     */
    private transient static com.alibaba.surgeon.bridge.ISurgeon $surgeonFlag;

	/**
	 * Held by reference and mutated by loge. If it is null, the put throws a NullPointerException,
	 * which loge catches.
	 */
	private JSONObject logParams;

	public logImpl(JSONObject logParams){
		this.logParams=logParams;
	}

	@Override
	public boolean isValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
		// Always reports the logger as usable unless the hook answers.
		return true;
	}

	@Override
	public String getLogLevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
		// No level is given, so the method returns null unless the hook supplies one.
		return null;
	}

	@Override
	public String getLogLevel(String category) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this, category});
        }
		return null;
	}

	@Override
	public void logi(String category, String content) {
        // Without the hook this body is empty, so info messages are discarded.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, category, content});
        }
	}

	@Override
	public void logi(String category, String... extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, category, extra});
        }
	}

	@Override
	public void logw(String category, String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, category, content});
        }
	}

	@Override
	public void loge(String category, String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, category, content});
            return;
        }
		try {
			// Plain buildOrder request; a content string carrying no marker leaves logParams
			// unchanged.
			if(content.contains("从开始到结束DMRequester-mtop.zenvelix.buy.ultron.buildOrder: DMRequester onSuccess:")){
				// The marker "总耗时: " is 5 characters, so i+5 starts right after it. For example,
				// "...onSuccess: 总耗时: 356ms" stores "356ms", which is everything up to the end of
				// the string.
				int i=content.indexOf("总耗时: ");

				logParams.put("realTime",content.substring(i+5));
			}
			// The trade buildOrder variant writes the same key, so the latest matching message
			// overwrites the earlier value.
			if(content.contains("从开始到结束DMRequester-mtop.zenvelix.buy.ultron.trade.buildOrder: DMRequester onSuccess:")){
				int i=content.indexOf("总耗时: ");
				logParams.put("realTime",content.substring(i+5));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void loge(String category, String content, Throwable t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            // Errors passed with a Throwable are not parsed; only the two-argument loge reads
            // timings.
            surgeon.surgeon$dispatch("13", new Object[]{this, category, content, t});
        }
	}

	@Override
	public void logw(String category, String... extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, category, extra});
        }
	}

	@Override
	public void logw(String category, String content, Throwable t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, category, content, t});
        }
	}

	@Override
	public void loge(String category, String... extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            // Varargs errors are also ignored unless the hook handles them.
            surgeon.surgeon$dispatch("6", new Object[]{this, category, extra});
        }
	}

	@Override
	public void logd(String category, String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, category, content});
        }
	}

	@Override
	public void logd(String category, String... extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, category, extra});
        }
	}

	@Override
	public void logv(String category, String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, category, content});
        }
	}

	@Override
	public void logv(String category, String... extra) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, category, extra});
        }
	}

	@Override
	public void traceLog(String minLevel, String traceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            // Trace calls record nothing locally.
            surgeon.surgeon$dispatch("14", new Object[]{this, minLevel, traceId});
        }
	}

	@Override
	public void traceLog(String message, String errorStack, String logLevel, String module, long timeStatmp, String version, String className, String methodName, int lineNum, String extraMessage, String traceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, message, errorStack, logLevel, module, Long.valueOf(timeStatmp), version, className, methodName, Integer.valueOf(lineNum), extraMessage, traceId});
        }
	}

	@Override
	public void traceLogd(String message, String errorStack, String logLevel, String module, long timeStamp, String version, String className, String methodName, int lineNum, String extraMessage, String traceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, message, errorStack, logLevel, module, Long.valueOf(timeStamp), version, className, methodName, Integer.valueOf(lineNum), extraMessage, traceId});
        }
	}

	@Override
	public void logd(String classname,String uri,String url){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            // The three-string overloads follow the same pattern, each with its own hook id, and
            // do nothing without the hook.
            surgeon.surgeon$dispatch("18", new Object[]{this, classname, uri, url});
        }
	}
	@Override
	public void logw(String classname,String url,String data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, classname, url, data});
        }
	}
	@Override
	public void logi(String classname,String url,String data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, classname, url, data});
        }
	}
	@Override
	public void logv(String classname,String data,String count){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, classname, data, count});
        }
	}
	@Override
	public void loge(String classname,String url,String data){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // Without the hook, this three-string error variant leaves logParams unchanged as
            // well.
            surgeon.surgeon$dispatch("21", new Object[]{this, classname, url, data});
        }
	}
}
