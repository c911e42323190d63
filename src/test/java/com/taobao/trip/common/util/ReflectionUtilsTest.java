/*
 * Exercises the reflection helper against two small nested classes. Base holds a private field and
 * private methods, while Child shadows one of them and adds a static method. Calls pick a method
 * by name and argument types, starting at the object's own class, so Child's greet wins over
 * Base's. A wrong argument type, a missing argument or an unknown name gives null. Field access
 * reaches private fields declared in a superclass, and the generic-type lookup reads the type
 * argument Child gives to Base.
 */
package com.taobao.trip.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Calling hidden methods and reading or writing hidden fields of framework objects by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReflectionUtilsTest {

    /**
     * Generic so that Child can bind T to Integer for the superclass type lookup.
     */
    static class Base<T> {
        private String secret = "base";

        private String greet(String name) {
            return "hi " + name;
        }

        /**
         * Declared with List<?>, so an ArrayList argument must match by assignability, not by its
         * exact class.
         */
        private String size(List<?> items) {
            return "list:" + items.size();
        }
    }

    static class Child extends Base<Integer> {
        private String greet(String name) {
            return "child " + name;
        }

        /**
         * Static, so it is reached by passing the Class itself in place of an instance.
         */
        static String version(String prefix) {
            return prefix + "2";
        }
    }

    @Test
    public void invokesNearestMatchingMethodByArgumentTypes() {
        Child c = new Child();
        assertEquals("child bob", ReflectionUtils.invoke(c, "greet", "bob"));
        assertEquals("child ann", ReflectionUtils.invoke(c, "greet", "ann"));
        assertEquals("list:2", ReflectionUtils.invoke(c, "size", new ArrayList<>(Arrays.asList(1, 2))));
        assertEquals("v2", ReflectionUtils.invoke(Child.class, "version", "v"));
    }

    @Test
    public void missingOrMismatchedMethodGivesNull() {
        // A Long does not fit the String parameter, and a call with no argument leaves greet
        // unmatched, so both give null.
        assertNull(ReflectionUtils.invoke(new Child(), "greet", 42L));
        assertNull(ReflectionUtils.invoke(new Child(), "greet"));
        assertNull(ReflectionUtils.invoke(new Child(), "nothing", "x"));
    }

    @Test
    public void readsAndWritesInheritedPrivateFields() {
        Child c = new Child();
        assertEquals("base", ReflectionUtils.getFieldValue(c, "secret"));
        ReflectionUtils.setFieldValue(c, "secret", "changed");
        assertEquals("changed", ReflectionUtils.getFieldValue(c, "secret"));
        assertEquals(Integer.class, ReflectionUtils.getSuperClassGenricType(Child.class));
        // Index 3 is past Base's single type argument, so the lookup falls back to Object.
        assertEquals(Object.class, ReflectionUtils.getSuperClassGenricType(Child.class, 3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownFieldIsRejected() {
        // An unknown field throws IllegalArgumentException instead of giving null, unlike the
        // method calls.
        ReflectionUtils.getFieldValue(new Child(), "nope");
    }
}
