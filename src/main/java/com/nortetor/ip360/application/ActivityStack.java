/*
 * Keeps a process-wide stack of activities so screens can be closed in bulk or by class.
 * pushActivity records each new screen and first prunes destroyed ones, and both finish methods
 * walk the same static list. Callers reach the list through a lazily created singleton.
 */
package com.nortetor.ip360.application;

import android.app.Activity;

import app.util.LogUtil;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activityStack;
    private static ActivityStack instance;

    /**
     * Each construction puts a new empty stack in the static field, replacing whatever earlier
     * instances recorded.
     */
    public ActivityStack() {
        activityStack = new Stack<Activity>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // screens left since the last push are let go
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering.
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }

        activityStack.add(activity);
        LogUtil.logError(activityStack.size() + "" + activity.getLocalClassName());
    }

    public void finishActivitiesOfClass(Class<?> cls) {
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            LogUtil.logError(activityStack.size() + "" + activity.getClass().getName());
            // Matching is by exact class name, so subclasses of cls are not finished; each match
            // is removed through the iterator before finish is called.
            if (activity.getClass().getName().equals((cls).getName())) {
                it.remove();
                activity.finish();
                LogUtil.logError(activityStack.size() + "" + activity.getLocalClassName());
            }
        }
    }


    public void finishAllActivities() {
        LogUtil.logError(activityStack.size() + "");
        int i = 0;
        // The size is read once, which holds because finish does not shrink the list and clear
        // runs only after the loop.
        for (int size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                LogUtil.logError(activityStack.size() + "" + activityStack.get(i).getClass().getName());
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

}
