/*
 * Captures a generic type argument at run time through an anonymous subclass, such as new
 * TypeHolder<List<String>>() {}. The constructor reads the subclass's generic superclass, keeps
 * its first type argument and checks it with rawClassOf. rawClassOf accepts classes, parameterized
 * types and generic arrays and throws an AssertionError for anything else. Equality, hashing and
 * the text form all follow the captured Type.
 */
package com.selrovel.pack.common;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeHolder<T> {
    final Type type;

    public TypeHolder() {
        // A subclass declared without a type argument sees a plain Class here and is rejected.
        Type superClass = this.getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // The result is discarded; the call only validates, so a type variable or wildcard
            // argument fails at construction.
            rawClassOf(this.type);
        }
    }

    /**
     * Builds text such as "Unexpected type. Expected one of: java.lang.Class, but got: ..., for
     * type holder: ...". type.getClass() names the Type implementation class, not the type
     * described.
     */
    private static AssertionError unexpectedTypeError(Type type, Class<?>... expected) {
        StringBuilder sb = new StringBuilder("Unexpected type. Expected one of: ");
        Class<?>[] types = expected;
        int count = expected.length;

        for (int index = 0; index < count; ++index) {
            Class<?> exp = types[index];
            sb.append(exp.getName());
            sb.append(", ");
        }

        sb.append("but got: ");
        sb.append(type.getClass().getName());
        sb.append(", for type holder: ");
        sb.append(type.toString());
        sb.append('.');
        return new AssertionError(sb.toString());
    }

    private static Class<?> rawClassOf(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type rawType = parameterized.getRawType();
            if (!(rawType instanceof Class)) {
                throw unexpectedTypeError(rawType, Class.class);
            } else {
                return (Class) rawType;
            }
        } else if (type instanceof GenericArrayType) {
            // Recurses on the component, then takes the class of a zero-length array; for
            // List<String>[] that gives the class of List[].
            Class<?> componentRawClass = rawClassOf(((GenericArrayType) type).getGenericComponentType());
            Object array = Array.newInstance(componentRawClass, 0);
            return array.getClass();
        } else {
            throw unexpectedTypeError(type, ParameterizedType.class, GenericArrayType.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            // Two holders match when their captured Types are equal, even if they are different
            // anonymous subclasses; hashCode follows the same Type.
            return !(obj instanceof TypeHolder) ? false : this.type.equals(((TypeHolder) obj).type);
        }
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public String toString() {
        // A Class prints by its binary name, for example java.lang.String; other Types use their
        // own toString, such as java.util.List<java.lang.String>.
        return this.type instanceof Class ? ((Class) this.type).getName() : this.type.toString();
    }

    private static class SimpleTypeHolder<T> extends TypeHolder<T> {
        private SimpleTypeHolder() {
        }
    }
}
