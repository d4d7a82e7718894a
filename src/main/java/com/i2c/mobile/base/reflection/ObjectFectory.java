package com.i2c.mobile.base.reflection;

import java.lang.reflect.Constructor;

public class ObjectFectory {
    // Returns null when the class can't be loaded or instantiated
    public static Object createClassInstanceByName(String mFullyQualifiedClassName) {
        try {
            Class clazz = Class.forName(mFullyQualifiedClassName);
            Constructor ctor = clazz.getConstructor(new Class[0]);
            return ctor.newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
