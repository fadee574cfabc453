/*
 * Opens TextEditorDialogFragment on a bare AppCompat activity. It checks that the font strip has
 * 41 entries, each binding to the letter A with a typeface. It also checks that clicking the third
 * entry changes the typeface of the edit text.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {

    @Test
    public void dialogListsEveryFontAndAppliesTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextEditorDialogFragment dialog = new TextEditorDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "fonts");
        // show only queues a transaction; executing it and idling the main looper builds the
        // dialog's views before they are looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        RecyclerView fonts = dialog.getDialog().findViewById(R.id.font_recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) fonts.getAdapter();
        assertEquals(41, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand so every position is checked, not only those
            // the RecyclerView has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(fonts, 0);
            adapter.bindViewHolder(holder, i);
            TextView letter = holder.itemView.findViewById(R.id.font_picker_view);
            assertEquals("A", letter.getText().toString());
            assertNotNull(letter.getTypeface());
        }

        EditText text = dialog.getDialog().findViewById(R.id.add_text_edit_text);
        Typeface before = text.getTypeface();
        // The click goes to parent_ll inside the holder; assertNotSame compares Typeface
        // instances.
        fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.parent_ll).performClick();
        assertNotSame(before, text.getTypeface());
    }
}
