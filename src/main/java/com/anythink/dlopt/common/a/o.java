/*
 * Runs one download for an offer by building an l object from the offer's fields, then driving it:
 * a(), b() and e() call r(), n() and g() on it. The inner k implementation takes l's progress,
 * start, state, finish and error callbacks. It copies the figures onto the inherited field a and
 * passes each event to the listener stored by e(); the reporter is also told about the start
 * event.
 */
package com.anythink.dlopt.common.a;

import android.util.Pair;

import com.anythink.core.common.u.m;
import app.util.FiveStringConcatenator;

public class o extends com.anythink.dlopt.common.a.a_2 {
    private final l f;
    private com.anythink.dlopt.common.a.a_2.a_3 g_3;
    private d i;
    private long h;

    @Override
    public final void a() {
        this.f.r();
    }

    @Override
    public final void b() {
        this.f.n();
    }

    /**
     * Stores the listener before calling g(), so callbacks that l delivers from then on can reach
     * it; without an e() call, events are only recorded on a.
     */
    public final void e(com.anythink.dlopt.common.a.a_2.a_3 listener) {
        this.g_3 = listener;
        this.f.g();
    }

    public o(j offer, d reporter) {
        super(offer);
        this.i = reporter;
        // A cached pair from the reporter overrides the offer's h and the flag set by i() before
        // the builder reads offer.h below, so l starts from the cached value.
        Pair cachedRange = null;
        if (reporter != null) {
            cachedRange = reporter.a(this.b);
            if (cachedRange != null) {
                offer.h = ((Integer) cachedRange.first);
                offer.i(((Boolean) cachedRange.second));
            }
        }

        l.a_2 builder = new l.a_2();
        builder.e(offer.b_3);
        builder.i(offer.p ? m.T() : "");
        builder.c(offer.h);
        builder.g(offer.H());
        builder.b(offer.I());
        builder.h();
        builder.j(offer.J());
        builder.d(new a_2());
        builder.f(com.anythink.dlopt.common.a.a.a_2.a());
        builder.a();
        this.f = builder.k();
    }

    private final class a_2 implements k {
        private a_2() {
        }

        @Override
        public final void a(long downloaded, long totalSize) {
            // Keeps the latest downloaded count on a, so the PAUSE and STOP branches can report it
            // later.
            if (o.this.a != null) {
                o.this.a.g = downloaded;
            }

            if (o.this.g_3 != null) {
                o.this.g_3.e(o.this.a, downloaded, totalSize);
            }
        }

        @Override
        public final void b(long downloaded, long totalSize, int chunkCount) {
            if (o.this.a != null) {
                // Stamps the start time only once. When K() is already positive, h is not set here
                // and keeps its previous value, which is 0 in a fresh instance.
                if (o.this.a.K() <= 0L) {
                    o.this.h = System.currentTimeMillis();
                    o.this.a.g(o.this.h);
                }
                o.this.a.h = totalSize;
                o.this.a.f(chunkCount);
                o.this.a.i(o.this.f.w());
            }

            if (o.this.g_3 != null) {
                o.this.g_3.d(o.this.a, downloaded, totalSize);
            }
            if (o.this.i != null && o.this.a != null) {

                // Reporter failures are swallowed, so they cannot escape this callback after the
                // listener has been notified.
                try {
                    o.this.i.h(o.this.a.b_3, (int) totalSize, o.this.f.w());
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public final void c(l.g state) {
            switch (state) {
                case LOADING:
                    if (o.this.a != null) {
                        o.this.a.B();
                    }
                    break;
                case FINISH:
                    if (o.this.a != null) {

                        o.this.a.E();
                    }
                    break;
                case ERROR:
                    if (o.this.a != null) {
                        o.this.a.G();
                    }
                    break;
                case PAUSE:
                    if (o.this.a != null) {
                        o.this.a.D();
                    }
                    if (o.this.g_3 != null && o.this.a != null) {
                        // PAUSE passes 2 and STOP passes 3 as the last argument, along with the
                        // last recorded downloaded and total counts.
                        o.this.g_3.b(o.this.a, o.this.a.g, o.this.a.h, 2);
                    }
                    break;
                case STOP:
                    if (o.this.a != null) {
                        o.this.a.C();
                    }
                    if (o.this.g_3 != null && o.this.a != null) {
                        o.this.g_3.b(o.this.a, o.this.a.g, o.this.a.h, 3);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public final void a() {
            long currentTimestamp = System.currentTimeMillis();
            // Elapsed time runs from the h stamped in b(): a start at 1,000 ms and a finish at
            // 4,500 ms give 3,500 ms.
            long elapsed = currentTimestamp - o.this.h;
            if (o.this.a != null) {
                o.this.a.k(currentTimestamp);
                o.this.a.i = elapsed;
            }

            if (o.this.g_3 != null) {
                o.this.g_3.a(o.this.a, elapsed);
            }

        }

        @Override
        public final void a(l.c errorType, String error) {
            if (o.this.g_3 != null) {
                String errorCode;
                // Maps the error type to a code: HTTP_STATUS gives 10001, HTTP_TIMEOUT gives 20001
                // and any other type gives 10000. A timeout with the text "read" yields "code[
                // 20001 ],desc[ read ]".
                if (errorType == l.c.HTTP_STATUS) {
                    errorCode = "10001";
                } else if (errorType == l.c.HTTP_TIMEOUT) {
                    errorCode = "20001";
                } else {
                    errorCode = "10000";
                }

                o.this.g_3.c(o.this.a, FiveStringConcatenator.concatFive("code[ ", errorCode, " ],desc[ ", error, " ]"));
            }

        }
    }
}
