/*
 * Builds a SearchView on the application context and records both listener callbacks. onSearch
 * texts go into a list, and onClearEmpty is counted in a one-element array that the anonymous
 * listener can increment. The test drives the inner EditText directly by firing the search IME
 * action and setting text.
 */
package com.dalrerio.oasmart.view.widget;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The search key reports the typed text; emptying the field reports onClearEmpty, which the list
 * screens answer with an unfiltered reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchViewTest {

    @Test
    public void searchKeyReportsTextAndEmptyingReportsClear() {
        SearchView searchView = new SearchView(RuntimeEnvironment.getApplication());
        final List<String> searches = new ArrayList<>();
        final int[] clears = {0};
        searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
            @Override
            public void onSearch(String text) {
                searches.add(text);
            }

            @Override
            public void onClearEmpty() {
                clears[0]++;
            }
        });

        searchView.getSearchView().setText("  张三 ");
        // The padded input arrives in onSearch trimmed, and a search is not counted as a clear.
        searchView.getSearchView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, searches.size());
        assertEquals("张三", searches.get(0));
        assertEquals(0, clears[0]);

        searchView.getSearchView().setText("");
        assertEquals(1, clears[0]);
        // already empty: nothing more to report
        searchView.getSearchView().setText("");
        assertEquals(1, clears[0]);
    }
}
