/*
 * Tests two screens of a child's health data under stub replies. The analysis screen gets a
 * history with the newest survey first and must chart it oldest first: height as the first line,
 * and on the third segment the two eyes as two lines. The record screen is drawn to a
 * native-graphics bitmap so that the pixel just below the first row can be compared with the line
 * colour. The tall screen qualifier keeps the chart laid out without scrolling.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalrerio.oasmart.view.widget.MyLineChart;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/**
 * The parent's health curves: the child's history goes to the chart in date order, one line per measure, two for the
 * eyes; the record list's rows are parted by lines of the line colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the chart, the screen's last row, laid out without scrolling
public class PhysicalHealthActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void historyIsChartedInDateOrder() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"ORGID\":3001}]}");
        // The history arrives newest first: the later survey, height 126.0, comes before the
        // earlier one, 123.5.
        server.reply("analysePhysical.action", "{\"SUCCESS\":true,\"DATA\":{\"recent\":{\"surveyDate\":\"2026-12-10\",\"height\":126.0,"
                + "\"weight\":24.5,\"leftEye\":5.0,\"rightEye\":4.9},\"history\":[{\"surveyDate\":\"2026-12-10\",\"height\":126.0,\"weight\":24.5,"
                + "\"leftEye\":5.0,\"rightEye\":4.9},{\"surveyDate\":\"2026-09-10\",\"height\":123.5,\"weight\":23.6,\"leftEye\":5.0,\"rightEye\":5.0}]}}");

        PhysicalHealthActivity screen = Robolectric.buildActivity(PhysicalHealthActivity.class).setup().get();
        runUntil(() -> chart(screen) != null && chart(screen).getData() != null);
        // Data set 0 is the height line. Entry 0 must be the earlier 123.5 and entry 1 the later
        // 126.0, which shows the points are in ascending date order.
        ILineDataSet heights = chart(screen).getData().getDataSets().get(0);
        assertEquals(123.5f, heights.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(126.0f, heights.getEntryForIndex(1).getY(), 0.01f);

        ((RadioButton) screen.findViewById(R.id.btn_3)).setChecked(true);
        // Checking the third segment switches the chart to the eyes, which need two data sets, so
        // the wait is on that count.
        runUntil(() -> chart(screen).getData().getDataSets().size() == 2);
        LineData eyes = chart(screen).getData();
        // Set 1 follows the right eye: 5.0 at the earlier survey and 4.9 at the later, again
        // oldest first.
        assertEquals(5.0f, eyes.getDataSets().get(1).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(4.9f, eyes.getDataSets().get(1).getEntryForIndex(1).getY(), 0.01f);
    }

    /**
     * Returns null until line_chart is part of the screen, which the first wait allows for.
     */
    private static MyLineChart chart(PhysicalHealthActivity screen) {
        return screen.findViewById(R.id.line_chart);
    }

    /**
     * Native graphics make draw produce real pixels, which the colour check reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordRowsArePartedInTheLineColour() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("historyPhysical.action", "{\"SUCCESS\":true,\"DATA\":[{\"surveyDate\":\"2026-12-10\",\"height\":126.0,"
                + "\"weight\":24.5,\"leftEye\":5.0,\"rightEye\":4.9,\"origin\":1},{\"surveyDate\":\"2026-09-10\",\"height\":123.5,"
                + "\"weight\":23.6,\"leftEye\":5.0,\"rightEye\":5.0,\"origin\":2}]}");
        // child_id is put as a long.
        Intent intent = new Intent().putExtra("child_id", 40001L);
        PhysicalHealthRecordActivity screen = Robolectric.buildActivity(PhysicalHealthRecordActivity.class, intent).setup().get();
        RecyclerView list = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Both rows must be children of the list and the first must have a height, or there is no
        // bottom edge to look below.
        runUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).getHeight() > 0);

        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(drawn));
        View first = list.getChildAt(0);
        // The pixel two below the first row's bottom, at mid-width, lies in the gap between the
        // rows and must be in colorLine.
        assertEquals(ContextCompat.getColor(screen, R.color.colorLine), drawn.getPixel(list.getWidth() / 2, first.getBottom() + 2));
    }
}
