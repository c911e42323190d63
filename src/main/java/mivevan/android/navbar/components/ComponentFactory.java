/*
 * Creates each kind of navigation bar component through a Builder found by
 * java.util.ServiceLoader, and keeps that builder in a static field. Later calls of the same kind
 * only call create. Every create method is static synchronized on the class, so the lookup runs at
 * most once per kind even across threads. Calls for different kinds also wait on one another. When
 * no builder is registered, loadBuilder throws and leaves the field null, so every later call for
 * that kind looks up again and throws again.
 */
package mivevan.android.navbar.components;

import android.content.Context;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Creates the navigation bar's components. Each kind's Builder is registered as a service
 * (@AutoService) by the module that implements it and is looked up once, on first use.
 */
public final class ComponentFactory {

    /**
     * Each field is null until the first successful create of its kind, and after that it is never
     * reset.
     */
    private static IZenvelixTitleComponent.Builder titleBuilder;
    private static IZenvelixSearchComponent.Builder searchBuilder;
    private static IZenvelixTabComponent.Builder tabBuilder;
    private static IZenvelixIconFontComponent.Builder iconFontBuilder;
    private static IZenvelixMsgBoxComponent.Builder msgBoxBuilder;
    private static IZenvelixMoreComponent.Builder moreBuilder;

    private ComponentFactory() {
    }

    public static synchronized IZenvelixTitleComponent createTitleComponent(Context context) {
        if (titleBuilder == null) {
            titleBuilder = loadBuilder(IZenvelixTitleComponent.Builder.class);
        }
        // The builder is shared, but each call makes a new component for the given context, and
        // nothing here caches the component.
        return titleBuilder.create(context);
    }

    public static synchronized IZenvelixSearchComponent createSearchComponent(Context context) {
        if (searchBuilder == null) {
            searchBuilder = loadBuilder(IZenvelixSearchComponent.Builder.class);
        }
        return searchBuilder.create(context);
    }

    public static synchronized IZenvelixTabComponent createTabComponent(Context context) {
        if (tabBuilder == null) {
            tabBuilder = loadBuilder(IZenvelixTabComponent.Builder.class);
        }
        return tabBuilder.create(context);
    }

    public static synchronized IZenvelixIconFontComponent createIconFontComponent(Context context) {
        if (iconFontBuilder == null) {
            iconFontBuilder = loadBuilder(IZenvelixIconFontComponent.Builder.class);
        }
        return iconFontBuilder.create(context);
    }

    public static synchronized IZenvelixMsgBoxComponent createMsgBoxComponent(Context context) {
        if (msgBoxBuilder == null) {
            msgBoxBuilder = loadBuilder(IZenvelixMsgBoxComponent.Builder.class);
        }
        return msgBoxBuilder.create(context);
    }

    public static synchronized IZenvelixMoreComponent createMoreComponent(Context context) {
        if (moreBuilder == null) {
            moreBuilder = loadBuilder(IZenvelixMoreComponent.Builder.class);
        }
        return moreBuilder.create(context);
    }

    /** The first registered builder; a kind whose module is not in the app has none. */
    private static <T> T loadBuilder(Class<T> builderClass) {
        // Passing this class's loader means providers must be visible to the loader that loaded
        // ComponentFactory, not to the thread's context loader.
        Iterator<T> builders = ServiceLoader.load(builderClass, ComponentFactory.class.getClassLoader()).iterator();
        if (!builders.hasNext()) {
            throw new IllegalStateException("No " + builderClass.getName() + " registered");
        }
        // next() instantiates the provider, so a builder without a public no-argument constructor
        // fails here with ServiceConfigurationError. When several builders are registered, only
        // the first in ServiceLoader's order is used.
        return builders.next();
    }
}
