/*
 * Exercises FuncLayout with a single panel: a plain View registered under FUNC_TYPE_EMOTION, with
 * an EditText passed to every toggle. The test checks the keyboard-only flag, the current key, the
 * visibility of the panel and of the layout, and the onFuncChange count.
 */
package com.dalrerio.oasmart.view.widget.keyboardlayout;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The emoji button of the input bars: toggling shows the panel in the keyboard's place, toggling
 * again goes back to the keyboard, and closing hides everything.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FuncLayoutTest {
    /**
     * addFuncView and toggleFuncView must use the same key, or the toggles would not reach the
     * registered panel.
     */
    private static final int FUNC_TYPE_EMOTION = -1;

    @Test
    public void toggleSwitchesBetweenPanelAndKeyboard() {
        FuncLayout funcLayout = new FuncLayout(RuntimeEnvironment.getApplication());
        View emojiPanel = new View(RuntimeEnvironment.getApplication());
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiPanel);
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        final int[] changes = {0};
        funcLayout.setOnFuncChangeListener(new FuncLayout.OnFuncChangeListener() {
            @Override
            public void onFuncChange(int key) {
                changes[0]++;
            }
        });
        assertTrue(funcLayout.isOnlyShowSoftKeyboard());
        assertEquals(View.GONE, emojiPanel.getVisibility());

        // The first toggle opens the panel and fires one change. The second toggle on the same key
        // closes it and fires another, which gives the count of 2.
        funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, true, editText);
        assertFalse(funcLayout.isOnlyShowSoftKeyboard());
        assertEquals(FUNC_TYPE_EMOTION, funcLayout.getCurrentFuncKey());
        assertEquals(View.VISIBLE, emojiPanel.getVisibility());
        assertEquals(View.VISIBLE, funcLayout.getVisibility());

        funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, false, editText);
        assertTrue(funcLayout.isOnlyShowSoftKeyboard());
        assertEquals(View.GONE, emojiPanel.getVisibility());
        assertEquals(2, changes[0]);

        // Whatever state the extra toggle leaves, hideAllFuncView sets both the panel and the
        // whole layout to GONE.
        funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, false, editText);
        funcLayout.hideAllFuncView();
        assertTrue(funcLayout.isOnlyShowSoftKeyboard());
        assertEquals(View.GONE, emojiPanel.getVisibility());
        assertEquals(View.GONE, funcLayout.getVisibility());
    }
}
