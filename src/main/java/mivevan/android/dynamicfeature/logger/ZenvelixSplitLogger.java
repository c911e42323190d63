/*
 * Adapts SplitLog.Logger to the logger returned by UniApi.getLogger(), passing "SplitLog."
 * together with the caller's tag. The varargs methods run their message through formatMessage
 * before passing it on. The Throwable overloads build the tag by plain concatenation, forward msg
 * as given and pass the Throwable along. Each method first offers the call to surgeon$dispatch
 * under its own string id when InstrumentAPI reports support.
 */
package mivevan.android.dynamicfeature.logger;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.uniapi.UniApi;

import app.util.StringPair;

public class ZenvelixSplitLogger implements SplitLog.Logger {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns msg unchanged when args is null or empty, so a message with a literal % and no args
     * is logged as written instead of reaching String.format. For example, ("cost %d ms", {12})
     * gives "cost 12 ms". When args are present, a pattern that doesn't match them makes
     * String.format throw IllegalFormatException. Being static, its dispatch array carries no
     * this.
     */
    private static String formatMessage(String msg, Object[] args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{msg, args});
        }
        return (args == null || args.length == 0) ? msg : String.format(msg, args);
    }

    @Override
    public void v(String tag, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tag, msg, args});
        } else {
            UniApi.getLogger().v(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args));
        }
    }


    @Override
    public void i(String tag, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tag, msg, args});
        } else {
            UniApi.getLogger().i(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args));
        }
    }


    @Override
    public void d(String tag, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tag, msg, args});
        } else {
            UniApi.getLogger().d(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args));
        }
    }


    @Override
    public void w(String tag, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, tag, msg, args});
        } else {
            UniApi.getLogger().w(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args));
        }
    }


    @Override
    public void e(String tag, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, tag, msg, args});
        } else {
            UniApi.getLogger().e(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args));
        }
    }


    /**
     * Unlike the three-argument e(tag, msg, Throwable), this formats msg with args first and
     * passes the Throwable as the last argument.
     */
    @Override
    public void logErrorWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, tag, tr, msg, args});
        } else {
            UniApi.getLogger().e(StringPair.concatPair("SplitLog.", tag), formatMessage(msg, args), tr);
        }
    }


    /**
     * A call such as w(tag, msg, exception) binds here rather than to the varargs w, because Java
     * tries fixed-arity matches before varargs; msg is then logged without formatting.
     */
    @Override
    public void w(String tag, String msg, Throwable tr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, tag, msg, tr});
        } else {
            UniApi.getLogger().w("SplitLog." + tag, msg, tr);
        }
    }


    @Override
    public void d(String tag, String msg, Throwable tr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, tag, msg, tr});
        } else {
            UniApi.getLogger().d("SplitLog." + tag, msg, tr);
        }
    }


    @Override
    public void e(String tag, String msg, Throwable tr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, tag, msg, tr});
        } else {
            UniApi.getLogger().e("SplitLog." + tag, msg, tr);
        }
    }
}
