/*
 * Checks how PublishPicturePreviewer handles deleting pictures, using a Robolectric activity that
 * holds two picked pictures. Every UserEvent the previewer posts on the default EventBus is
 * recorded as an "action:data" string. setUp subscribes the test, attaches the previewer, feeds it
 * the paths and lays it out, so the cells exist before the test clicks their delete marks. The
 * assertions compare the remaining paths and the exact event sequence after each delete.
 */
package com.dalrerio.oasmart.view.publishview;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.view.media.model.MediaEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Deleting a picked picture: the grid drops it, the screen is told its index (to drop the upload
 * too), and when the last one goes, that the grid can be hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishPicturePreviewerTest {
    /**
     * Entries are kept in posting order, so whole sequences can be compared; an event without data
     * is recorded as the text "null".
     */
    private final List<String> events = new ArrayList<>();
    private PublishPicturePreviewer previewer;

    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event.getAction() + ":" + event.getData());
    }

    @Before
    public void setUp() {
        // The test subscribes before anything is clicked, so the first delete's events are caught;
        // tearDown must unregister so the default bus drops this instance.
        EventBus.getDefault().register(this);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        previewer = new PublishPicturePreviewer(activity);
        activity.setContentView(previewer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        previewer.setMediaData(Arrays.asList(media("/sdcard/a.jpg"), media("/sdcard/b.jpg")));
        layout();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Glide.tearDown(); // the pictures' loads end within this test (see ServerRule)
    }

    /**
     * The grid is laid out 480 px wide and at most 800 px high so the RecyclerView creates its
     * cell views. findViewByPosition finds only cells that are laid out, which is why the test
     * lays out again after the first delete.
     */
    private void layout() {
        previewer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        previewer.layout(0, 0, 480, previewer.getMeasuredHeight());
    }

    private static MediaEntity media(String path) {
        MediaEntity entity = new MediaEntity();
        entity.setMediaPath(path);
        return entity;
    }

    /** The delete mark of the picture cell at position. */
    private View deleteMark(int position) {
        // The delete mark is taken to be child 1 of the cell, so reordering the cell's children
        // breaks this lookup.
        ViewGroup cell = (ViewGroup) previewer.getLayoutManager().findViewByPosition(position);
        return cell.getChildAt(1);
    }

    @Test
    public void deletingPicturesTellsTheScreen() {
        assertArrayEquals(new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}, previewer.getPaths());

        deleteMark(0).performClick();
        assertArrayEquals(new String[]{"/sdcard/b.jpg"}, previewer.getPaths());
        // The grid-delete event comes first and the upload-delete second, and both carry the
        // removed index.
        assertEquals(Arrays.asList("event_delete_pic:0", "event_delete_unpublish:0"), events);

        layout();
        events.clear();
        deleteMark(0).performClick();
        assertEquals(0, previewer.getPaths().length);
        // The hide event follows only when the last picture has gone.
        assertEquals(Arrays.asList("event_delete_pic:0", "event_delete_unpublish:0", "event_hide_pic:null"), events);
    }
}
