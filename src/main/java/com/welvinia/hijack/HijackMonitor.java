/*
 * Warns the user with a toast when the app's window loses focus or its activity pauses and the
 * user has not come back within one second. A single shared instance keeps one CheckTask per
 * Context, and init must run for a Context before resume, checkRisk, check or ignoreCheck;
 * otherwise those calls log a warning and return false. checkRisk(false) and check move the task's
 * state through nextState and post the task on a Handler. resume and checkRisk(true) cancel
 * pending checks and any toast already shown. Every entry point and the task's run method lock the
 * same instance, so state changes never interleave with a check that is firing. A pause check
 * warns only when the screen is on, the home screen is not in front, and the foreground package is
 * neither a system app nor listed by WhitelistConfig.
 */
package com.welvinia.hijack;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import com.welvinia.ah.sphelper.SpHelper;
import com.welvinia.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 窗口劫持监测
 *
 */
public class HijackMonitor
{
    /**
     * Holds the per-Context state and is also the Runnable posted to the handler; because the same
     * object is passed to removeCallbacks, resume and focus events can cancel exactly this pending
     * check.
     */
    protected class CheckTask implements Runnable
    {
        private Context context;
        /**
         * One of the STATE_ constants, changed only through nextState or set to STATE_ALARM by
         * run.
         */
        private int state;
        /**
         * Set to STATE_FOCUS_CHECK when a focus check is posted and to STATE_RESUME when a pause
         * check is posted; run compares it with state to tell which check fired.
         */
        private int phase;
        /**
         * A bitmask of IGNORE_FOCUS and IGNORE_PAUSE; ignoreCheck sets the focus bit and
         * checkRisk(true) may clear it.
         */
        private int ignoreFlags;
        /**
         * The last warning shown, kept so that resume or a regained focus can cancel it.
         */
        private Toast toast;
        /**
         * True after resume and false again once focus is lost; checkRisk uses it to tell whether
         * focus came back with or without a resume in between.
         */
        private boolean hasResumed;

        private CheckTask(Context context, int state, int flags, boolean hasResumed)
        {
            this.context = context;
            this.state = state;
            this.ignoreFlags = flags;
            this.hasResumed = hasResumed;
        }

        private boolean isFocusCheck()
        {
            return state == STATE_FOCUS_CHECK;
        }

        private boolean isActivityCheck()
        {
            return state == STATE_ACTIVITY_CHECK;
        }

        /**
         * Falls back to the default label when the package lookup fails; otherwise it resolves the
         * application's label resource through the context's resources.
         */
        private synchronized String getAppName()
        {
            String appName = "应用";
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                appName = context.getResources().getString(labelRes);
            } catch (PackageManager.NameNotFoundException ignored) {
                Logger.exception(ignored);
            }
            return appName;
        }

        public void run()
        {
            // Uses the same monitor as the synchronized doX methods, so a resume or focus event
            // cannot change state halfway through this check.
            synchronized (instance) {
                // A focus check fires on state alone, while a pause check also asks shouldHijack;
                // for example, ACTIVITY_CHECK with phase RESUME while the home screen is in front
                // shows nothing and leaves state unchanged.
                if ((state == STATE_FOCUS_CHECK && phase == STATE_FOCUS_CHECK) || (state == STATE_ACTIVITY_CHECK && phase == STATE_RESUME && shouldHijack(context))) {
                    // When the stored "system"/"disable" flag is true, no warning is shown and
                    // state is left as it is.
                    if (!SpHelper.getBoolean("system", "disable")) {
                        Logger.warn("warning: " + Thread.currentThread().getName());
                        // ALARM blocks new checks, because nextState starts a focus or pause check
                        // only from RESUME or FOCUS_CHECK; a resume or regained focus returns the
                        // task to RESUME.
                        state = STATE_ALARM;
                        toast = Toast.makeText(context, getAppName() + "进入后台运行", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Created eagerly. Its constructor's no-argument Handler binds to the Looper of the thread
     * that initializes this class, so that thread must have a Looper, and every posted check runs
     * on it.
     */
    private static final HijackMonitor instance = new HijackMonitor();

    /**
     * How long focus loss or a pause may last before the posted check runs.
     */
    private static final long CHECK_DELAY_MILLIS = 1000L;

    /**
     * Bits in CheckTask.ignoreFlags; IGNORE_NONE means neither check is suppressed.
     */
    private static final int IGNORE_FOCUS = 0x1;
    private static final int IGNORE_PAUSE = 0x2;
    private static final int IGNORE_NONE = 0x0;

    /**
     * Events 0 to 4 drive nextState; events 5 to 8 drive updateIgnoreFlags, and each method logs
     * an error for the other group.
     */
    private static final int EVENT_RESUME = 0x0;
    private static final int EVENT_FOCUS_GAINED = 0x1;
    private static final int EVENT_FOCUS_CHECK = 0x2;
    private static final int EVENT_PAUSE_CHECK = 0x3;
    private static final int EVENT_ALARM = 0x4;
    private static final int EVENT_IGNORE_FOCUS = 0x5;
    private static final int EVENT_IGNORE_PAUSE = 0x6;
    private static final int EVENT_CANCEL_FOCUS_IGNORE = 0x7;
    private static final int EVENT_CANCEL_PAUSE_IGNORE = 0x8;


    /**
     * Per-task states: RESUME is idle, the two CHECK states have a delayed check pending, and
     * ALARM means a warning was shown.
     */
    private static final int STATE_RESUME = 0x0;
    private static final int STATE_FOCUS_CHECK = 0x1;
    private static final int STATE_ACTIVITY_CHECK = 0x2;
    private static final int STATE_ALARM = 0x3;

    /**
     * Rebuilt by loadWhitelist on every pause check that reaches that step.
     */
    private HashSet<String> whitePackages;
    /**
     * Keyed by the Context passed to init; destroy removes the entry.
     */
    private ConcurrentHashMap<Context, CheckTask> tasks;
    private Handler handler;

    /**
     * Sets or clears one bit; for example, flags 3 with EVENT_CANCEL_FOCUS_IGNORE gives 3 & ~1 =
     * 2, leaving only IGNORE_PAUSE.
     */
    private static int updateIgnoreFlags(int event, int flags)
    {
        switch (event) {
            case EVENT_IGNORE_FOCUS:
                flags = flags | IGNORE_FOCUS;
                break;
            case EVENT_IGNORE_PAUSE:
                flags = flags | IGNORE_PAUSE;
                break;
            case EVENT_CANCEL_FOCUS_IGNORE:
                flags = flags & (~IGNORE_FOCUS);
                break;
            case EVENT_CANCEL_PAUSE_IGNORE:
                flags = flags & (~IGNORE_PAUSE);
                break;
            default:
                Logger.error("illegal event");
                break;
        }
        return flags;
    }

    /**
     * Returns the state unchanged whenever a transition does not apply; for example, state RESUME
     * with flags 1 and EVENT_FOCUS_CHECK stays RESUME, because the focus check is ignored.
     */
    private static int nextState(int event, int state, int flags)
    {
        int next = state;
        switch (event) {
            case EVENT_RESUME:
            case EVENT_FOCUS_GAINED:
                next = STATE_RESUME;
                break;
            case EVENT_FOCUS_CHECK:
                // A focus loss starts a check only from the idle state, so repeated losses do not
                // restart a check that is already pending.
                if (state == STATE_RESUME && ((flags & IGNORE_FOCUS) != IGNORE_FOCUS)) {
                    next = STATE_FOCUS_CHECK;
                }
                break;
            case EVENT_PAUSE_CHECK:
                // A pause may take over a pending focus check, but not an ACTIVITY_CHECK or an
                // ALARM.
                if ((state == STATE_RESUME || state == STATE_FOCUS_CHECK) && ((flags & IGNORE_PAUSE) != IGNORE_PAUSE)) {
                    next = STATE_ACTIVITY_CHECK;
                }
                break;
            case EVENT_ALARM:
                if (state == STATE_FOCUS_CHECK || state == STATE_ACTIVITY_CHECK) {
                    next = STATE_ALARM;
                }
                break;
            default:
                Logger.error("illegal event");
                break;

        }
        return next;
    }

    private String stateName(int state)
    {
        StringBuilder stateName = new StringBuilder();
        switch (state) {
            case STATE_RESUME:
                stateName.append("resume");
                break;
            case STATE_FOCUS_CHECK:
                stateName.append("focus_check");
                break;
            case STATE_ACTIVITY_CHECK:
                stateName.append("pause_check");
                break;
            case STATE_ALARM:
                stateName.append("alarm");
                break;
            default:
                break;
        }
        return stateName.toString();
    }

    /**
     * With both bits set, the two names are joined with no separator.
     */
    private String ignoreName(int ignoreFlags)
    {
        if (ignoreFlags == IGNORE_NONE)
            return "none";

        StringBuilder ignoreName = new StringBuilder();
        if ((ignoreFlags & IGNORE_FOCUS) == IGNORE_FOCUS)
            ignoreName.append("ignore_focus");
        if ((ignoreFlags & IGNORE_PAUSE) == IGNORE_PAUSE)
            ignoreName.append("ignore_pause");
        return ignoreName.toString();
    }

    private HijackMonitor()
    {
        tasks = new ConcurrentHashMap<>();
        handler = new Handler();
        whitePackages = new HashSet<>();
    }

    public static void init(Context context)
    {
        instance.doInit(context);
    }

    public static void destroy(Context context)
    {
        instance.doDestroy(context);
    }

    public static void ignoreCheck(Context context, int type)
    {
        instance.doIgnoreCheck(context, type);
    }

    public static void check(Context context)
    {
        instance.doCheck(context);
    }

    public static void resume(Context context)
    {
        instance.doResume(context);
    }

    public static void checkRisk(Context context, boolean hasFocus)
    {
        instance.doCheckRisk(context, hasFocus);
    }

    /**
     * Only IGNORE_FOCUS (1) is accepted; any other type, including IGNORE_PAUSE, logs a warning
     * and returns false.
     */
    private synchronized boolean doIgnoreCheck(Context context, int type)
    {
        boolean ret = false;
        if (context == null) {
            Logger.warn("failed to ignore, invalid context");
        } else if (type != IGNORE_FOCUS) {
            Logger.warn("failed to ignore, unsupported type");
        } else {
            CheckTask task = tasks.get(context);
            if (task == null) {
                Logger.warn("failed to ignore, not find task");
            } else {
                // Setting the bit affects only the next focus loss, since a focus check that is
                // already posted is not removed here.
                int flags = updateIgnoreFlags(EVENT_IGNORE_FOCUS, task.ignoreFlags);
                if (flags != task.ignoreFlags) {
                    task.ignoreFlags = flags;
                    tasks.put(context, task);
                }
                ret = true;
                Logger.debug("[ignoreCheck] hasResume " + task.hasResumed);
                Logger.debug("[ignoreCheck] ignore " + ignoreName(task.ignoreFlags));
                Logger.debug("[ignoreCheck] state " + stateName(task.state));
            }
        }
        return ret;
    }

    private synchronized boolean doCheckRisk(Context context, boolean hasFocus)
    {
        boolean ret = false;
        if (context == null) {
            Logger.warn("failed to check, invalid context");
        } else {
            CheckTask task = tasks.get(context);
            if (task == null) {
                Logger.warn("failed to check, not find task");
            } else {
                if (hasFocus) {
                    // Only a pending focus check is removed. A pending pause check stays queued,
                    // but once state becomes RESUME below, its run matches neither condition and
                    // does nothing.
                    if (task.isFocusCheck()) {
                        handler.removeCallbacks(task);
                    }
                    if (task.toast != null) {
                        task.toast.cancel();
                        task.toast = null;
                    }
                    // If focus returns without a resume since it was lost, the focus ignore is
                    // used up and cleared; if a resume happened in between, the bit is kept.
                    if (!task.hasResumed) {
                        int flags = updateIgnoreFlags(EVENT_CANCEL_FOCUS_IGNORE, task.ignoreFlags);
                        Logger.debug("task from " + ignoreName(task.ignoreFlags) + " to " + ignoreName(flags));
                        if (flags != task.ignoreFlags) {
                            task.ignoreFlags = flags;
                        }
                    }
                } else {
                    // Marks the start of a focus-loss period; only doResume sets this back to
                    // true.
                    task.hasResumed = false;
                }


                // Focus gained always leads to RESUME. Focus lost from RESUME with flags 0 leads
                // to FOCUS_CHECK, which posts the task below.
                int state = nextState(hasFocus? EVENT_FOCUS_GAINED : EVENT_FOCUS_CHECK, task.state, task.ignoreFlags);
                if (state != task.state) {
                    task.state = state;
                    if (task.state == STATE_FOCUS_CHECK) {
                        task.phase = STATE_FOCUS_CHECK;
                        // The task is posted only on the transition into FOCUS_CHECK, so it is
                        // never queued twice.
                        handler.postDelayed(task, CHECK_DELAY_MILLIS);
                        Logger.debug("window hijacking check");
                    }
                }
                tasks.put(context, task);
                ret = true;
                Logger.debug("[checkRisk] hasResume " + task.hasResumed);
                Logger.debug("[checkRisk] ignore " + ignoreName(task.ignoreFlags));
                Logger.debug("[checkRisk] state " + stateName(task.state));
            }
        }
        return ret;
    }

    private synchronized void doDestroy(Context context)
    {
        if (context == null) {
            Logger.warn("failed to destroy, invalid context");
        } else {
            tasks.remove(context);
        }
    }

    private synchronized boolean doInit(Context context)
    {
        boolean ret = false;
        if (context == null) {
            Logger.warn("failed to init, invalid context");
        } else {
            CheckTask task = new CheckTask(context, STATE_RESUME, IGNORE_NONE, false);
            tasks.put(context, task);
            ret = true;
        }
        return ret;
    }

    private synchronized boolean doResume(Context context)
    {
        boolean ret = false;
        if (context == null) {
            Logger.warn("failed to resume, invalid context");
        } else {
            CheckTask task = tasks.get(context);
            if (task == null) {
                Logger.warn("failed to resume, not find task");
            } else {
                if (task.toast != null) {
                    task.toast.cancel();
                    task.toast = null;
                }
                // Removes whichever check is pending, focus or pause.
                handler.removeCallbacks(task);
                // EVENT_RESUME maps every state to RESUME, including ALARM.
                int state = nextState(EVENT_RESUME, task.state, task.ignoreFlags);
                if (state != task.state) {
                    task.state = state;
                }
                task.hasResumed = true;
                tasks.put(context, task);
                ret = true;
                Logger.debug("[checkResume] hasResume " + task.hasResumed);
                Logger.debug("[checkResume] ignore " + ignoreName(task.ignoreFlags));
                Logger.debug("[checkResume] state " + stateName(task.state));
            }
        }
        return ret;
    }

    private synchronized boolean doCheck(Context context)
    {
        boolean ret = false;
         if (context == null) {
            Logger.warn("failed to check, invalid context");
        } else {
            CheckTask task = tasks.get(context);
            if (task == null) {
                Logger.warn("failed to check, not find task");
            } else {
                // The pause check replaces a pending focus check, so the focus check is cancelled
                // before the state moves.
                if (task.isFocusCheck()) {
                    handler.removeCallbacks(task);
                }
                // For example, RESUME or FOCUS_CHECK with flags 0 becomes ACTIVITY_CHECK; with the
                // IGNORE_PAUSE bit set, the state does not change and nothing is posted.
                int state = nextState(EVENT_PAUSE_CHECK, task.state, task.ignoreFlags);
                if (state != task.state) {
                    task.state = state;
                    tasks.put(context, task);
                    if (task.isActivityCheck()) {
                        task.phase = STATE_RESUME;
                        // With the screen off, the state still becomes ACTIVITY_CHECK but no check
                        // is posted, so the task waits for a resume or a regained focus.
                        if (!isScreenOff(context)) {
                            handler.postDelayed(task, CHECK_DELAY_MILLIS);
                            Logger.debug("activity hijacking check");
                        }
                    }
                }
                ret = true;
                Logger.debug("[checkRisk] hasResume " + task.hasResumed);
                Logger.debug("[checkRisk] ignore " + ignoreName(task.ignoreFlags));
                Logger.debug("[checkRisk] state " + stateName(task.state));
            }
        }
        return ret;
    }

    /**
     * Returns the name of the first foreground-importance process whose hidden processState equals
     * the top value, or null if none matches.
     */
    private static String getForegroundProcess(Context context)
    {
        String process = null;
        Field processStateField = null;

        try {
            // If this field cannot be found, processStateField stays null; getInt then throws the
            // NullPointerException caught below, so no process matches and null is returned.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            processStateField.setAccessible(true);
        } catch (NoSuchFieldException ignored) {
            Logger.exception(ignored);
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
        // ActivityManager.RunningAppProcessInfo.PROCESS_STATE_TOP = 2
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer processState = null;
                try {
                    processState = processStateField.getInt(info);
                } catch (IllegalAccessException | NullPointerException e) {
                    Logger.exception(e);
                }
                if (processState != null && processState == 2) {
                    runningAppProcessInfo = info;
                    break;
                }
            }
        }

        if (runningAppProcessInfo != null) {
            process = runningAppProcessInfo.processName;
        }
        return process;
    }

    /**
     * Returns a package name or process name, or null, for shouldHijack and isOnDesktop to compare
     * with package lists.
     */
    private static String getTopPackage(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Before Lollipop it uses the package of the top activity in the most recent task; from
        // Lollipop on it uses the foreground process name instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
            return taskInfo.topActivity.getPackageName();
        } else {
            return getForegroundProcess(context);
        }
    }

    private static boolean isScreenOff(Context context)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isScreenOn();
    }

    /**
     * Lists the package of every activity that answers the main home intent, meaning the installed
     * launchers.
     */
    private static List<String> getHomePackages(Context context)
    {
        List<String> packages = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                packages.add(resolveInfo.activityInfo.packageName);
            }
        }
        return packages;
    }

    /**
     * True when the foreground package is one of the launcher packages.
     */
    private static boolean isOnDesktop(Context context)
    {
        String topPackage = getTopPackage(context);
        List<String> homePackages = getHomePackages(context);
        return homePackages.contains(topPackage);
    }

    /**
     * Clears the set and refills it, so it always reflects the currently installed system apps
     * plus the configured list.
     */
    private void loadWhitelist(Context context)
    {
        whitePackages.clear();
        PackageManager packageManager = context.getPackageManager();
        // Packages carrying FLAG_SYSTEM are all whitelisted.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    whitePackages.add(packageInfo.packageName);
                }
            }
        }
        String[] whitelist = WhitelistConfig.getWhitelist();
        if (whitelist != null) {
            for (String pkg : whitelist) {
                whitePackages.add(pkg);
            }
        }
    }

    /**
     * Decides whether a pause check should warn. Screen off or a launcher in front means no
     * warning; otherwise the whitelist is reloaded and compared with the foreground package.
     */
    private synchronized boolean shouldHijack(Context context)
    {
        if (isScreenOff(context)) {
            Logger.debug("锁屏");
            return false;
        }
        if (isOnDesktop(context)) {
            Logger.debug("桌面应用");
            return false;
        }
        loadWhitelist(context);
        String topPackage = getTopPackage(context);
        // An unknown foreground package counts as a risk, so the warning is shown.
        if (topPackage == null) {
            Logger.debug("当前应用为空");
            return true;
        }
        Logger.debug("当前应用为" + topPackage);
        return !whitePackages.contains(topPackage);
    }
}
