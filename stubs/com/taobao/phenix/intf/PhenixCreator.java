// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf): one image request. fetch() answers from
// the memory cache at once, or decodes the resource, file, local scheme or http(s) url on a worker thread and
// reports on the main thread through the success or failure listener; a fetched image's bytes are also kept in
// the disk cache. Short names are the ones callers use.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.taobao.alivfssdk.cache.AVFSEnvHelper;
import com.taobao.alivfssdk.fresco.cache.common.PairCacheKey;
import com.taobao.alivfssdk.fresco.common.util.SecureHashUtil;
import com.taobao.alivfssdk.utils.IoUtils;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.bitmap.BitmapSupplier;
import com.taobao.phenix.cache.memory.PassableBitmapDrawable;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.IRetryHandlerOnFailure;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.loader.LocalSchemeHandler;
import com.taobao.phenix.loader.network.HttpCodeResponseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PhenixCreator {
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private final Phenix phenix;
    private final String module;
    private String url;
    private final int id = sIds.incrementAndGet();
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private IPhenixListener<MemCacheMissPhenixEvent> memMissListener;
    private IPhenixListener<PhenixEvent> cancelListener;
    private IRetryHandlerOnFailure retryHandler;
    private final List<BitmapProcessor> processors = new ArrayList<>();
    private final Map<String, String> extras = new HashMap<>();
    private int placeholderRes;
    private int errorRes;
    private Drawable placeholder;
    private Drawable error;
    private int limitWidth;
    private int limitHeight;
    private int priority;
    private String bizType;
    private ImageView target;

    PhenixCreator(Phenix phenix, String module, String url) {
        this.phenix = phenix;
        this.module = module;
        this.url = url;
    }

    public String url() {
        return url;
    }

    /** the id of this request */
    public int x() {
        return id;
    }

    // ---- listeners ----
    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhenixCreator succListener(IPhenixListener listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator S(IPhenixListener<SuccPhenixEvent> listener) {
        return succListener(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhenixCreator failListener(IPhenixListener listener) {
        failListener = listener;
        return this;
    }

    public PhenixCreator m(IPhenixListener<FailPhenixEvent> listener) {
        return failListener(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhenixCreator memCacheMissListener(IPhenixListener listener) {
        memMissListener = listener;
        return this;
    }

    public PhenixCreator D(IPhenixListener<MemCacheMissPhenixEvent> listener) {
        return memCacheMissListener(listener);
    }

    /** heard when the request is cancelled through its ticket */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public PhenixCreator i(IPhenixListener listener) {
        cancelListener = listener;
        return this;
    }

    public PhenixCreator L(IRetryHandlerOnFailure handler) {
        retryHandler = handler;
        return this;
    }

    // ---- options ----
    public PhenixCreator placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public PhenixCreator H(int resId) {
        return placeholder(resId);
    }

    public PhenixCreator l(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public PhenixCreator error(int resId) {
        errorRes = resId;
        return this;
    }

    public PhenixCreator I(Drawable drawable) {
        error = drawable;
        return this;
    }

    public PhenixCreator limitSize(View view, int width, int height) {
        limitWidth = width;
        limitHeight = height;
        return this;
    }

    public PhenixCreator C(View view, int width, int height) {
        return limitSize(view, width, height);
    }

    /** decode no larger than the view's size */
    public PhenixCreator B(View view) {
        if (view != null) {
            return limitSize(view, view.getWidth(), view.getHeight());
        }
        return this;
    }

    /**
     * The priority is stored but never read here, so every request waits its turn on the shared
     * worker pool in arrival order. The real loader schedules requests by their priority.
     */
    public PhenixCreator N(int priority) {
        this.priority = priority;
        return this;
    }

    public PhenixCreator F(int priority) {
        return N(priority);
    }

    public PhenixCreator k(int priority) {
        return N(priority);
    }

    public PhenixCreator O(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public PhenixCreator f(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... list) {
        processors.clear();
        if (list != null) {
            for (BitmapProcessor p : list) {
                if (p != null) {
                    processors.add(p);
                }
            }
        }
        return this;
    }

    public PhenixCreator h(BitmapProcessor... list) {
        return bitmapProcessors(list);
    }

    public PhenixCreator Q(List<BitmapProcessor> list) {
        return bitmapProcessors(list == null ? null : list.toArray(new BitmapProcessor[0]));
    }

    // Cache and decode switches of the real loader: the stand-in keeps one memory cache and one decoder.
    public PhenixCreator E(boolean on) {
        return this;
    }

    public PhenixCreator K(boolean on) {
        return this;
    }

    public PhenixCreator J(boolean on) {
        return this;
    }

    public PhenixCreator M(boolean on) {
        return this;
    }

    public PhenixCreator R() {
        return this;
    }

    public PhenixCreator G() {
        return this;
    }

    public PhenixCreator q() {
        return this;
    }

    // ---- start ----
    public PhenixTicket into(ImageView view) {
        target = view;
        return fetch();
    }

    public PhenixTicket y(ImageView view) {
        return into(view);
    }

    public PhenixTicket into(ImageView view, float scale) {
        return into(view);
    }

    public PhenixTicket z(ImageView view, float scale) {
        return into(view, scale);
    }

    public PhenixTicket n() {
        return fetch();
    }

    public PhenixTicket fetch() {
        final PhenixTicket ticket = new PhenixTicket(url) {
            @Override
            public boolean a() {
                boolean was = super.a();
                if (was && cancelListener != null) {
                    cancelListener.onHappen(new PhenixEvent(this, url));
                }
                return was;
            }
        };
        final String key = cacheKey();
        BitmapDrawable hit = phenix.cached(key);
        if (hit != null) {
            deliverSuccess(ticket, hit, false, true);
            return ticket;
        }
        if (memMissListener != null) {
            memMissListener.onHappen(new MemCacheMissPhenixEvent(ticket, url));
        }
        if (target != null) {
            Drawable ph = placeholder != null ? placeholder : drawableOf(placeholderRes);
            if (ph != null) {
                target.setImageDrawable(ph);
            }
        }
        if (url == null || url.length() == 0) {
            sMain.post(() -> deliverFailure(ticket, -1, 0, "empty url"));
            return ticket;
        }
        phenix.executor().execute(() -> load(ticket, key, url, true));
        return ticket;
    }

    private void load(PhenixTicket ticket, String key, String from, boolean mayRetry) {
        int code = -1;
        int httpCode = 0;
        String message = null;
        Throwable failure = null;
        Bitmap bitmap = null;
        boolean local = true;
        try {
            if (from.startsWith("res://")) {
                bitmap = decodeRes(Integer.parseInt(from.substring(6)));
            } else if (from.startsWith("file://") || from.startsWith("/")) {
                String path = from.startsWith("file://") ? from.substring(7) : from;
                bitmap = BitmapFactory.decodeFile(path, sizeOptions(() -> new java.io.FileInputStream(path)));
            } else if (from.startsWith("http://") || from.startsWith("https://") || from.startsWith("//")) {
                local = false;
                String u = from.startsWith("//") ? "https:" + from : from;
                HttpURLConnection conn = (HttpURLConnection) new URL(u).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                httpCode = conn.getResponseCode();
                message = conn.getResponseMessage();
                if (httpCode / 100 != 2) {
                    code = httpCode;
                    conn.disconnect();
                    throw new HttpCodeResponseException(httpCode);
                }
                byte[] bytes;
                try (InputStream in = conn.getInputStream()) {
                    bytes = in.readAllBytes();
                } finally {
                    conn.disconnect();
                }
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    keepOnDisk(key, Math.max(limitWidth, 0), bytes);
                }
            } else {
                LocalSchemeHandler handler = phenix.schemeHandlerFor(from);
                ResponseData data = handler == null ? null : handler.handleScheme(from);
                if (data != null && data.inputStream != null) {
                    try (InputStream in = data.inputStream) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    message = "no loader for " + from;
                }
            }
        } catch (HttpCodeResponseException e) {
            failure = e;
            message = message == null ? e.getMessage() : message;
        } catch (IOException | RuntimeException e) {
            failure = e;
            message = e.toString();
        }
        if (bitmap == null) {
            if (mayRetry && retryHandler != null) {
                String retry = retryHandler.getRetryUrl(this, failure != null ? failure : new IOException(message));
                if (retry != null && !retry.equals(from)) {
                    load(ticket, key, retry, false);
                    return;
                }
            }
            final int c = code;
            final int h = httpCode;
            final String msg = message;
            sMain.post(() -> deliverFailure(ticket, c, h, msg));
            return;
        }
        BitmapSupplier supplier = new BitmapSupplier();
        for (BitmapProcessor p : processors) {
            Bitmap next = p.process(from, supplier, bitmap);
            if (next != null) {
                bitmap = next;
            }
        }
        Context ctx = phenix.applicationContext();
        final BitmapDrawable drawable = new PassableBitmapDrawable(ctx != null ? ctx.getResources() : null, bitmap,
                key, Math.max(limitWidth, 0), 0);
        phenix.cache(key, drawable);
        final boolean fromDisk = local;
        sMain.post(() -> deliverSuccess(ticket, drawable, fromDisk, false));
    }

    /**
     * Keeps a fetched image's bytes in the disk cache, laid out as the file cache lays out its files:
     * ROOT/phximgs_top1/files/v2.ols100.1/BUCKET/ID!CATALOG.cnt, where ID hashes the key and catalog, BUCKET is
     * ID's hash code modulo 100 and CATALOG is the catalog in url-safe Base64. Written to a temp file, then renamed.
     */
    private void keepOnDisk(String key, int catalog, byte[] bytes) {
        Context ctx = phenix.applicationContext();
        File root = ctx == null || key == null ? null : AVFSEnvHelper.a(ctx);
        if (root == null) {
            return;
        }
        try {
            String id = SecureHashUtil.a(new PairCacheKey(key, String.valueOf(catalog)).toString().getBytes("UTF-8"));
            String name = id + "!" + Base64.encodeToString(String.valueOf(catalog).getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            File dir = new File(root, "phximgs_top1/files/v2.ols100.1/" + Math.abs(id.hashCode() % 100));
            IoUtils.a(dir);
            File temp = File.createTempFile(name + ".", ".tmp", dir);
            Files.write(temp.toPath(), bytes);
            if (!temp.renameTo(new File(dir, name + ".cnt"))) {
                temp.delete();
            }
        } catch (IOException e) {
            // the image stays in the memory cache only
        }
    }

    private interface Opener {
        InputStream open() throws IOException;
    }

    private BitmapFactory.Options sizeOptions(Opener opener) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (limitWidth <= 0 || limitHeight <= 0) {
            return o;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = opener.open()) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            return o;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= limitWidth && bounds.outHeight / (sample * 2) >= limitHeight) {
            sample *= 2;
        }
        o.inSampleSize = sample;
        return o;
    }

    private Bitmap decodeRes(int resId) {
        Context ctx = phenix.applicationContext();
        if (ctx == null) {
            return null;
        }
        Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), resId);
        if (b != null) {
            return b;
        }
        Drawable d = ctx.getDrawable(resId);
        if (d == null) {
            return null;
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.max(1, limitWidth);
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.max(1, limitHeight);
        b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return b;
    }

    private Drawable drawableOf(int resId) {
        Context ctx = phenix.applicationContext();
        if (resId == 0 || ctx == null) {
            return null;
        }
        try {
            return ctx.getDrawable(resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String cacheKey() {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        if (limitWidth > 0 && limitHeight > 0) {
            sb.append('#').append(limitWidth).append('x').append(limitHeight);
        }
        for (BitmapProcessor p : processors) {
            sb.append('#').append(p.getClass().getName());
        }
        return sb.toString();
    }

    private void deliverSuccess(PhenixTicket ticket, BitmapDrawable drawable, boolean fromDisk, boolean immediate) {
        if (ticket.isCancelled()) {
            return;
        }
        boolean handled = false;
        if (succListener != null) {
            handled = succListener.onHappen(new SuccPhenixEvent(ticket, url, drawable, false, fromDisk, immediate));
        }
        if (!handled && target != null) {
            target.setImageDrawable(drawable);
        }
        ticket.d(true);
    }

    private void deliverFailure(PhenixTicket ticket, int code, int httpCode, String message) {
        if (ticket.isCancelled()) {
            return;
        }
        boolean handled = false;
        if (failListener != null) {
            handled = failListener.onHappen(new FailPhenixEvent(ticket, url, code, httpCode, message));
        }
        if (!handled && target != null) {
            Drawable err = error != null ? error : drawableOf(errorRes);
            if (err != null) {
                target.setImageDrawable(err);
            }
        }
        ticket.d(true);
    }
}
