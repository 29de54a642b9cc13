/*
 * Reads a property by reflection, calling the first method named name or "get"+name, ignoring
 * case; returns null on no match or a failed call.
 */
package com.jalvonex.apps.valnodex.utils;

import java.lang.reflect.Method;

public class BeanUtil {

    /**
     * 获取对象属性的值
     *
     * @param bean 对象
     * @param name 属性名称
     * @return 属性值
     */
    public static Object getValue(Object bean, String name) {
        Object values = null;
        Method[] methods;
        Class<?> cls = bean.getClass();
        // Bootstrap-loaded classes have a null loader and are searched by declared methods
        // instead.
        boolean is = cls.getClassLoader() != null;
        if (is) {
            methods = cls.getMethods();
        } else {
            methods = cls.getDeclaredMethods();
        }
        for (Method method : methods) {
            String methodName = method.getName();
            if (("get" + name).equalsIgnoreCase(methodName) || name.equalsIgnoreCase(methodName)) {
                try {
                    // The call passes no arguments, so a matching method with parameters throws
                    // and yields null.
                    values = method.invoke(bean, (Object[]) null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
        return values;
    }
}
