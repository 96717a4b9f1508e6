// Stand-in for talex.zsw.basecore's CustomActivityOnCrash (library not served): on an uncaught crash, opens the error activity with the details.
package talex.zsw.basecore.crash.caoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

import talex.zsw.basecore.util.ActivityTool;

public final class CustomActivityOnCrash {
    private static final String EXTRA_CONFIG = "talex.zsw.basecore.crash.caoc.EXTRA_CONFIG";
    private static final String EXTRA_STACK_TRACE = "talex.zsw.basecore.crash.caoc.EXTRA_STACK_TRACE";

    private static CaocConfig config = new CaocConfig();

    private CustomActivityOnCrash() {
    }

    static void setConfig(CaocConfig c) {
        config = c;
    }

    /**
     * Sets the uncaught-exception handler: it starts the configured error activity (NEW_TASK|CLEAR_TASK)
     * with the stack trace and the config, finishes the tracked activities and kills this process.
     */
    public static void install(Context context) {
        final Context app = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (config.getErrorActivityClass() == null) {
                if (previous != null) previous.uncaughtException(thread, throwable);
                return;
            }
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            Intent intent = new Intent(app, config.getErrorActivityClass());
            intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
            intent.putExtra(EXTRA_CONFIG, config);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            ActivityTool.AppExit(app);
            Process.killProcess(Process.myPid());
        });
    }

    /** The config the crash handler put in the intent (the installed one when absent). */
    @SuppressWarnings("deprecation")
    public static CaocConfig getConfigFromIntent(Intent intent) {
        CaocConfig c = (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        return c != null ? c : config;
    }

    public static void restartApplication(Activity activity, CaocConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    public static void closeApplication(Activity activity, CaocConfig config) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /** Device and build info, app version and the stack trace, as text. */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        return "App version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "Build: " + Build.FINGERPRINT + "\n\n"
                + "Stack trace:\n" + intent.getStringExtra(EXTRA_STACK_TRACE);
    }
}
