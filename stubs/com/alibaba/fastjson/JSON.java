// Stand-in for the fastjson library (com.alibaba.fastjson): parsing, writing and bean mapping hand on to Gson.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class JSON {
    /**
     * Only the UseBigDecimal bit is set in this stub; fastjson's default parser features combine
     * several flags (among them unquoted names, single quotes and arbitrary commas). Here a
     * lenient Gson reader lets such text through instead.
     */
    public static int DEFAULT_PARSER_FEATURE = Feature.UseBigDecimal.mask;

    /** Writes beans: a field is named by its own @JSONField or its getter's. */
    private static final Gson GSON = gson(true);
    /** Reads beans: a field is named by its own @JSONField or its setter's. */
    private static final Gson GSON_READ = gson(false);

    private static Gson gson(boolean writing) {
        // This stub writes and reads bean fields through Gson, so a private field with no getter
        // is still written and a getter with no backing field is not. fastjson works from getters,
        // setters and public fields instead. The naming strategy borrows only the accessors'
        // names.
        return new GsonBuilder()
                .setFieldNamingStrategy(f -> jsonName(f, writing))
                .addSerializationExclusionStrategy(new Skip(true))
                .addDeserializationExclusionStrategy(new Skip(false))
                .registerTypeAdapterFactory(new TreeAdapters())
                .disableHtmlEscaping()
                .create();
    }

    /**
     * The JSON name of a bean field, as fastjson derives it from accessors: the field's own
     * {@code @JSONField} name, else its accessor's (getter when writing, setter when reading), else
     * the property name of that accessor ("mTitle" with getTitle/setTitle is "title"), else the
     * field name.
     */
    private static String jsonName(java.lang.reflect.Field field, boolean writing) {
        JSONField a = field.getAnnotation(JSONField.class);
        if (a != null && !a.name().isEmpty()) {
            return a.name();
        }
        String name = field.getName();
        String property = name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))
                ? Character.toLowerCase(name.charAt(1)) + name.substring(2) : null;
        if (property != null) {
            try {
                field.getDeclaringClass().getDeclaredField(property);
                property = null;
            } catch (NoSuchFieldException e) {
                // no field holds the property name, so the accessor's name can stand for this one
            }
        }
        for (String candidate : property == null ? new String[]{name} : new String[]{name, property}) {
            String suffix = candidate.isEmpty() ? candidate : Character.toUpperCase(candidate.charAt(0)) + candidate.substring(1);
            for (java.lang.reflect.Method method : field.getDeclaringClass().getDeclaredMethods()) {
                String m = method.getName();
                boolean accessor = writing
                        ? method.getParameterCount() == 0 && (m.equals("get" + suffix) || m.equals("is" + suffix))
                        : method.getParameterCount() == 1 && m.equals("set" + suffix);
                if (accessor) {
                    JSONField ma = method.getAnnotation(JSONField.class);
                    return ma != null && !ma.name().isEmpty() ? ma.name() : candidate;
                }
            }
        }
        return name;
    }

    // ---- parsing ----

    public static Object parse(String text) {
        return parse(text, DEFAULT_PARSER_FEATURE);
    }

    public static Object parse(String text, int features) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            char first = text.trim().charAt(0);
            if ("{[\"'-0123456789tfn".indexOf(first) < 0) {
                throw new JSONException("syntax error, not JSON: " + text);
            }
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            Object value = readTree(reader, features);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JSONException("syntax error, text after the JSON value: " + text);
            }
            return value;
        } catch (JSONException e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new JSONException("can not parse JSON: " + e.getMessage(), e);
        }
    }

    public static Object parse(byte[] input, Feature... features) {
        int mask = DEFAULT_PARSER_FEATURE;
        for (Feature feature : features) {
            mask |= feature.mask;
        }
        return input == null ? null : parse(new String(input, StandardCharsets.UTF_8), mask);
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return (JSONObject) toJSON(value);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return parseObject(text, (Type) clazz, features);
    }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        return parseObject(text, type.getType(), features);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Type type, Feature... features) {
        int mask = DEFAULT_PARSER_FEATURE;
        for (Feature feature : features) {
            mask |= feature.mask;
        }
        return (T) cast(parse(text, mask), type, mask);
    }

    public static <T> T parseObject(byte[] bytes, Type type, Feature... features) {
        return bytes == null ? null : parseObject(new String(bytes, StandardCharsets.UTF_8), type, features);
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        return array == null ? null : array.toJavaList(clazz);
    }

    // ---- writing ----

    public static String toJSONString(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return GSON.toJson(object);
        } catch (RuntimeException | StackOverflowError e) {
            throw new JSONException("can not write " + object.getClass().getName() + ": " + e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        // The serializer features are ignored in this stub, unlike fastjson, which applies them;
        // options such as writing null values or pretty printing have no effect here.
        return toJSONString(object);
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        if (!prettyFormat || object == null) {
            return toJSONString(object);
        }
        // Pretty output here is Gson's, which indents with two spaces; fastjson's pretty format
        // indents with tabs, so the text differs even where the values match.
        return GSON.newBuilder().setPrettyPrinting().create().toJson(object);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    // ---- mapping ----

    /** Turns maps, collections, arrays and beans into JSONObject / JSONArray trees; plain values stay as they are. */
    public static Object toJSON(Object value) {
        if (value == null || value instanceof JSON) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(e.getKey()), toJSON(e.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.add(toJSON(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                array.add(toJSON(Array.get(value, i)));
            }
            return array;
        }
        if (isPlain(value)) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return parse(toJSONString(value));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return cast(json, clazz, DEFAULT_PARSER_FEATURE);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return cast(this, clazz, DEFAULT_PARSER_FEATURE);
    }

    public <T> T toJavaObject(Type type) {
        return cast(this, type, DEFAULT_PARSER_FEATURE);
    }

    /** Converts a parsed value (or any object) to the given type, as fastjson's TypeUtils.cast does. */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Type type, int features) {
        Class<?> raw = TypeToken.get(type).getRawType();
        if (value == null) {
            return (T) defaultValue(raw);
        }
        if (type instanceof Class && raw.isInstance(value)) {
            return (T) value;
        }
        if (raw == String.class) {
            return (T) (value instanceof JSON ? ((JSON) value).toJSONString() : value.toString());
        }
        if (raw == JSONObject.class) {
            return (T) (value instanceof String ? parseObject((String) value) : toJSON(value));
        }
        if (raw == JSONArray.class) {
            return (T) (value instanceof String ? parseArray((String) value) : toJSON(value));
        }
        if (value instanceof String && ((String) value).isEmpty() && !raw.isPrimitive()) {
            return null;
        }
        if (value instanceof String && !isPlainType(raw)) {
            value = parse((String) value);
        }
        try {
            JsonElement tree = GSON.toJsonTree(value);
            return (T) GSON_READ.fromJson(tree, type);
        } catch (RuntimeException e) {
            throw new JSONException("can not cast to " + type.getTypeName() + ": " + e.getMessage(), e);
        }
    }

    static boolean isPlain(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Date;
    }

    private static boolean isPlainType(Class<?> raw) {
        return raw.isPrimitive() || raw == String.class || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || raw == Character.class || raw.isEnum() || Date.class.isAssignableFrom(raw);
    }

    private static Object defaultValue(Class<?> raw) {
        if (!raw.isPrimitive()) {
            return null;
        }
        if (raw == boolean.class) {
            return Boolean.FALSE;
        }
        if (raw == char.class) {
            return (char) 0;
        }
        return GSON_READ.fromJson("0", raw);
    }

    // ---- Gson plumbing ----

    static Object readTree(JsonReader in, int features) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT: {
                JSONObject object = new JSONObject();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    object.put(name, readTree(in, features));
                }
                in.endObject();
                return object;
            }
            case BEGIN_ARRAY: {
                JSONArray array = new JSONArray();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readTree(in, features));
                }
                in.endArray();
                return array;
            }
            case NUMBER:
                return toNumber(in.nextString(), features);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                return in.nextString();
        }
    }

    private static Number toNumber(String text, int features) {
        if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
            BigDecimal decimal = new BigDecimal(text);
            return (features & Feature.UseBigDecimal.mask) != 0 ? decimal : (Number) decimal.doubleValue();
        }
        BigInteger integer = new BigInteger(text);
        if (integer.bitLength() < 32) {
            return integer.intValue();
        }
        if (integer.bitLength() < 64) {
            return integer.longValue();
        }
        return integer;
    }

    private static final class Skip implements ExclusionStrategy {
        private final boolean writing;

        Skip(boolean writing) {
            this.writing = writing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField a = f.getAnnotation(JSONField.class);
            return a != null && !(writing ? a.serialize() : a.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /** Numbers and booleans read as fastjson reads them: from numbers, numeric text or true/false alike. */
    private static final Map<Class<?>, java.util.function.Function<Object, Object>> LENIENT = new java.util.HashMap<>();

    static {
        java.util.function.Function<Object, Object> toInt = com.alibaba.fastjson.util.TypeUtils::castToInt;
        java.util.function.Function<Object, Object> toLong = com.alibaba.fastjson.util.TypeUtils::castToLong;
        java.util.function.Function<Object, Object> toDouble = com.alibaba.fastjson.util.TypeUtils::castToDouble;
        java.util.function.Function<Object, Object> toFloat = com.alibaba.fastjson.util.TypeUtils::castToFloat;
        java.util.function.Function<Object, Object> toBoolean = com.alibaba.fastjson.util.TypeUtils::castToBoolean;
        LENIENT.put(int.class, toInt);
        LENIENT.put(Integer.class, toInt);
        LENIENT.put(long.class, toLong);
        LENIENT.put(Long.class, toLong);
        LENIENT.put(double.class, toDouble);
        LENIENT.put(Double.class, toDouble);
        LENIENT.put(float.class, toFloat);
        LENIENT.put(Float.class, toFloat);
        LENIENT.put(boolean.class, toBoolean);
        LENIENT.put(Boolean.class, toBoolean);
    }

    /** Reads JSONObject / JSONArray (and Object-valued maps and lists) as fastjson trees, writes them entry by entry, dates as millis. */
    private static final class TreeAdapters implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> raw = typeToken.getRawType();
            if (Date.class.isAssignableFrom(raw)) {
                return (TypeAdapter<T>) new TypeAdapter<Date>() {
                    @Override
                    public void write(JsonWriter out, Date value) throws IOException {
                        if (value == null) {
                            out.nullValue();
                        } else {
                            out.value(value.getTime());
                        }
                    }

                    @Override
                    public Date read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        // A date is read here only from a number of milliseconds, and date text
                        // throws NumberFormatException. fastjson also accepts date strings in
                        // common formats.
                        return new Date(Long.parseLong(in.nextString()));
                    }
                };
            }
            if (LENIENT.containsKey(raw)) {
                TypeAdapter<T> plain = gson.getDelegateAdapter(this, typeToken);
                java.util.function.Function<Object, Object> convert = LENIENT.get(raw);
                boolean primitive = raw.isPrimitive();
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        plain.write(out, value);
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        Object value = convert.apply(readTree(in, DEFAULT_PARSER_FEATURE));
                        return (T) (value == null && primitive ? defaultValue(raw) : value);
                    }
                };
            }
            if (raw == String.class) {
                TypeAdapter<String> strings = (TypeAdapter<String>) gson.getDelegateAdapter(this, typeToken);
                return (TypeAdapter<T>) new TypeAdapter<String>() {
                    @Override
                    public void write(JsonWriter out, String value) throws IOException {
                        strings.write(out, value);
                    }

                    @Override
                    public String read(JsonReader in) throws IOException {
                        JsonToken token = in.peek();
                        if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                            return toJSONString(readTree(in, DEFAULT_PARSER_FEATURE));
                        }
                        return strings.read(in);
                    }
                };
            }
            boolean tree = JSON.class.isAssignableFrom(raw);
            if (!tree && (raw.isAssignableFrom(JSONObject.class) && Map.class.isAssignableFrom(raw)
                    || raw.isAssignableFrom(JSONArray.class) && Collection.class.isAssignableFrom(raw))) {
                tree = objectValued(typeToken.getType());
            }
            if (!tree) {
                return null;
            }
            TypeAdapter<T> delegate = JSON.class.isAssignableFrom(raw) ? null : gson.getDelegateAdapter(this, typeToken);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (delegate != null) {
                        delegate.write(out, value);
                    } else if (value == null) {
                        out.nullValue();
                    } else if (value instanceof JSONObject) {
                        out.beginObject();
                        for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                            out.name(e.getKey());
                            writeValue(gson, out, e.getValue());
                        }
                        out.endObject();
                    } else {
                        out.beginArray();
                        for (Object item : (JSONArray) value) {
                            writeValue(gson, out, item);
                        }
                        out.endArray();
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    Object value = readTree(in, DEFAULT_PARSER_FEATURE);
                    // A field typed as a subclass of JSONObject or JSONArray gets an instance of it holding the parsed tree.
                    if (value != null && !raw.isInstance(value) && (value instanceof JSONObject && JSONObject.class.isAssignableFrom(raw)
                            || value instanceof JSONArray && JSONArray.class.isAssignableFrom(raw))) {
                        try {
                            Object typed = raw.getDeclaredConstructor().newInstance();
                            if (typed instanceof JSONObject) {
                                ((JSONObject) typed).putAll((JSONObject) value);
                            } else {
                                ((JSONArray) typed).addAll((JSONArray) value);
                            }
                            value = typed;
                        } catch (ReflectiveOperationException e) {
                            throw new JSONException("can't create " + raw.getSimpleName(), e);
                        }
                    }
                    if (value != null && !raw.isInstance(value)) {
                        throw new JSONException("expected " + raw.getSimpleName() + " but found " + value.getClass().getSimpleName());
                    }
                    return (T) value;
                }
            };
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void writeValue(Gson gson, JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                ((TypeAdapter) gson.getAdapter(value.getClass())).write(out, value);
            }
        }

        private static boolean objectValued(Type type) {
            if (!(type instanceof ParameterizedType)) {
                return true;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            Type value = args[args.length - 1];
            if (value instanceof WildcardType) {
                value = ((WildcardType) value).getUpperBounds()[0];
            }
            return value == Object.class;
        }
    }
}
