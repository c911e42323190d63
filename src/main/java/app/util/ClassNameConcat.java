package app.util;

public final class ClassNameConcat {
    
    /**
     * Class.toString adds a kind prefix, e.g. "class java.lang.String"; a null class gives "null".
     */
    public static String concatClassName(String text, Class clazz) {
        return text + clazz;
    }
}
