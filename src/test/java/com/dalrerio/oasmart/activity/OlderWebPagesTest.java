/*
 * Checks screens whose actions open WebViewActivity by asserting the exact url extra each builds
 * from the stored user, the item chosen and the server address. The page helper takes the next
 * intent a screen started, requires that it targets WebViewActivity and returns its url, so each
 * test only states the expected address. Waits use the await helper of OlderListScreensTest. The
 * questionnaire test reads from startActivityForResult instead, because those pages are opened for
 * a result.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.activity.OlderListScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Older screens whose jobs open the server's own web pages: the class's home-school link, a class's plan, questionnaires. */
@RunWith(RobolectricTestRunner.class)
public class OlderWebPagesTest {

    @Rule
    public final ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts a user into the application without the login screen; a later call replaces it, which
     * is how one test moves from a teacher to a parent.
     */
    private void login(String user) {
        ((GloabApplication) app).setLocalCurrentUser(new Gson().fromJson(user, UserInfo.class));
    }

    private static String page(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started, or none.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("url");
    }

    @Test
    public void teachersClassOpensItsHomeSchoolPage() {
        login("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        server.reply("loadTeacherClassAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"GID\":501,\"GNAME\":\"一年级一班\"},{\"GID\":502,\"GNAME\":\"一年级二班\"}]}");
        HslinkActivity link = Robolectric.buildActivity(HslinkActivity.class).setup().get();
        LinearLayout classes = link.findViewById(R.id.layout_class);
        // The classes arrive asynchronously and are added as child views of layout_class.
        await(() -> classes.getChildCount() >= 2);

        // The last child is clicked and the url must end in clsid=502, the GID of the last class
        // in the reply, so the children follow the reply's order.
        classes.getChildAt(classes.getChildCount() - 1).performClick();
        assertEquals("http://oa.school-portal.example/mobile/entryHsAction.action?clsid=502", page(link));
    }

    @Test
    public void classPlanOpensThePlanPage() {
        login("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        // The id goes in as the String "311" and comes out unchanged as currentId.
        UClsDetailActivity detail = Robolectric.buildActivity(UClsDetailActivity.class,
                new Intent(app, UClsDetailActivity.class).putExtra("id", "311")).setup().get();

        // No reply is queued and no wait follows, so the plan button builds its url without a
        // request.
        detail.findViewById(R.id.planbtn).performClick();
        assertEquals("http://www.edu-portal.example/heistudy/web/onViewUClsActiveAndPlanFromMobileAction.action?currentId=311", page(detail));
    }

    @Test
    public void questionnairesOpenTheirPagesForTheTeacherAndTheParent() {
        String papers = "{\"SUCCESS\":true,\"LIST\":[{\"PAPERID\":71,\"PAPERNAME\":\"家长满意度调查\",\"ISPUBLISH\":1},{\"PAPERID\":72,\"PAPERNAME\":\"课后服务意向\",\"ISPUBLISH\":0}]}";
        server.reply("loadMyAskPaperListAction.action", papers);
        // Both list actions get the same body, so the rows are the same whichever action a role's
        // screen calls.
        server.reply("loadMyAskPaperForAnswerAction.action", papers);
        login("{\"ID\":20001,\"LOGINNAME\":\"teacher1\",\"LOGINTYPE\":2,\"UNITID\":1001}");
        QuestionnaireActivity own = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) own.findViewById(R.id.list_question)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // Position 0 is the header, so position 2 is the second paper, id 72, and the teacher
        // opens its blank paper.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("http://oa.example/loadBlankPaperInfoAction.action?id=72", shadowOf(own).getNextStartedActivityForResult().intent.getStringExtra("url"));

        login("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}");
        QuestionnaireActivity toAnswer = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        ListView answers = ((PullToRefreshListView) toAnswer.findViewById(R.id.list_question)).getRefreshableView();
        await(() -> answers.getAdapter() != null && answers.getAdapter().getCount() >= 3);
        // The parent opens position 1, paper 71, and its url carries usertype 3 and userid 30001,
        // both from the stored user rather than the paper.
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        assertEquals("http://oa.example/doPaperInfoAction.action?id=71&usertype=3&userid=30001",
                shadowOf(toAnswer).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }
}
