/*
 * Places RefreshRecyclerView, with a 30-row adapter, in a Robolectric activity at 480 by 800 and
 * counts its onRefresh and onLoadMore calls. The tests call autoRefresh and the finish methods in
 * the order a screen uses them. They idle the main looper so posted refresh work runs, and they
 * use scrollToEnd to reach the end of the list. The assertions pin down when load-more may fire:
 * not during a refresh, once per load, not after a short page, not when disabled, and again after
 * a new refresh.
 */
package com.dalrerio.oasmart.view.widget;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list's refresh, load-more and no-more-data states, driven the way a list screen and its
 * presenter drive them (autoRefresh, then setRefreshFinish / setLoadMoreFinish when a page came).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RefreshRecyclerViewTest {
    private RefreshRecyclerView list;
    private int refreshes;
    private int loadMores;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        list = new RefreshRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 30 rows of 100 px make 3000 px against an 800 px viewport, so the list really scrolls
        // and its end starts off screen.
        list.setAdapter(new RowsAdapter(30));
        list.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loadMores++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list is measured and laid out explicitly so the inner RecyclerView has a size and
        // creates rows before any scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void idle() {
        // The refresh count is checked only after this second of looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void scrollToEnd() {
        RecyclerView recyclerView = list.getRecyclerView();
        // Scrolling to the top first means the second scroll always travels to the end, even when
        // the list already sits there.
        recyclerView.scrollBy(0, -100000);
        recyclerView.scrollBy(0, 100000);
    }

    @Test
    public void refreshThenLoadMoreUntilNoMoreData() {
        list.autoRefresh();
        idle();
        assertEquals(1, refreshes);

        // no load-more while the refresh is still running
        scrollToEnd();
        assertEquals(0, loadMores);

        // the first page came: a full page, so there may be more
        list.setRefreshFinish();
        list.setLoadMoreFinish(true);
        scrollToEnd();
        assertEquals(1, loadMores);

        // one load at a time
        scrollToEnd();
        assertEquals(1, loadMores);

        // a short page: no more data, the end of the list asks for nothing
        list.setLoadMoreFinish(false);
        scrollToEnd();
        assertEquals(1, loadMores);

        // a new refresh starts over
        list.autoRefresh();
        idle();
        assertEquals(2, refreshes);
        list.setRefreshFinish();
        list.setLoadMoreFinish(true);
        scrollToEnd();
        // After the new refresh and its finish calls, load-more fires again and the count rises
        // from 1 to 2.
        assertEquals(2, loadMores);
    }

    @Test
    public void loadStateSetRightAfterAutoRefreshKeepsTheRefresh() {
        // as SelectThemeActivity does: autoRefresh, then no load-more for this list
        list.autoRefresh();
        // This is called before the idle that lets the refresh run, so it checks that marking no
        // more data does not cancel a pending refresh.
        list.setLoadMoreFinish(false);
        idle();
        assertEquals(1, refreshes);
    }

    @Test
    public void loadMoreOffKeepsTheEndQuiet() {
        // Turning load-more off on the inner refresh layout overrides the later
        // setLoadMoreFinish(true).
        list.getRefreshLayout().setEnableLoadMore(false);
        list.autoRefresh();
        idle();
        list.setRefreshFinish();
        list.setLoadMoreFinish(true);
        scrollToEnd();
        assertEquals(0, loadMores);
    }

    @Test
    public void emptyResultShowsTheEmptyViewWhoseRetryRefreshes() {
        list.autoRefresh();
        idle();
        list.setRefreshFinish();
        list.setLoadMoreFinish(false);
        list.setLoadResultEmpty("暂无数据");
        idle();
        // While the empty view shows, the list itself is GONE.
        assertEquals(View.GONE, list.getRecyclerView().getVisibility());
        assertTrue(shows(list, "暂无数据"));

        // The empty view's retry button starts a second refresh and makes the list visible again.
        list.findViewById(R.id.btn_empty_retry).performClick();
        idle();
        assertEquals(2, refreshes);
        assertEquals(View.VISIBLE, list.getRecyclerView().getVisibility());
    }

    /**
     * Searches depth-first for a TextView with exactly this text. isShown is false when the view
     * or any of its ancestors is hidden, so text inside a hidden empty view does not count.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The adapter has a fixed count, and each row is a 100 px high TextView labelled with its
     * position.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // ViewHolder is abstract, which is why an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
