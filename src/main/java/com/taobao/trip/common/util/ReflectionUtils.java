/*
 * Finds methods by name and the runtime types of the arguments, caching each hit in a small LRU
 * map, and reads or writes fields found anywhere up a class's superclass chain, opening access
 * when needed. invoke calls findMethod, which builds a cache key with getArgsSignature and then
 * scans the declared methods of the class and its superclasses. It accepts the first one whose
 * parameters pass isArgumentsPrimitiveType, which relies on isTypeAssignable. getFieldValue and
 * setFieldValue share getDeclaredField and makeAccessible. Every method first checks the static
 * $surgeonFlag hook; when InstrumentAPI.support accepts it for that method's id, the method
 * returns the hook's dispatch result instead of running its own body.
 */
package com.taobao.trip.common.util;

import android.util.Log;
import android.util.LruCache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.SignWorker;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具类：按名称和参数查找方法并缓存，读写对象中的字段。
 * */
public class ReflectionUtils {

    /**
     * Read at the top of every method; whenever InstrumentAPI.support rejects it for a method's
     * id, that method's own body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds at most 8 resolved methods, keyed by class name, method name and argument signature;
     * the least recently used entry is evicted first, so a miss only costs a fresh search.
     */
    private static final LruCache<String, Method> methodCache = new LruCache<String, Method>(8);

    /**
     * All members are static; the private constructor keeps the class from being instantiated
     * outside itself.
     */
    private ReflectionUtils() {

    }

        
    /**
     * A Class receiver is searched as given, for static calls, and any other receiver by its
     * runtime class. Returns null when nothing in the chain matches. The first name-and-argument
     * match in getDeclaredMethods order wins, so overloads that accept the same arguments resolve
     * to whichever one the runtime lists first.
     */
    private static Method findMethod(Object receiver,String methodName, Object... params){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Method) surgeon.surgeon$dispatch("9", new Object[]{receiver, methodName, params});
        }
        Class cls = null;
        if (receiver instanceof Class){
            cls = (Class)receiver;
        } else {
            cls = receiver.getClass();
        }
        // The key uses the receiver's class even when the matching method is declared on a
        // superclass, so each subclass gets its own cache entry for an inherited method.
        String sign = String.format("%s_%s_%s",cls.getName(), methodName, getArgsSignature(params));
        Method method=methodCache.get(sign);
        if (method!=null){
            return method;
        }
    	
        // Walking up from the receiver class finds inherited private and protected methods too;
        // the loop ends after Object, whose superclass is null.
        while (cls != null) {
            Method[] methods = cls.getDeclaredMethods();
            for (Method m:methods){
            	 
                if (methodName.equals(m.getName())) {
                    Type[] argmtype = m.getParameterTypes();
                    if (isArgumentsPrimitiveType(argmtype ,params)){
                        // Set once before caching, because later calls reuse the same Method
                        // object straight from the cache.
                        m.setAccessible(true);
                        methodCache.put(sign,m);
                        return m;
                    }
                }
            }
            cls = cls.getSuperclass();

        }
        return null;
    }

    // 参数类型签名,作为方法缓存key的一部分
    private static String getArgsSignature(Object... params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{params});
        }
        if (params.length == 0) {
            return "";
        }
        // Runtime class names are joined by commas, with "null" for null arguments; for example,
        // arguments (1, null) give "java.lang.Integer,null" before SignWorker.sign is applied.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            Object param = params[i];
            if (i > 0) {
                buffer.append(",");
            }
            if (param != null) {
                buffer.append(param.getClass().getName());
            } else {
                buffer.append("null");
            }
        }
        return SignWorker.sign(buffer.toString());
    }

    /**
     * Returns true when realType equals supoerType, is assignable to it, or reaches it through its
     * interfaces (two levels checked directly, deeper ones by recursion) or through its superclass
     * chain.
     */
    private static boolean isTypeAssignable(Class realType,Type supoerType){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{realType, supoerType});
        }
        // A primitive parameter is compared by its wrapper class, so a boxed Integer argument
        // matches a primitive int parameter.
        if (supoerType instanceof Class && ((Class) supoerType).isPrimitive() && supoerType != void.class) {
            // Array.get on a new one-element primitive array returns the boxed default; for
            // example, int gives Integer 0, so supoerType becomes Integer.class.
            supoerType = Array.get(Array.newInstance((Class) supoerType, 1), 0).getClass();
        }
        if (realType==supoerType || (supoerType instanceof Class && ((Class) supoerType).isAssignableFrom(realType))){
            return true;
        }
        Class[] interfaces = realType.getInterfaces();
        int len = interfaces.length;
        for (int i = 0; i < len; i++) {
            if (interfaces[i]==supoerType){
                return true;
            }
            
            Class[] interfaceclz = interfaces[i].getInterfaces();
            for (int j = 0; j < interfaceclz.length; j++) {
                if (interfaceclz[j]==supoerType){
                    return true;
                }
                if (isTypeAssignable(interfaceclz[j],supoerType)){
                    return true;
                }
            }
            
        }
        // Recurses up the superclass chain and reports false once getSuperclass returns null.
        Class superClass = realType.getSuperclass();
        if (superClass!=null){
            return isTypeAssignable(superClass,supoerType);
        }
        return false;
    }
    
    /**
     * Requires as many arguments as parameters. A null argument matches any parameter type,
     * including a primitive one, so a call with nulls picks the first same-name overload of that
     * arity.
     */
    private static boolean isArgumentsPrimitiveType(Type[] genericParameterTypes, Object ... arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{genericParameterTypes, arguments});
        }
        if (genericParameterTypes.length!=arguments.length){
            return false;
        }
        if (genericParameterTypes.length==0){
            return true;
        }
        for (int i = 0; i < arguments.length; i++) {
            Object object = arguments[i];
            Type type = genericParameterTypes[i];
            // A ParameterizedType is reduced to its raw Class, so List<String> is compared as
            // List.
            if (type instanceof ParameterizedType){
                type = ((ParameterizedType) type).getRawType();
            }
            if (object!=null ){
                if (!isTypeAssignable(object.getClass(),type)){
                    return false;
                }
            }
            
        }
        return true;
    }

    /**
     * 获取父类的泛型参数的Class.
     * 
     *
     * @return 类的定义的泛型Class.
     */

    @SuppressWarnings("rawtypes")
    public static Class getSuperClassGenricType(Class clazz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Class) surgeon.surgeon$dispatch("6", new Object[]{clazz});
        }
        // Index 0: for class A extends B<String, Integer>, this returns String.class.
        return getSuperClassGenricType(clazz, 0);
    }

    /**
     * 获取父类的泛型参数的Class. 
     * 
     *
     * @return 给定索引处的定义泛型的Class.
     */
    @SuppressWarnings("rawtypes") 
    public static Class getSuperClassGenricType(Class clazz, int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Class) surgeon.surgeon$dispatch("7", new Object[]{clazz, index});
        }

        Type genType = clazz.getGenericSuperclass();

        // A superclass written without type arguments, or a null generic superclass, gives
        // Object.class.
        if (!(genType instanceof ParameterizedType)) {

            return Object.class;

        }

        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        // An index outside the argument list, such as 2 for B<String, Integer>, gives Object.class
        // rather than throwing.
        if (index >= params.length || index < 0) {

            return Object.class;

        }
        
        // Only a plain class argument is returned; a nested generic such as List<String>, or a
        // type variable, falls back to Object.class.
        if (params[index] instanceof Class<?>) {
            return (Class<?>) params[index];
        }

        return Object.class;
    }


    /**
     * 暴力反射，读取private/protected等属性的值
     * 
     *
     * @param object:
     *            Object类型
     * @param fieldName:
     *            属性名
     * @exception:
     *                IllegalArgumentException 未获取到属性
     */
    public static Object getFieldValue(final Object object, final String fieldName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{object, fieldName});
        }

        // 根据对象和属性名通过反射调用上面的方法获取Field对象
        Field field = getDeclaredField(object, fieldName);

        // 找不到属性时抛出IllegalArgumentException异常
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + object + "]");
        }

        // 修改该属性的访问权限
        makeAccessible(field);

        // An IllegalAccessException is logged and null is returned, so a null result can mean
        // either a null field or a failed read; for a static field, Field.get ignores the object.
        Object result = null;
        try {
            // 获取对象object中field所代表的属性值
            result = field.get(object);
        } catch (IllegalAccessException e) {

            Log.w("ReflectionUtils", e);
        }

        return result;

    }

    /**
     * 暴力反射，修改变量 
     *
     * @param object:
     *            Object类型
     * @param fieldName:
     *            属性名
     * @param fieldValue:
     *            要修改的属性值
     * @exception:
     *                IllegalArgumentException 未获取到属性或属性无法访问
     */

    public static void setFieldValue(final Object object, final String fieldName, final Object fieldValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{object, fieldName, fieldValue});
            return;
        }

        // 根据对象和属性名通过反射获取Field对象
        Field field = getDeclaredField(object, fieldName);

        // 找不到属性时抛出IllegalArgumentException异常
        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + object + "]");

        }

        // 修改该属性的访问权限
        makeAccessible(field);

        // Field.set unboxes a wrapper into a primitive field; a value of the wrong type raises
        // IllegalArgumentException, which is not caught here.
        try {
            // 修改该对象object中属性名为fieldName的值为fieldValue
            field.set(object, fieldValue);
        } catch (IllegalAccessException e) {
            // 此时，对象的对应字段无法访问
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + object + "]");
        }

    }

    /**
     * 循环向上转型找到属性: 循环向上转型, 获取对象的 DeclaredField, 如果向上转型到 Object.class 仍然没有对应名字的属性,则返回 null.
     * 
     *
     * @param object:
     *            子类对象
     * @param fieldName:
     *            父类中的属性名 
     * 
     * @return 父类中的属性对象
     */

    protected static Field getDeclaredField(final Object object, final String fieldName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Field) surgeon.surgeon$dispatch("3", new Object[]{object, fieldName});
        }
        // A null object throws NullPointerException here, before any search begins.
        return getDeclaredField(object.getClass(), fieldName);
    }

    /**
     * 循环向上转型找到属性: 循环向上转型, 获取对象的 DeclaredField, 如果向上转型到 Object.class仍然没有对应名字的属性,则返回 null.
     * 
     *
     * @param clazz
     *            :子类对象
     * @param fieldName
     *            :父类中的属性名 
     * @return 父类中的属性对象
     */
    protected static Field getDeclaredField(final Class clazz, final String fieldName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Field) surgeon.surgeon$dispatch("4", new Object[]{clazz, fieldName});
        }

        // The search stops before Object.class, so fields declared on Object are never returned;
        // the first class that declares the name wins, so a subclass field hides a superclass
        // field of the same name.
        Class superClass = clazz;

        while (superClass != Object.class) {
            try {
                return superClass.getDeclaredField(fieldName);

            } catch (NoSuchFieldException e) { // 这里不用做处理,子类中没有该字段,到父类中查找

                superClass = superClass.getSuperclass();
            }
        }

        return null;
    }

    /**
     * 使对象中的字段可写 
     * 
     *
     * @param field
     *            :要设置的字段 
     */
    protected static void makeAccessible(final Field field) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{field});
            return;
        }

        // 若字段或其声明类不是public的,则将此字段设置成可访问的
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);

        }

    }

    /**
     * 调用对象(或类的静态)方法,按方法名和参数类型查找 
     *
     * @param receiver
     *            :对象实例或Class
     * @param fieldName
     *            :方法名 
     * @param args
     *            :方法参数
     * 
     * @return 方法返回值,找不到方法或调用失败时为null
     */
    @SuppressWarnings("rawtypes")
    public static Object invoke(final Object receiver, final String fieldName, final Object... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return surgeon.surgeon$dispatch("8", new Object[]{receiver, fieldName, args});
        }

        // Every failure, including an InvocationTargetException wrapping an exception thrown by
        // the target, is logged and turned into null, so a null return can also mean a missing
        // method or a failed call.
        try {
            Method method = findMethod(receiver, fieldName, args);
            if (method == null) {
                return null;
            }
            // A Class receiver means a static call, so null is passed as the instance; the same
            // args array used for matching is passed to the method.
            if (receiver instanceof Class) {
                return method.invoke(null, args);
            }
            return method.invoke(receiver, args);

        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return null;

    }
}
