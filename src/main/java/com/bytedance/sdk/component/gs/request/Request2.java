/*
 * Describes an HTTP request through abstract accessors for method, URL, body, headers, tag and
 * params. Instances are made with a fluent Builder: setters fill its fields, then build() returns
 * an anonymous Request2 backed by that builder. newBuilder() turns an existing request back into a
 * Builder.
 */
package com.bytedance.sdk.component.gs.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.SubstringAppender;

public abstract class Request2 {
    public RequestConfig config;
    public abstract String method();

    public abstract RequestUrl url();

    public abstract HttpBody body();

    public abstract Map<String, List<String>> headers();

    public abstract Object tag();

    /**
     * Defaults to null. Only Builder-built requests return stored params.
     */
    public RequestParams params() {
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        RequestParams params;
        Object tag;
        RequestUrl url;
        String method;
        public Map<String, List<String>> headers = new HashMap<>();
        HttpBody body;

        public Builder() {
            new RequestHeaders.Builder();
        }

        /**
         * Clears params so a builder switched from post() to GET does not carry them along.
         */
        public Builder get() {
            method = "GET";
            params = null;
            return this;
        }

        /**
         * Sets POST and stores p, which may be null; the body is set separately through setBody.
         */
        public Builder post(RequestParams p) {
            this.method = "POST";
            params = p;
            return this;
        }

        public Builder setUrl(String url1) {
            Objects.requireNonNull(url1, "url == null");

            // Silently replace web socket URLs with HTTP URLs.
            if (url1.regionMatches(true, 0, "ws:", 0, 3)) {
                // The prefix test ignores case, so "WS:" and "Ws:" take this branch too, as "WSS:"
                // does the next one.
                url1 = SubstringAppender.appendSubstring(url1, 3, new StringBuilder("http:"));
            } else if (url1.regionMatches(true, 0, "wss:", 0, 4)) {
                url1 = SubstringAppender.appendSubstring(url1, 4, new StringBuilder("https:"));
            }

            // A null parse becomes IllegalArgumentException naming the rewritten URL. Null input
            // has already failed at requireNonNull with NullPointerException.
            RequestUrl parsed = RequestUrl.parse(url1);
            if (parsed == null) {
                throw new IllegalArgumentException("unexpected url: " + url1);
            }
            return setHttpUrl(parsed);
        }

        public Builder setHttpUrl(RequestUrl url) {
            // Stored without checks, so passing null clears the URL.
            this.url = url;
            return this;
        }

        public Builder setBody(HttpBody requestBody) {
            this.body = requestBody;
            return this;
        }
        public Builder setTag(Object pa) {
            this.tag = pa;
            return this;
        }

        /**
         * Copy constructor used by newBuilder. Url, body, tag and params are shared references
         * with the source.
         */
        Builder(Request2 request) {
            url = request.url();
            method = request.method();
            // Copies the source's header map and its value lists, so addHeader on this builder
            // leaves the source request as it was.
            for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
                headers.put(header.getKey(), new ArrayList<String>(header.getValue()));
            }
            tag = request.tag();
            params = request.params();
            body = request.body();
        }

        /**
         * Appends rather than replaces, so two calls with one name keep both values in order.
         * Names compare exactly, so "Accept" and "accept" are separate keys.
         */
        public Builder addHeader(String s, String value) {
            if (!headers.containsKey(s)) {
                headers.put(s, new ArrayList<String>());
            }
            headers.get(s).add(value);
            return this;
        }

        /**
         * Each call returns a new object, but its accessors read this builder's fields live and
         * share its header map. A builder changed after build() therefore changes the requests it
         * already built.
         */
        public Request2 build() {
            return new Request2() {
                @Override
                public String method() {
                    return method;
                }

                @Override
                public RequestUrl url() {
                    return url;
                }

                @Override
                public HttpBody body() {
                    return body;
                }

                @Override
                public Map headers() {
                    // Returns the builder's own map, not a copy.
                    return headers;
                }

                @Override
                public Object tag() {
                    return tag;
                }

                @Override
                public RequestParams params() {
                    return params;
                }

                @Override
                public String toString() {
                    return "";
                }
            };
        }
    }
}
