/*
 * Drives the whole app under Robolectric from system properties: start prepares the device, may
 * log in, opens the first screen with its extras, then performs each step and settles. perform
 * reads a step's suffix or separator, finds the view through view, hinted or shownText, and acts
 * through type, touch, swipe or item, all of which pass reachable and window as a finger would.
 * settle advances the main looper in 100 ms ticks, runs services, feeds surfaces, opens started
 * screens and closes finishing ones. screens and starts form one back stack, entry for entry.
 */
package com.dalrerio.oasmart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app in Robolectric as a user would (the Application, then the launcher activity or the
 * screen named by -Dscreen), runs the main looper while replies arrive, follows the screens it opens, and prints
 * what is on screen. Not a test: run it with `mvn test -Dtest=AppHost [-Dscreen=CLASS] [-Dsteps=STEP,...]
 * [-Duser=NAME] [-Dextras=NAME=VALUE,...] [-Dseconds=N] [-Dlocation=LAT,LNG,ADDRESS] [-Dshot=DIR]`; with -Duser the
 * user logs in on the login screen (of the screen's generation) before the named screen opens, which gets the -Dextras as its caller would hand
 * them (NAME=VALUE a string, NAME:int=, NAME:long=, NAME:bool= typed). The steps run in order, each on the screen on top at that
 * moment, as a finger does them: `ID=TEXT` types into the shown text field with that id name (or the one inside it,
 * or else the one showing that hint; `=TEXT` types into the one text field of the top window),
 * `ID#N` touches the N-th row of the list, grid or recycler with that id where it lies (`#N`: of the first list shown), `ID+N` touches the N-th
 * shown clickable view inside the view with that id (from 0: a title bar's buttons), a step ending in `~` holds a
 * touch on that id or text for three seconds, `ID>` swipes across that view from right to left (`ID^` from bottom to top: a
 * list's next rows, and its next page at its end), `ID!` presses the keyboard's action key (search, done) in the text field with that id, `back` presses back, and any other step touches the view with that id
 * name, or else the one showing that text, at its centre. A touch goes through the top window (an open dialog takes
 * it); a view not shown, of no size, off the screen once scrolled to, or under another window fails the step.
 * After each step the host waits -Dseconds (3 by default) while replies arrive and screens open; with -Dshot each
 * printed screen is drawn to DIR/NN-Screen.png. As a phone does, started services run, a shown TextureView gets its
 * surface (and a SurfaceView's callbacks hear of theirs), the media player plays what it is given, and the gallery, file picker and camera answer an app that asks. The device's media store holds two pictures, a video and two
 * documents, its microphone hears silence; with -Dlocation the device has that location fix, delivered each second,
 * and the geocoder answers that address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostDevice.HostGeocoder.class, HostDevice.HostMediaRecorder.class}, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    // The back stack, bottom screen first; top() is its last entry, and entry i was opened by
    // starts entry i, so both lists grow and shrink together.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    // Kept so that when a screen closes its requestCode tells whether the caller asked for a
    // result: -1 from a plain start, zero or more from startActivityForResult.
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
    // Keyed by full class name, so a service is created on its first start and every later start
    // of that name reaches the same controller.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    // settle scans the windows every 100 ms; remembering each callback by identity tells it of its
    // surface once, even when another callback compares equal to it.
    private final Set<SurfaceHolder.Callback> surfaceCallbacks = Collections.newSetFromMap(new IdentityHashMap<>());
    // Counts pictures taken, giving file names 01-, 02- and so on in printing order.
    private int shots;
    // Gives each onStartCommand a rising startId, 1, 2, 3 and on, across all services.
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        // settle runs ten 100 ms ticks per second, so the default 3 waits 30 ticks after each
        // step.
        int seconds = Integer.parseInt(System.getProperty("seconds", "3"));
        Context app = RuntimeEnvironment.getApplication();
        // what a phone offers its apps: external storage mounted (8 GB free), and the permissions the app asks for, as a user allows them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
        shadowOf((Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HostDevice.seedMediaStore(app);
        HostDevice.silentMicrophone();
        // the device's media player plays whatever it is given: ten seconds of it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        if (screen != null) {
            // a screen behind the splash starts where the app stands once the splash is through: its network set up
            RetrofitManager.initRetrofit(app, AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH,
                    new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
        }
        String user = System.getProperty("user");
        if (screen != null && user != null) {
            // a screen that reads the logged-in user: the user logs in first (any password), as on the login screen
            // of the screen's own generation (the older screens read the older login's user)
            boolean older = screen.startsWith("com.dalrerio.oasmart.activity.") || screen.startsWith("com.dranedor.");
            open(new ShadowActivity.IntentForResult(new Intent(app, older
                    ? com.dalrerio.oasmart.activity.LoginActivity.class : LoginActivity.class), -1, null));
            settle(seconds);
            // A step such as 同意 is touched by its shown text unless an id of that name exists;
            // checked, login and btn_login fall back to shown text the same way.
            for (String step : older ? new String[]{"account_input=" + user, "password_input=123456", "checked", "login"}
                    : new String[]{"同意", "et_username=" + user, "et_password=123456", "checked", "btn_login"}) {
                // No settle runs between these steps, so all of them act on the login screen; only
                // afterwards does settle follow whatever screen the login opens.
                perform(top(), step);
            }
            settle(seconds);
        }
        // A misspelled -Dscreen fails here with ClassNotFoundException before anything opens.
        Intent first = new Intent(app, Class.forName(screen != null ? screen : AppStartActivity.class.getName()));
        for (String extra : System.getProperty("extras", "").split(",")) {
            // NAME=VALUE (a string), NAME:int=VALUE, NAME:long=VALUE or NAME:bool=VALUE, as a caller hands them on
            if (!extra.contains("=")) continue;
            // The name ends at the first '=', so a value may hold '=' but never ',': 'id:long=42'
            // puts the long 42 under 'id', its suffix cut off (5 characters for :long and :bool, 4
            // for :int).
            String name = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
            if (name.endsWith(":int")) first.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
            else if (name.endsWith(":long")) first.putExtra(name.substring(0, name.length() - 5), Long.parseLong(value));
            else if (name.endsWith(":bool")) first.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
            else first.putExtra(name, value);
        }
        // Request code -1, so the first screen's result is never delivered to anyone.
        open(new ShadowActivity.IntentForResult(first, -1, null));
        settle(seconds);
        for (String step : System.getProperty("steps", "").split(",")) {
            // The empty string left by an absent -Dsteps, or by ',,', is skipped.
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            perform(top(), step);
            settle(seconds);
        }
    }

    private void perform(Activity activity, String step) throws InterruptedException {
        // Read before the step; only back uses it, sending the press to a showing dialog rather
        // than to the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        // The first '=' splits the id from the typed text, so the text may itself contain '='; the
        // last '#' splits the id from the row number.
        int equals = step.indexOf('=');
        int hash = step.lastIndexOf('#');
        // Branches are tried in order, and each suffix branch also needs the id before the suffix
        // to resolve; otherwise the step falls through, at last touched as shown text. So 'login'
        // touches the view with id login, or else the one showing 'login', and a lone '~' is
        // touched as text.
        if (step.endsWith("~") && step.length() > 1) {
            // a long press on the view with that id, or on the text shown
            String target = step.substring(0, step.length() - 1);
            touch(view(activity, target) != null ? view(activity, target) : shownText(activity, target), true);
        } else if ((step.endsWith(">") || step.endsWith("^")) && view(activity, step.substring(0, step.length() - 1)) != null) {
            // The same view is passed whichever the suffix; endsWith("^") alone picks the upward
            // swipe.
            swipe(view(activity, step.substring(0, step.length() - 1)), step.endsWith("^"));
        } else if (step.endsWith("!") && view(activity, step.substring(0, step.length() - 1)) != null) {
            // the keyboard's action key (search, done...) pressed in the text field with that id
            TextView field = field(view(activity, step.substring(0, step.length() - 1)));
            reachable(field);
            // Masking imeOptions leaves only the action code, which onEditorAction hands to the
            // field's editor-action listener as the keyboard's action key would.
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else if (step.equals("back")) {
            if (dialogShown) dialog.onBackPressed();
            else activity.onBackPressed();
        } else if (equals > 0 && view(activity, step.substring(0, equals)) != null) {
            // For example, 'et_username=guest' types guest into the shown field with id
            // et_username, or into the first text field inside it.
            type(field(view(activity, step.substring(0, equals))), step.substring(equals + 1));
        } else if (equals > 0 && hinted(activity, step.substring(0, equals)) != null) {
            // Used when no id matches: 'Search=abc' types into the shown field whose hint is
            // exactly 'Search'.
            type(field(hinted(activity, step.substring(0, equals))), step.substring(equals + 1));
        } else if (equals == 0) {
            // a field with neither id nor hint: the one text field of the top window
            type(field(roots(activity).get(roots(activity).size() - 1)), step.substring(1));
        } else if (step.matches(".+\\+\\d+") && view(activity, step.substring(0, step.lastIndexOf('+'))) != null) {
            // Numbered depth-first from 0 among the shown clickable views: 'toolbar+1' touches the
            // second, and an index past the last ends in IndexOutOfBoundsException.
            List<View> clickables = new ArrayList<>();
            clickables(view(activity, step.substring(0, step.lastIndexOf('+'))), clickables);
            touch(clickables.get(Integer.parseInt(step.substring(step.lastIndexOf('+') + 1))), false);
        } else if (hash > 0 && view(activity, step.substring(0, hash)) != null) {
            // Rows count from 0 after any header rows: on a PullToRefreshListView, whose list has
            // one header, 'list#0' touches adapter position 1.
            item(view(activity, step.substring(0, hash)), Integer.parseInt(step.substring(hash + 1)));
        } else if (hash == 0) {
            // a list with no id: the first one shown in the top window
            item(firstList(roots(activity).get(roots(activity).size() - 1)), Integer.parseInt(step.substring(1)));
        } else if (view(activity, step) != null) {
            touch(view(activity, step), false);
        } else {
            // Throws AssertionError when no shown TextView carries exactly this text.
            touch(shownText(activity, step), false);
        }
    }

    /** The shown clickable views inside this one, in order (a title bar's action buttons, which have no id nor text). */
    private static void clickables(View view, List<View> found) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // A view is listed before its descendants; hidden branches are still walked, but
            // isShown is false inside them, so none of their views are listed.
            if (child.isShown() && (child.isClickable() || child.hasOnClickListeners())) found.add(child);
            clickables(child, found);
        }
    }

    /** The view showing this text on the screen or in the window opened over it (the top one). */
    private static View shownText(Activity activity, String text) {
        View shown = null;
        for (View root : roots(activity)) {
            View found = withText(root, text);
            // Later windows overwrite earlier finds, so a dialog's match wins over the screen's;
            // inside one window the first depth-first match is kept.
            if (found != null) shown = found;
        }
        if (shown == null) throw new AssertionError("nothing on screen named or showing " + text);
        return shown;
    }

    /** The view to type into: a text field, or the first text field inside a view (a search box). */
    private TextView field(View view) {
        // A plain TextView is accepted here but rejected later by type, whose onCheckIsTextEditor
        // test fails for labels.
        TextView field = view instanceof TextView ? (TextView) view : editText(view);
        if (field == null) throw new AssertionError("no text field in " + name(view));
        return field;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        EditText found = null;
        // Depth-first, stopping at the first EditText found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = editText(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Types as a user does: only into a field that is shown, of some size, enabled and in the top window. */
    private void type(TextView field, String text) {
        reachable(field);
        if (!field.isEnabled() || !field.onCheckIsTextEditor()) throw new AssertionError("no text can be typed into " + field);
        field.requestFocus();
        // The whole text replaces the field's content at once, so text watchers see one change
        // rather than one per key.
        field.setText(text);
    }

    /**
     * A finger's touch at the centre of the view (held for a long press), through the windows as a phone dispatches it:
     * the view must be shown, of some size, on the screen (scrolled into sight first) and not under another window.
     */
    private void touch(View view, boolean hold) throws InterruptedException {
        int[] at = reachable(view);
        // The point aimed at is the view's centre in screen pixels.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The touch goes to the window holding that point, or to a modal one over it, not to the
        // view directly, so a dialog lying over the view takes it.
        View window = window(x, y);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(touchEvent(window, down, down, MotionEvent.ACTION_DOWN, x, y));
        // a long press is held three seconds (a hold-to-record button records that long), in the device's time and
        // the real one, as the app's threads that record wait in real time
        for (int held = 0; held < (hold ? 3000 : 50); held += 50) {
            // The loop runs once, 50 ms, for a tap and 60 times for a hold, each time sleeping and
            // advancing the main looper by the same amount.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // UP keeps the DOWN's time as its downTime, so both events form one gesture.
        window.dispatchTouchEvent(touchEvent(window, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
        // Views post their click on ACTION_UP; idling runs it and whatever the click posts in
        // turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's swipe from right to left across the view (a pager's next page), or up it, through its window. */
    private void swipe(View view, boolean up) throws InterruptedException {
        int[] at = reachable(view);
        View window = window(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        // Eleven events, a DOWN, nine MOVEs and an UP, 20 ms apart.
        for (int i = 0; i <= 10; i++) {
            // Across, x goes from 0.8 to 0.2 of the width (0.8 - 0.06 × 10) with y in the middle;
            // upward, y goes from 0.8 to 0.2 of the height with x in the middle.
            float x = at[0] + view.getWidth() * (up ? 0.5f : 0.8f - 0.06f * i);
            float y = at[1] + view.getHeight() * (up ? 0.8f - 0.06f * i : 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(touchEvent(window, down, SystemClock.uptimeMillis(), action, x, y));
            // Sleeping and advancing the looper between events spreads the swipe over about 200
            // ms, giving it a speed a pager or list can fling with.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A touch at this point of the screen, in the window's own coordinates. */
    private static MotionEvent touchEvent(View window, long down, long at, int action, float x, float y) {
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        // MotionEvent coordinates are the window's own: a touch at (200, 700) in a window whose
        // origin is (40, 600) becomes (160, 100).
        MotionEvent event = MotionEvent.obtain(down, at, action, x - origin[0], y - origin[1], 0);
        // Marks the event as coming from a touchscreen, the source a finger's events carry.
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    /** The window a touch at this point goes to, as a phone dispatches it: the top one holding the point or modal. */
    private View window(float x, float y) {
        View top = null;
        // Windows come bottom first, so the last one that qualifies is the topmost.
        for (View root : roots(top())) {
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
            // Hidden windows and those flagged not touchable never take touches.
            if (!root.isShown() || (window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            int[] origin = new int[2];
            root.getLocationOnScreen(origin);
            boolean inside = x >= origin[0] && y >= origin[1] && x < origin[0] + root.getWidth() && y < origin[1] + root.getHeight();
            // A window lacking FLAG_NOT_TOUCH_MODAL takes touches even outside its bounds, as a
            // modal dialog does; one with the flag takes only those inside it.
            if (inside || (window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) top = root;
        }
        // Null when no window qualifies.
        return top;
    }

    /** Where the view lies on the screen, once scrolled into sight; fails where a finger can't reach it. */
    private int[] reachable(View view) {
        if (!view.isShown()) throw new AssertionError("not shown: " + name(view));
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError("of no size: " + name(view));
        // as a user scrolls: the scrolling views holding it bring it into sight
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Runs the scrolling and layout that requesting the rectangle posted, before the position
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Only the centre is tested, so a view half off the screen still passes.
        if (x < 0 || y < 0 || x >= screen.widthPixels || y >= screen.heightPixels) {
            throw new AssertionError("off the screen: " + name(view));
        }
        // The centre's window must be the view's own; a dialog or pop-up covering it makes the
        // step fail.
        if (window(x, y) != view.getRootView()) throw new AssertionError("under an open window: " + name(view));
        // The top-left corner on screen, from which callers work out the centre.
        return at;
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " " + ((TextView) view).getText() : "";
        // For messages only: the id's entry name, or the class's simple name when there is no id,
        // followed by any text.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() + text
                : view.getResources().getResourceEntryName(view.getId()) + text;
    }

    /** Touches the N-th row of a list where it lies, scrolled into sight first as a user scrolls to it. */
    private void item(View list, int position) throws InterruptedException {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // items are counted as a user sees them, after a list's header rows
            position += list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
            // getCount includes the header rows, so the shifted position is what is tested.
            if (position >= adapterView.getCount()) throw new AssertionError("no item " + position + " in the list");
            // Children are numbered from the first visible row: with row 5 first visible, position
            // 7 is child 2; a row not laid out is scrolled to and laid out first.
            if (adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()) == null) {
                adapterView.setSelection(position);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View child = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (child == null) throw new AssertionError("item " + position + " is not laid out in the list");
            touch(child, false);
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // A RecyclerView gets no header shift, so the position is the adapter's own.
            recycler.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            // Null when the position is past the end or still not laid out after scrolling.
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new AssertionError("no item " + position + " in the list");
            touch(holder.itemView, false);
        } else if (list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0) {
            // a view holding its list (a refresh layout): the first list inside it
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View child = ((ViewGroup) list).getChildAt(i);
                // The first child that is a list is taken, or else the last child, searched the
                // same way, so a list nested deeper inside a wrapper is still found.
                if (child instanceof AdapterView || child instanceof RecyclerView || i == ((ViewGroup) list).getChildCount() - 1) {
                    item(child, position);
                    return;
                }
            }
        } else {
            // Also reached with null when a '#N' step finds no shown list.
            throw new AssertionError("not a list: " + list);
        }
    }

    private static View firstList(View view) {
        if (!view.isShown()) return null;
        // Depth-first over shown views: the first AdapterView or RecyclerView met, or null when
        // there is none.
        if (view instanceof AdapterView || view instanceof RecyclerView) return view;
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = firstList(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        // The view's text is trimmed before comparing but the step's text isn't; buttons are
        // TextViews and match as well.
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
        // A limit of 3 keeps commas inside the address: '1.5,2.5,A, B' gives the address 'A, B';
        // anything without three parts turns the location off.
        String[] location = System.getProperty("location", "").split(",", 3);
        // Each tick sleeps 100 ms of real time, for the app's own threads and network replies, and
        // advances the main looper by the same.
        for (int i = 0; i < seconds * 10; i++) {
            // Every tenth tick, once a second of the loop, a fresh fix is delivered.
            if (location.length == 3 && i % 10 == 0) {
                HostDevice.locate(RuntimeEnvironment.getApplication(), Double.parseDouble(location[0]),
                        Double.parseDouble(location[1]), location[2]);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Services start and stop here each tick, and work they post runs as the looper
            // advances; MonitorService's first check, posted 60 s ahead, runs only once ticks and
            // touches have moved the clock that far.
            runServices();
            // Windows are checked every tick, so a surface view laid out late still gets its
            // surface.
            for (View root : roots(top())) surfaces(root);
            // Every start appears in the application's queue; a start for a result also appears in
            // the top screen's, which is read so that its request code travels with it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            // An explicit start opens as the new top screen, after the current one is printed.
            if (next != null && next.getComponent() != null) {
                print(top());
                open(started != null ? started : new ShadowActivity.IntentForResult(next, -1, null));
            } else if (next != null && started != null) {
                // another app of the phone asked for a result: its gallery, file picker or camera
                Intent asked = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                Intent answer = asked == null ? null : HostDevice.answer(RuntimeEnvironment.getApplication(), asked);
                System.out.println("== the phone's app for " + (asked == null ? next : asked).getAction()
                        + (answer == null ? " is missing" : " answers " + (answer.getData() != null ? answer.getData() : "a picture")));
                // With no answer, no result is delivered and the asking screen keeps waiting.
                if (answer != null) shadowOf(top()).receiveResult(started.intent, Activity.RESULT_OK, answer);
            }
            // Walked from the top down so removals don't shift entries not yet visited; the last
            // remaining screen is never closed, so top() always has one.
            for (int s = screens.size() - 1; s >= 0 && screens.size() > 1; s--) {
                Activity closing = screens.get(s).get();
                if (closing.isFinishing()) {
                    // as on a phone: the closing screen pauses, its caller gets the result and comes back to the
                    // foreground, then the closing screen stops and goes (one below the top was stopped already)
                    boolean onTop = s == screens.size() - 1;
                    // Only the top screen is resumed; a lower one was already paused and stopped
                    // by open and is not paused again.
                    ActivityController<? extends Activity> closed = screens.remove(s);
                    if (onTop) closed.pause();
                    // Removed at the same index to keep the two lists aligned.
                    ShadowActivity.IntentForResult start = starts.remove(s);
                    // For the bottom screen (s 0) the index stays 0, but then no result is
                    // delivered and nothing resumes.
                    Activity caller = screens.get(Math.max(s - 1, 0)).get();
                    System.out.println("== closed " + closing.getClass().getName());
                    // Only a start with a request code of 0 or more asked for a result.
                    if (s > 0 && start.requestCode >= 0) {
                        shadowOf(caller).receiveResult(start.intent, shadowOf(closing).getResultCode(),
                                shadowOf(closing).getResultIntent());
                    }
                    // The caller restarts and resumes only when the top screen closed; the closed
                    // screen is then stopped if it was on top, and destroyed either way.
                    if (onTop && s > 0) screens.get(s - 1).restart().resume();
                    (onTop ? closed.stop() : closed).destroy();
                }
            }
        }
        // The settled top screen is printed once at the end of every settle.
        print(top());
    }

    /** As a phone does: a started service is created (once) and gets its start; a stopped one is destroyed. */
    private void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every start queued since the last tick; starts with no component are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            // Built with the first intent and created once; every start, the first included, then
            // runs onStartCommand with its own intent and a new startId.
            if (!services.containsKey(name)) {
                System.out.println("== service started " + name);
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
            }
            services.get(name).withIntent(started).startCommand(0, ++serviceStarts);
        }
        // A stop destroys and forgets the controller; stopping a service never started here does
        // nothing.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = stopped.getComponent() == null ? null
                    : services.remove(stopped.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        // A service that called stopSelf is destroyed in the same tick; removing through the
        // iterator keeps the walk over the map valid.
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
            }
        }
    }

    /**
     * A shown TextureView gets its surface, as a phone's compositor gives it, and its listener hears of it; a shown
     * SurfaceView's callbacks hear that its surface was created, at its size.
     */
    private void surfaces(View view) {
        if (!view.isShown()) return;
        // A width above 0 means the view is laid out, so the size reported is its real one.
        if (view instanceof SurfaceView && view.getWidth() > 0) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // Walks a copy, since a callback may add or remove callbacks while it is being told.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (surfaceCallbacks.add(callback)) {
                    callback.surfaceCreated(holder);
                    // Created first, then changed to the view's size, the order the platform
                    // reports them in.
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        }
        // Only a TextureView with a listener and no surface yet; once one is set isAvailable is
        // true, so it never gets a second.
        if (view instanceof TextureView && !((TextureView) view).isAvailable() && view.getWidth() > 0
                && ((TextureView) view).getSurfaceTextureListener() != null) {
            SurfaceTexture surface = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(surface);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    private Activity top() {
        // Valid only once open has run; an empty stack throws.
        return screens.get(screens.size() - 1).get();
    }

    private void open(ShadowActivity.IntentForResult start) throws ClassNotFoundException {
        // The intent must name a component, which settle ensures by opening explicit starts only.
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== opening " + type.getName());
        // the screen below leaves the foreground
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
        // setup() takes the new screen through create, start, resume and visible.
        screens.add(Robolectric.buildActivity(type, start.intent).setup());
        // Recorded at the same index as the screen it opened.
        starts.add(start);
    }

    /** The shown view with this id in the top window holding one; of several, the first that lies across the screen. */
    private static View view(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name, which leaves the window list empty and the
        // result null.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> views = new ArrayList<>();
        for (View root : id == 0 ? new ArrayList<View>() : roots(activity)) {
            List<View> inRoot = new ArrayList<>();
            shown(root, id, inRoot);
            // A later window's matches replace an earlier one's, so the top window holding the id
            // wins.
            if (!inRoot.isEmpty()) views = inRoot;
        }
        for (View view : views) {
            // a pager's pages beside the one shown hold views with the same ids, off the screen
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            float x = at[0] + view.getWidth() / 2f;
            // Only x is tested, since a pager lays its pages side by side.
            if (x >= 0 && x < view.getResources().getDisplayMetrics().widthPixels) return view;
        }
        // When none lies across the screen the first one found is returned, which reachable may
        // then reject as off the screen.
        return views.isEmpty() ? null : views.get(0);
    }

    /** The shown views with this id (a hidden fragment may hold another). */
    private static void shown(View view, int id, List<View> found) {
        // A hidden view cuts off its whole subtree.
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The shown text field with this hint (a field with no id), in the top window holding one. */
    private static View hinted(Activity activity, String hint) {
        View found = null;
        for (View root : roots(activity)) {
            View field = withHint(root, hint);
            // Later windows win, as in the id lookup.
            if (field != null) found = field;
        }
        return found;
    }

    private static View withHint(View view, String hint) {
        if (!view.isShown()) return null;
        // The hint must match exactly, with no trimming.
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.equals(((EditText) view).getHint().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = withHint(((ViewGroup) view).getChildAt(i), hint);
        }
        return found;
    }

    /**
     * The screen's window, then the windows opened over it (dialogs, pop-ups), the top one last. Windows of the
     * screens below are left out: a phone hides them with their screen.
     */
    @SuppressWarnings("unchecked")
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            // mViews lists every window root in the order they were added.
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            // -1 when the screen's window isn't attached; every window without an activity context
            // then counts as opened over it.
            int decor = all.indexOf(activity.getWindow().getDecorView());
            // the screen's own window lies below those opened over it, whenever they were added
            if (decor >= 0) roots.add(all.get(decor));
            for (int i = 0; i < all.size(); i++) {
                if (i == decor) continue;
                // the windows opened after the screen's own, and those it opened before it showed (in its onCreate)
                Context context = all.get(i).getContext();
                // Unwrapping stops at an Activity or at a context that wraps nothing further, so a
                // dialog's themed wrapper around the screen unwraps to the screen.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // Windows of this screen always count; those with any other non-activity context
                // count only when added after the screen's own, and windows of other screens never
                // count.
                if (context == activity || (i > decor && !(context instanceof Activity))) roots.add(all.get(i));
            }
        } catch (ReflectiveOperationException e) {
            // Without access to the window list only the screen's own window is seen.
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    private void print(Activity activity) throws IOException {
        // '(finishing)' marks a screen that asked to close but is still shown.
        System.out.println("== on screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (System.getProperty("shot") != null) {
            // the screen as drawn, with the windows opened over it
            File shot = new File(System.getProperty("shot"), String.format(Locale.ROOT, "%02d-%s.png", ++shots,
                    activity.getClass().getSimpleName()));
            // The folder is made on first use; the third picture, of LoginActivity, is
            // 03-LoginActivity.png.
            shot.getParentFile().mkdirs();
            DisplayMetrics screen = activity.getResources().getDisplayMetrics();
            // The picture has the display's full size, so each window lands at its own screen
            // position.
            Bitmap picture = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            for (View root : roots(activity)) {
                if (!root.isShown()) continue;
                WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dimming window darkens everything drawn before it: dimAmount 0.5 gives
                    // alpha round(127.5) = 128.
                    canvas.drawColor(Color.argb(Math.round(window.dimAmount * 255), 0, 0, 0));
                }
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                canvas.save();
                // Each window is drawn at its origin on screen, then the canvas is restored for
                // the next one.
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(shot)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   shot: " + shot);
        }
        // Every window's shown texts, the bottom window first.
        for (View root : roots(activity)) printTexts(root, "   ", false);
        // Prefers the text ServerRule.toastText() gives; otherwise a toast's own view is walked.
        if (ShadowToast.shownToastCount() > 0 && ServerRule.toastText() != null) {
            System.out.println("   toast: " + ServerRule.toastText());
        } else if (ShadowToast.shownToastCount() > 0 && ShadowToast.getLatestToast().getView() != null) {
            // a toast with a view of its own (utilcode's ToastUtils): its view is never attached, so shown or not
            printTexts(ShadowToast.getLatestToast().getView(), "   toast: ", true);
        }
        // Reset so that the next print reports only newer toasts.
        ShadowToast.reset();
    }

    private static void printTexts(View view, String indent, boolean detached) {
        // detached skips the isShown test, which is false for any view not in a window.
        if (!detached && !view.isShown()) return;
        // Only non-empty TextViews are printed, with their class names; containers are walked
        // depth-first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent, detached);
        }
    }
}
