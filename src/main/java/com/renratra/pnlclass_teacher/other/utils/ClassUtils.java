/*
 * Reads a named field by reflection from the object's class or from any superclass.
 */
package com.renratra.pnlclass_teacher.other.utils;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public class ClassUtils {

    /**
     * 读取对象的字段值（包括父类中声明的字段）
     */
    public static Object getFieldVal(String fieldName, Object obj) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = obj.getClass();
        while (clazz != null) {
            // The first class that declares the name wins, so a subclass field hides one of the
            // same name higher up. A null obj fails at getClass.
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
