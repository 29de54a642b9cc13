/*
 * Copies field values from one object into another by reflection, pairing fields by exact name,
 * case-insensitive name, or a rename looked up in a shared static map keyed by source field name.
 * A list can be mapped into new instances of a target class, each built through its no-arg
 * constructor and then filled by the same copy. A few Long, BigDecimal and String pairs are
 * converted, and other matched pairs are assigned directly. A failure on one field pair is printed
 * and skipped, so the remaining fields are still copied.
 */
package com.jalvonex.apps.valnodex.utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口实体类不一直，可以使用 json，也可以使用 EntityCastUtil
 * 
 * <p>
 * 其中提供了一些不一致，通过 setFieldNameDiff 须提
 * 提供两个实体类 A 和 B， 其中A的属性a的值 保存到到 B的属性 b中，记录在 Map<String, String> fieldNameDiff中
 * Map Key 为A的属性名，Value为B的属性名，方法一好比Key-Value一样 通过EntityCastUtil.setFieldNameDiff(map)方法设置
 * </p>
 * 带自动类型完成的转换,Object 只能为自定义类
 */

public class EntityCastUtil {
    /**
     * 自定义属性修改匹配默认情况下 EntityCastUtil.castObj 的属性名称必须一模一样才能匹配，如果存在不一致，则通过该项设置
     */
    private static Map<String, String> fieldNameDiff = new HashMap<String, String>();

    /**
     * Replaces the whole static map for every later call, so a rename set here applies to all
     * conversions until it is replaced again.
     */
    public static void setFieldNameDiff(Map<String, String> fieldNameDiff) {
        EntityCastUtil.fieldNameDiff = fieldNameDiff;
    }

    /**
     * 将父类对象转成子类属性，父类集合
     * 
     * @param fromObjArray
     * @param toClass
     *            子Class Class
     * @return
     */
    public static List castBatchObj(List fromObjArray, Class toClass) {
        // Keeps the input order; an element whose target could not be instantiated is added as
        // null.
        List toObjArray = new ArrayList();
        for (int i = 0; i < fromObjArray.size(); i++) {
            Object fromObj = fromObjArray.get(i);
            toObjArray.add(castObj(fromObj, toClass));
        }
        return toObjArray;
    }

    /**
     * 将父类对象转成子类属性
     * 
     * @param fromObj
     * @param toClass
     *            子Class Class
     * @return
     */
    private static Object castObj(Object fromObj, Class toClass) {
        try {
            // Needs an accessible no-arg constructor; otherwise the trace is printed and null is
            // returned.
            return castObj(fromObj, toClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * fromObj 转成 toObj
     * 
     * @param fromObj
     *            保存已经存在值的属性
     * @param toObj
     * @return
     */
    public static Object castObj(Object fromObj, Object toObj) {
        // getDeclaredFields returns only fields declared by each object's own class, so inherited
        // fields are not copied.
        Field[] fromFields = fromObj.getClass().getDeclaredFields();
        Field[] toFields = toObj.getClass().getDeclaredFields();
        fromFlag: for (int i = 0; i < fromFields.length; i++) {
            if ("serialVersionUID".equals(fromFields[i].getName())) {
                continue fromFlag;
            }
            fromFields[i].setAccessible(true);
            if ("picPath".equals(fromFields[i].getName())) {
                System.out.println(fromFields[i].getName());
            }
            toFlag: for (int j = 0; j < toFields.length; j++) {
                if ("serialVersionUID".equals(toFields[j].getName())) {
                    continue toFlag;
                }
                try {
                    toFields[j].setAccessible(true);
                    // Every target field that matches is written, and a later source field that
                    // matches the same target overwrites it; for example, "UserName" and
                    // "username" both match a target named "username".
                    if (toFields[j].getName().equals(fieldNameDiff.get(fromFields[i].getName()))
                            || toFields[j].getName().toLowerCase().equals(fromFields[i].getName().toLowerCase())
                            || fromFields[i].getName().equals(toFields[j].getName())) {
                        Class<?> fromType = (Class<?>) fromFields[i].getType();
                        Class<?> toType = (Class<?>) toFields[j].getType();
                        // BigDecimal is copied only into a Long, through longValue, which
                        // truncates 12.9 to 12; any other target type is left unset.
                        if (fromType.equals(BigDecimal.class) && !toType.equals(BigDecimal.class)) {
                            if (toType.equals(Long.class)) {
                                BigDecimal bigDecimal = (BigDecimal) (fromFields[i].get(fromObj));
                                toFields[j].set(toObj, bigDecimal.longValue());
                            }
                        } else if (fromType.equals(Long.class) && !toType.equals(Long.class)
                                && !toType.equals(String.class)) {
                            if (toType.equals(BigDecimal.class)) {
                                BigDecimal bigDecimal = BigDecimal.valueOf(((Long) fromFields[i].get(fromObj))
                                        .longValue());
                                toFields[j].set(toObj, bigDecimal);
                            }
                        } else if (fromType.equals(Long.class) && toType.equals(String.class)) {
                            Long aLong = (Long) fromFields[i].get(fromObj);
                            toFields[j].set(toObj, aLong.toString());
                        } else if (fromType.equals(String.class) && toType.equals(Long.class)) {
                            String sfrom = (String) fromFields[i].get(fromObj);
                            toFields[j].set(toObj, Long.valueOf(sfrom));
                        } else {
                            // A direct set with incompatible types throws
                            // IllegalArgumentException, which is also caught, so that pair is
                            // skipped.
                            toFields[j].set(toObj, fromFields[i].get(fromObj));
                        }
                    }

                } catch (Exception e) {// 不存在，则匹配下一个
                    e.printStackTrace();
                }

            }

        }
        // The same instance that was passed in is returned, now filled with the copied values.
        return toObj;
    }

}
