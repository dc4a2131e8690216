/*
 * Wraps either a class, with mObject null, or a value together with its type. Each call looks up a
 * public method by name and by how the arguments fit, invokes it, and wraps the result so calls
 * can chain. get unwraps the current value.
 */
package com.renvivex.sdk.util.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Small reflection helper: Reflect.on("a.b.C").call("method", args...).get(). A call on a class
 * calls a static method; on an object, an instance method. Failures throw ReflectException.
 */
public class Reflect {
    /**
     * Null for a class wrapper, and also after a call that returned null.
     */
    private final Object mObject;
    private final Class<?> mType;

    private Reflect(Class<?> type, Object object) {
        mType = type;
        mObject = object;
    }

    public static Reflect on(String className) {
        try {
            // Class.forName also initializes the class. A missing class is rethrown as
            // ReflectException.
            return new Reflect(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public Reflect call(String name, Object... args) {
        // Only public methods are searched, inherited ones included. The first match in getMethods
        // order wins, and that order is not fixed, so two overloads that both fit may resolve
        // either way.
        for (Method method : mType.getMethods()) {
            // With mObject null only static methods qualify. With an object, both static and
            // instance methods do.
            if (method.getName().equals(name) && matches(method.getParameterTypes(), args)
                    && (mObject != null || Modifier.isStatic(method.getModifiers()))) {
                try {
                    Object result = method.invoke(mObject, args);
                    // A null result wraps as Object.class with no value, so a further call finds
                    // no static method and throws.
                    return new Reflect(result == null ? Object.class : result.getClass(), result);
                } catch (Exception e) {
                    // Every invoke failure is wrapped, including an exception thrown by the target
                    // method itself.
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(mType.getName() + "." + name));
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        // The cast is unchecked, so a wrong T shows up as ClassCastException at the caller's
        // assignment.
        return (T) mObject;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter type. Primitives are compared through their
            // box classes, so an Integer fits an int parameter.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Only char reaches this line, since void is never a parameter type.
        return Character.class;
    }
}
