/*
 * Replaces each @{...} placeholder in a string with the result of running its text as JavaScript
 * in a new WVUCWebView. bindParamWithExpressionAsync finds the placeholders and starts one
 * evalAsync per match. It zips the results and swaps each placeholder for its URL-encoded value.
 * evalAsync builds the script from the shared functions of ExpressionManager, then the bundle's
 * parameters, then the expression. It destroys the WebView once a value arrives. init should be
 * called before evalAsync to supply a Context; otherwise the application context from Env is used.
 * The synchronous variants return null.
 */
package com.taobao.message.container.dynamic.expression;

import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.taobao.message.container.common.expression.ExpressionManager;
import com.taobao.message.container.common.expression.IExpression;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WVUCExpression implements IExpression {

    /**
     * Matches "@{", then any run of characters other than "}", then "}". In "id=@{a+1}&n=@{b}" it
     * finds "@{a+1}" and then "@{b}"; nested braces are not supported.
     */
    private static final String PATTERN_EXP = "\\@\\{[^\\}]*\\}";

    /**
     * Held weakly so this object does not keep an Activity alive; set by init and read on each
     * evalAsync call.
     */
    private WeakReference<Context> mContext;

    private static final String TAG = "WVUCExpression";

    @Override
    public String bindParamWithExpression(String content, Bundle bundle){
        return null;
    }

    @Override
    public Observable<String> bindParamWithExpressionAsync(String content, Bundle bundle){
        // With a null bundle the method returns null instead of an Observable.
        if (null != bundle){
            final List<Observable<Pair<String, Object>>> observables = new ArrayList<>();
            Matcher matcher = Pattern.compile(PATTERN_EXP).matcher(content);
            while (matcher.find()) {
                String group = matcher.group();
                // Drops the leading "@{" and the trailing "}", so "@{a.b}" becomes "a.b".
                String expression = group.substring(2, group.length()-1);
                // Each placeholder gets its own evaluation, and with it its own WebView and its
                // own copy of the bundle converted to a map.
                observables.add(evalAsync(expression, MDCUtil.bundle2Map(bundle)).map(new Function<Object, Pair<String, Object>>() {
                    @Override
                    public Pair<String, Object> apply(Object value) throws Exception {
                        // Keeps the full placeholder text next to its value so the zip step knows
                        // what to replace.
                        return new Pair<>(group, value);
                    }
                }));
            }

            if (observables.size()>0){
                // zip emits only after every placeholder's evaluation has emitted a value, and it
                // receives the results in match order.
                return Observable.zip(observables, new Function<Object[], String>() {
                    @Override
                    public String apply(Object[] objectArray) throws Exception {
                        String transformedContent = content;
                        for (int i = 0;i< objectArray.length;i++){
                            Object object = objectArray[i];
                            if (object instanceof Pair){
                                try {
                                    Pair<String,String> entry = (Pair)object;
                                    // replace swaps every occurrence, so a repeated placeholder is
                                    // filled by its first result. The value is form-encoded, so "a
                                    // b" becomes "a+b". A null value throws inside encode; that
                                    // exception is logged and the placeholder stays in place.
                                    transformedContent = transformedContent.replace(entry.first,  URLEncoder.encode(entry.second, "UTF-8"));
                                }catch (Exception e){
                                    MessageLog.e(TAG, e.toString());
                                }
                            }
                        }
                        return transformedContent;
                    }
                });
            }else{
                // Content without placeholders is emitted unchanged.
                return Observable.just(content);
            }
        }
        return null;
    }

    @Override
    public Object eval(String express, Map<String, Object> map){

        return null;
    }

    @Override
    public Observable<Object> evalAsync(String express, Map<String, Object> map){
        // Falls back to the application context unless init supplied a context that has not yet
        // been collected.
        Context context = Env.getApplication();
        if (mContext != null&&mContext.get()!=null){
            context = mContext.get();
        }
        // The WebView is created when evalAsync is called, not when the Observable is subscribed.
        final WVUCWebView webView = new WVUCWebView(context);
        if (null != map){
            String parametsStr = MDCUtil.convertJava2JSParameters(map);
            // Parameter definitions go before the expression so it can refer to them.
            express = parametsStr+express;
        }
        String jdf = ExpressionManager.instance().getAllJDFFunc();
        if (!TextUtils.isEmpty(jdf)) {
            // Shared functions are prepended last, so the final script is functions + parameters +
            // expression.
            express = jdf + express;
        }
        MessageLog.d(TAG, express);
        final String code = express;
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The script runs only on subscription; the callback's string result is forwarded
                // as the single emitted item.
                webView.evaluateJavascript(code, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        emitter.onNext(value);
                    }
                });
            }
        }).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Frees the per-call WebView as soon as its result has passed through.
                webView.destroy();
            }
        }).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) throws Exception {
                // strip the surrounding quotes of a JS string result
                if (o instanceof String) {
                    String value = (String)o;
                    // Turns "\"abc\"" into "abc". A lone quote (length 1) and non-string results
                    // such as "12" or "null" pass through unchanged.
                    if (value.length()>=2&&value.startsWith("\"")&&value.endsWith("\"")){
                        value = value.substring(1, value.length()-1);
                        return value;
                    }
                }
                return o;
            }
        });
    }

    @Override
    public void init(Context context){
        // The context is only weakly referenced; if it is collected, evalAsync falls back to the
        // application context.
        mContext = new WeakReference<Context>(context);
    }
}
