package com.dalrerio.oasmart.view.activity;

import android.widget.RadioButton;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalrerio.oasmart.view.widget.MyLineChart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** The parent's health curves: the child's history goes to the chart in date order, one line per measure, two for the eyes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the chart, the screen's last row, laid out without scrolling
public class PhysicalHealthActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void historyIsChartedInDateOrder() {
        server.loggedIn("{\"ID\":30001,\"NAME\":\"李明家长\",\"LOGINTYPE\":3,\"UNITID\":1001,\"ISEFFECTIVE\":1}");
        server.reply("loadParentChildrenAction.action", "{\"SUCCESS\":true,\"LIST\":[{\"EMPID\":40001,\"EMPNAME\":\"李小明\",\"ORGID\":3001}]}");
        server.reply("analysePhysical.action", "{\"SUCCESS\":true,\"DATA\":{\"recent\":{\"surveyDate\":\"2026-12-10\",\"height\":126.0,"
                + "\"weight\":24.5,\"leftEye\":5.0,\"rightEye\":4.9},\"history\":[{\"surveyDate\":\"2026-12-10\",\"height\":126.0,\"weight\":24.5,"
                + "\"leftEye\":5.0,\"rightEye\":4.9},{\"surveyDate\":\"2026-09-10\",\"height\":123.5,\"weight\":23.6,\"leftEye\":5.0,\"rightEye\":5.0}]}}");

        PhysicalHealthActivity screen = Robolectric.buildActivity(PhysicalHealthActivity.class).setup().get();
        runUntil(() -> chart(screen) != null && chart(screen).getData() != null);
        ILineDataSet heights = chart(screen).getData().getDataSets().get(0);
        assertEquals(123.5f, heights.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(126.0f, heights.getEntryForIndex(1).getY(), 0.01f);

        ((RadioButton) screen.findViewById(R.id.btn_3)).setChecked(true);
        runUntil(() -> chart(screen).getData().getDataSets().size() == 2);
        LineData eyes = chart(screen).getData();
        assertEquals(5.0f, eyes.getDataSets().get(1).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(4.9f, eyes.getDataSets().get(1).getEntryForIndex(1).getY(), 0.01f);
    }

    private static MyLineChart chart(PhysicalHealthActivity screen) {
        return screen.findViewById(R.id.line_chart);
    }
}
