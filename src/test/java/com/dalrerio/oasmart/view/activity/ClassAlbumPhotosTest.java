package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.fragment.NewPhotoFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** The class album's photo tab: the teacher's class photos and their deletion. */
@RunWith(RobolectricTestRunner.class)
public class ClassAlbumPhotosTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void longPressOnAPhotoOpensTheDeleteBar() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":3001,\"GNAME\":\"一年级一班\"}]}");
        server.reply("page", "{\"status\":200,\"msg\":\"成功\",\"data\":[{\"2026-12-10\":["
                + "{\"photoId\":\"9001\",\"storePath\":\"http://pic/1.jpg\",\"editId\":\"20001\"},"
                + "{\"photoId\":\"9002\",\"storePath\":\"http://pic/2.jpg\",\"editId\":\"20001\"}]}]}");
        NewPhotoActivity album = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        runUntil(() -> photos(album) != null);
        NewPhotoFragment photos = photos(album);
        RecyclerView grid = ((RefreshRecyclerView) photos.getView().findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        View deleteBar = photos.getView().findViewById(R.id.rl_del);
        assertEquals(View.GONE, deleteBar.getVisibility());

        // the first row is the date header, the next one a photo
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
    }

    private static NewPhotoFragment photos(NewPhotoActivity album) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewPhotoFragment && fragment.getView() != null) {
                return (NewPhotoFragment) fragment;
            }
        }
        return null;
    }
}
