package app.util;

public final class ClassNameAppender2 {
    
    /**
     * getName gives binary names, e.g. "java.util.Map$Entry" for nested classes.
     */
    public static String appendClassName(Class clazz, StringBuilder builder) {
        builder.append(clazz.getName());
        return builder.toString();
    }
}
