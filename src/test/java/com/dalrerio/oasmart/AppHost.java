package com.dalrerio.oasmart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app in Robolectric as a user would (the Application, then the launcher activity or the
 * screen named by -Dscreen), runs the main looper while replies arrive, follows the screens it opens, and prints
 * what is on screen. Not a test: run it with
 * `mvn test -Dtest=AppHost [-Dscreen=CLASS] [-Dtype=ID=TEXT,...] [-Dclick=ID,...] [-Dseconds=N]`: -Dtype types into the
 * first screen's views and -Dclick then taps views by id name, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        int seconds = Integer.parseInt(System.getProperty("seconds", "8"));
        Context app = RuntimeEnvironment.getApplication();
        if (screen != null) {
            // a screen behind the splash starts where the app stands once the splash is through: its network set up
            RetrofitManager.initRetrofit(app, AppUserCacheInfo.getAppBaseUrl(), AppConfigInfo.APP_HTTP_DIR_PATH,
                    new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
        }
        Activity activity = open(new Intent(app, Class.forName(screen != null ? screen : AppStartActivity.class.getName())));
        run(activity, 10);
        for (String typed : System.getProperty("type", "").split(",")) {
            if (typed.contains("=")) {
                ((TextView) view(activity, typed.substring(0, typed.indexOf('=')))).setText(typed.substring(typed.indexOf('=') + 1));
            }
        }
        for (String clicked : System.getProperty("click", "").split(",")) {
            if (!clicked.isEmpty()) {
                view(activity, clicked).performClick();
                run(activity, 5);
            }
        }
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                print(activity);
                activity = open(next);
            }
        }
        print(activity);
    }

    private static void run(Activity activity, int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== opening " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== on screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "   ");
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
