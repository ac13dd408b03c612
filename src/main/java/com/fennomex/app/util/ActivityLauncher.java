/*
 * Starts an activity by class and then applies a transition by calling one of AnimationHost's two
 * methods through reflection, picking the method by name and passing the context as its Activity
 * argument.
 */
package com.fennomex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public class ActivityLauncher {

    /**
     * 通过反射执行进栈或出栈动画
     * @param activity
     * @param type 1 进栈动画，其他为出栈动画
     */
    public static void runStackAnimation(Context activity , int type){
        String methodName = "stackAnimation";
        // Any type other than 1, such as 0 or 2, selects the back transition.
        if(type != 1){
            methodName = "stackBackAnimation";
        }

        AnimationHost animationHost = new AnimationHost();
        try {
            Method method = animationHost.getClass().getMethod(methodName,Activity.class);
            // If the context is not an Activity, invoke throws, the exception is only printed, and
            // no transition is applied.
            method.invoke(animationHost , activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityWithAnimation(Context mContext, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        mContext.startActivity(intent);
        runStackAnimation(mContext , 1);
    }
}
