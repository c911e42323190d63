// Stand-in for TangramBuilder from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

import android.content.Context;

import com.alibaba.dinamicx.dataparse.ContainerDataParser;
import com.alibaba.dinamicx.renderservice.DinamicXRenderService;
import com.tmall.wireless.tangram3.util.IInnerImageSetter;

import java.util.HashMap;
import java.util.Map;

/** Sets up the layout engine once, and builds an engine for each page. */
public class TangramBuilder {
    private static IInnerImageSetter imageSetter;
    private static Class<?> imageClass;
    private static boolean initialized;

    public static <T> void init(Context context, IInnerImageSetter setter, Class<T> imageViewClass) {
        imageSetter = setter;
        imageClass = imageViewClass;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static InnerBuilder c(Context context) {
        return new InnerBuilder(context);
    }

    /** Collects one page's parser, render service and the card and view types it registers. */
    public static class InnerBuilder {
        private final Context context;
        private final Map<String, Class<?>> cardTypes = new HashMap<>();
        private final Map<String, Class<?>> viewTypes = new HashMap<>();
        private ContainerDataParser dataParser;
        private DinamicXRenderService renderService;

        InnerBuilder(Context context) {
            this.context = context;
        }

        public void f(ContainerDataParser parser) {
            this.dataParser = parser;
        }

        public void e(DinamicXRenderService service) {
            this.renderService = service;
        }

        public <T> void c(String type, Class<T> cardClass) {
            cardTypes.put(type, cardClass);
        }

        public <T> void d(String type, Class<T> viewClass) {
            viewTypes.put(type, viewClass);
        }

        /** The number of view types registered so far. */
        public int b() {
            return viewTypes.size();
        }

        public TangramEngine a() {
            return new TangramEngine(context);
        }
    }
}
