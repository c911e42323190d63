package mivevan.android.environment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the manifest meta-data an AppConfiguration field is read from: "name_env" for the
 * environment in use (e.g. "app_key_daily"), else "name".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Config {
    String value();
}
