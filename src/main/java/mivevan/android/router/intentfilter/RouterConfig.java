package mivevan.android.router.intentfilter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Places a RouterIntentFilter in the navigator's chain: filters run in ascending sort order. A
 * virtual filter only runs for navigations that ask for the virtual filters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterConfig {
    int sort() default 0;

    boolean virtual() default false;
}
