/*
 * Calls noteStateNotSaved() on an activity's private mFragments object by reflection. The first
 * call looks up the field and the method and caches both. Later calls reuse the cached fragment
 * manager and ignore the activity passed in. Exceptions during lookup or invocation are caught and
 * printed.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过反射调用 Activity 中 mFragments 对象的 noteStateNotSaved() 方法
 *
 * API 11 以下不处理
 */
public class FragmentNoteStateNotSaveManager {

    /**
     * 向上查找时停在的 Activity 类名
     */
    private String[] mClassNames = {"Activity", "FragmentActivity"};

    /**
     * mFragments 对象的 noteStateNotSaved() 方法
     */
    private Method noteStateMethod;

    /**
     * 之前获取到的 mFragments 对象
     */
    private Object fragmentManager;

    /**
     * 查找某个类中声明的某个变量，并设置可以访问
     *
     * @param objClass
     *            某个类
     * @param fieldName
     *            变量名称
     * @return Field变量
     * @throws NoSuchFieldException
     */
    private Field findField(Class<?> objClass, String fieldName) throws NoSuchFieldException {
        // Searches only the given class's own declared fields. A missing name throws
        // NoSuchFieldException, which the caller's catch handles.
        if (objClass == null) {
            throw new NoSuchFieldException();
        }

        try {
            Field field = objClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } finally {
            objClass = objClass.getSuperclass();
        }
    }

    /**
     * 调用 mFragments 对象的 noteStateNotSaved() 方法
     *
     * @param obj
     *            Activity 或 FragmentActivity 的子类实例
     */
    public void invokeFragmentManagerNoteStateNotSaved(Object obj) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            // Both cached values are needed. If the method lookup found nothing earlier, the whole
            // lookup runs again.
            if (noteStateMethod != null && fragmentManager != null) {
                noteStateMethod.invoke(fragmentManager);
                return;
            }

            Class<?> cls = obj.getClass();
            // The walk starts at the superclass, so obj's own class is never tested. For example,
            // an activity extending FragmentActivity stops at FragmentActivity. If neither name is
            // found, cls becomes null and the resulting NullPointerException lands in the catch.
            do {
                cls = cls.getSuperclass();
            } while (!(mClassNames[0].equals(cls.getSimpleName()) || mClassNames[1].equals(cls.getSimpleName())));

            Field fragmentMgrField = findField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentManager = fragmentMgrField.get(obj);
                noteStateMethod = findMethod(fragmentManager, "noteStateNotSaved");
                if (noteStateMethod != null) {
                    noteStateMethod.invoke(fragmentManager);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 沿父类向上查找obj类中名称为methodName的方法
     *
     * @param obj
     *            要查找的对象
     * @param methodName
     *            方法名称
     * @param parameterTypes
     *            参数类型
     * @return 找到的方法，找不到时为 null
     */
    @SuppressWarnings("rawtypes")
    private Method findMethod(Object obj, String methodName, Class... parameterTypes) {
        // Object itself is never searched. With no parameter types given, only a no-argument
        // method matches.
        Class<?> cls = obj.getClass();
        while (cls != Object.class) {
            try {
                Method method = cls.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }
}
