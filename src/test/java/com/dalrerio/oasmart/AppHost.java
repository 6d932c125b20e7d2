package com.dalrerio.oasmart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app in Robolectric as a user would (the Application, then the launcher activity or the
 * screen named by -Dscreen), runs the main looper while replies arrive, follows the screens it opens, and prints
 * what is on screen. Not a test: run it with `mvn test -Dtest=AppHost [-Dscreen=CLASS] [-Dsteps=STEP,...]
 * [-Dseconds=N] [-Dlocation=LAT,LNG,ADDRESS]`. The steps run in order, each on the screen on top at that moment:
 * `ID=TEXT` types into the view with that id name (or the text field inside it), `ID#N` taps the N-th item of the
 * list, grid or recycler with that id, `ID+N` taps the N-th shown clickable view inside the view with that id (from 0:
 * a title bar's buttons), a step ending in `~` long-presses that id or text, `back` presses back, and any other step taps the view with that id name, or else the nearest clickable view
 * holding that text on the screen or in its open dialog. After each step the host waits -Dseconds (3 by default)
 * while replies arrive and screens open. The device's media store holds two pictures, a video and two documents;
 * with -Dlocation the device has that location fix, delivered each second, and the geocoder answers that address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDevice.HostGeocoder.class, qualifiers = "w411dp-h891dp")
public class AppHost {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        int seconds = Integer.parseInt(System.getProperty("seconds", "3"));
        Context app = RuntimeEnvironment.getApplication();
        // what a phone offers its apps: external storage mounted, and the permissions the app asks for, as a user allows them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HostDevice.seedMediaStore(app);
        if (screen != null) {
            // a screen behind the splash starts where the app stands once the splash is through: its network set up
            RetrofitManager.initRetrofit(app, AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH,
                    new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
        }
        open(new ShadowActivity.IntentForResult(new Intent(app, Class.forName(screen != null ? screen
                : AppStartActivity.class.getName())), -1, null));
        settle(seconds);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            perform(top(), step);
            settle(seconds);
        }
    }

    private void perform(Activity activity, String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        int equals = step.indexOf('=');
        int hash = step.lastIndexOf('#');
        if (step.endsWith("~") && step.length() > 1) {
            // a long press on the view with that id, or on the text shown
            String target = step.substring(0, step.length() - 1);
            hold(view(activity, target) != null ? view(activity, target) : shownText(activity, target));
        } else if (step.equals("back")) {
            if (dialogShown) dialog.onBackPressed();
            else activity.onBackPressed();
        } else if (equals > 0 && field(view(activity, step.substring(0, equals))) != null) {
            field(view(activity, step.substring(0, equals))).setText(step.substring(equals + 1));
        } else if (step.matches(".+\\+\\d+") && view(activity, step.substring(0, step.lastIndexOf('+'))) != null) {
            List<View> clickables = new ArrayList<>();
            clickables(view(activity, step.substring(0, step.lastIndexOf('+'))), clickables);
            clickables.get(Integer.parseInt(step.substring(step.lastIndexOf('+') + 1))).performClick();
        } else if (hash > 0 && view(activity, step.substring(0, hash)) != null) {
            item(view(activity, step.substring(0, hash)), Integer.parseInt(step.substring(hash + 1)));
        } else if (view(activity, step) != null) {
            tap(view(activity, step));
        } else {
            tap(shownText(activity, step));
        }
    }

    /** The shown clickable views inside this one, in order (a title bar's action buttons, which have no id nor text). */
    private static void clickables(View view, List<View> found) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.isShown() && (child.isClickable() || child.hasOnClickListeners())) found.add(child);
            clickables(child, found);
        }
    }

    /** The view showing this text on the screen or in the window opened over it (the top one). */
    private static View shownText(Activity activity, String text) {
        View shown = null;
        for (View root : roots(activity)) {
            View found = withText(root, text);
            if (found != null) shown = found;
        }
        if (shown == null) throw new AssertionError("nothing on screen named or showing " + text);
        return shown;
    }

    /** The view to type into: a text view, or the first text field inside a view (a search box). */
    private static TextView field(View view) {
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inside = field(((ViewGroup) view).getChildAt(i));
            if (inside instanceof EditText) return inside;
        }
        return null;
    }

    /** Taps the nearest clickable view holding this one, or the list item holding it. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // a view that answers touches alone (a draggable badge): a finger's down and up on it, through its window
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Long-presses the nearest view holding this one that answers a long press, or the list item holding it. */
    private static void hold(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable()) {
                v.performLongClick();
                return;
            }
            if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing there answers a long press");
    }

    private static void item(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // items are counted as a user sees them, after a list's header rows
            position += list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
            View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (child == null) {
                // a row outside the part the host lays out: the adapter's view, as a user scrolling to it gets
                child = adapterView.getAdapter().getView(position, null, adapterView);
            }
            adapterView.performItemClick(child, position, adapterView.getItemIdAtPosition(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new AssertionError("no item " + position + " in the list");
            tap(holder.itemView);
        } else if (list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0) {
            // a view holding its list (a refresh layout): the first list inside it
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View child = ((ViewGroup) list).getChildAt(i);
                if (child instanceof AdapterView || child instanceof RecyclerView || i == ((ViewGroup) list).getChildCount() - 1) {
                    item(child, position);
                    return;
                }
            }
        } else {
            throw new AssertionError("not a list: " + list);
        }
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = withText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** Runs the main looper while replies arrive, following the screens that open and close. */
    private void settle(int seconds) throws Exception {
        String[] location = System.getProperty("location", "").split(",", 3);
        for (int i = 0; i < seconds * 10; i++) {
            if (location.length == 3 && i % 10 == 0) {
                HostDevice.locate(RuntimeEnvironment.getApplication(), Double.parseDouble(location[0]),
                        Double.parseDouble(location[1]), location[2]);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                print(top());
                open(started != null ? started : new ShadowActivity.IntentForResult(next, -1, null));
            }
            for (int s = screens.size() - 1; s >= 0 && screens.size() > 1; s--) {
                Activity closing = screens.get(s).get();
                if (closing.isFinishing()) {
                    // as on a phone: the closing screen pauses, its caller gets the result and comes back to the
                    // foreground, then the closing screen stops and goes (one below the top was stopped already)
                    boolean onTop = s == screens.size() - 1;
                    ActivityController<? extends Activity> closed = screens.remove(s);
                    if (onTop) closed.pause();
                    ShadowActivity.IntentForResult start = starts.remove(s);
                    Activity caller = screens.get(Math.max(s - 1, 0)).get();
                    System.out.println("== closed " + closing.getClass().getName());
                    if (s > 0 && start.requestCode >= 0) {
                        shadowOf(caller).receiveResult(start.intent, shadowOf(closing).getResultCode(),
                                shadowOf(closing).getResultIntent());
                    }
                    if (onTop && s > 0) screens.get(s - 1).restart().resume();
                    (onTop ? closed.stop() : closed).destroy();
                }
            }
        }
        print(top());
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void open(ShadowActivity.IntentForResult start) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== opening " + type.getName());
        // the screen below leaves the foreground
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        screens.add(Robolectric.buildActivity(type, start.intent).setup());
        starts.add(start);
    }

    private static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View found = null;
        for (View root : id == 0 ? new ArrayList<View>() : roots(activity)) {
            View view = shown(root, id);
            if (view != null) found = view;
        }
        return found;
    }

    /** The shown view with this id (a hidden fragment may hold another). */
    private static View shown(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = shown(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    /** The screen's window and the windows opened over it (dialogs, pop-ups), the top one last. */
    @SuppressWarnings("unchecked")
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            int decor = all.indexOf(activity.getWindow().getDecorView());
            for (int i = 0; i < all.size(); i++) {
                // the windows opened after the screen's own, and those it opened before it showed (in its onCreate)
                Context context = all.get(i).getContext();
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (i >= decor || context == activity) roots.add(all.get(i));
            }
        } catch (ReflectiveOperationException e) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    private static void print(Activity activity) {
        System.out.println("== on screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (View root : roots(activity)) printTexts(root, "   ", false);
        if (ShadowToast.shownToastCount() > 0 && ServerRule.toastText() != null) {
            System.out.println("   toast: " + ServerRule.toastText());
        } else if (ShadowToast.shownToastCount() > 0 && ShadowToast.getLatestToast().getView() != null) {
            // a toast with a view of its own (utilcode's ToastUtils): its view is never attached, so shown or not
            printTexts(ShadowToast.getLatestToast().getView(), "   toast: ", true);
        }
        ShadowToast.reset();
    }

    private static void printTexts(View view, String indent, boolean detached) {
        if (!detached && !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent, detached);
        }
    }
}
