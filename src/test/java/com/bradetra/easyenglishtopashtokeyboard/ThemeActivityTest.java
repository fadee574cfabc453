/*
 * Checks ThemeActivity's background picker: the cells show bg_imgs in order, and a tap stores its
 * position as img in mypref, shows one custom toast and restyles a keyboard started afterwards.
 * With Constant.themeCheck at 1, the tap also closes the screen.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    private ThemeActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        // The flag is static and outlives one test, so it is reset before each activity is built.
        Constant.themeCheck = 0;
        screen = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        grid = screen.findViewById(R.id.mygrid);
    }

    private void tap(int position) {
        // The clicked view is a fresh cell from the adapter, and the position doubles as the item
        // id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void gridShowsEveryBackgroundInOrder() {
        assertEquals(22, grid.getAdapter().getCount());
        for (int i = 0; i < ThemeActivity.bg_imgs.length; i++) {
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            // Compares the resource each drawable was loaded from, so the exact image is checked.
            assertEquals(ThemeActivity.bg_imgs[i], shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void eachTapStoresItsBackgroundForTheKeyboardAndToastsOnce() {
        SharedPreferences prefs = screen.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The taps are unsorted and include both end cells, so each tap must overwrite the
        // previous value.
        int[] taps = {3, 9, 0, 21};
        for (int i = 0; i < taps.length; i++) {
            tap(taps[i]);
            assertEquals(taps[i], prefs.getInt("img", -1));
            // The toast count is cumulative, so i + 1 means one new toast per tap.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
            MyCustomKeyboard keyboard = KeyboardTest.startOn(new EditText(screen));
            assertEquals(ThemeActivity.bg_imgs[taps[i]], shadowOf(keyboard.onCreateInputView()
                    .findViewById(R.id.my_keyboard_view).getBackground()).getCreatedFromResId());
        }
        assertFalse(screen.isFinishing());
    }

    @Test
    public void openedFromTheKeyboardATapAlsoCloses() {
        // Set after the activity was built, so this passes only if the flag is read when the cell
        // is tapped.
        Constant.themeCheck = 1;
        tap(5);
        assertTrue(screen.isFinishing());
        assertEquals(5, screen.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("img", -1));
    }
}
