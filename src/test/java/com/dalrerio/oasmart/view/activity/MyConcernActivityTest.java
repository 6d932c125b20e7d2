/*
 * Checks that recreating the screen, as a rotation does, leaves exactly one fragment in
 * fl_container. A restored fragment plus one added again by the new activity would count as two.
 */
package com.dalrerio.oasmart.view.activity;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** 我的关注: one list, also after the screen is recreated (a rotation). */
@RunWith(RobolectricTestRunner.class)
public class MyConcernActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aRecreatedScreenShowsItsListOnce() {
        server.loggedIn("{\"ID\":20001,\"NAME\":\"张老师\",\"LOGINTYPE\":2,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        ActivityController<MyConcernActivity> controller = Robolectric.buildActivity(MyConcernActivity.class).setup();
        // recreate destroys the set-up activity and builds a new one from saved state, so a
        // fragment added on every create would appear twice.
        controller.recreate();
        MyConcernActivity screen = controller.get();
        // Only fragments whose id is the container's are counted, so any other fragments the
        // screen holds do not change the result.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.fl_container).count());
    }
}
