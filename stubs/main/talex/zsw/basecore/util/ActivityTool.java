// Stand-in for talex.zsw.basecore's ActivityTool (library not served): a stack of the live activities.
package talex.zsw.basecore.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public final class ActivityTool {
    private static final Stack<Activity> activityStack = new Stack<>();

    private ActivityTool() {
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The last added activity, or null when none is alive. */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes every activity on the stack. */
    public static void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
