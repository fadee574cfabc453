/*
 * Dialog with a text field and a horizontal strip of fonts; tapping a font loads that asset as a
 * Typeface and sets it on the field. onCreateView builds the adapter over a copy of
 * FontStyleAdapter.getDefaultFontStyle() and registers this fragment as its listener. onClick then
 * indexes the same static list by the tapped position, so the two orders must match.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Edits a text and lists the fonts of FontStyleAdapter; a tapped font is set on the text.
 */
public class TextEditorDialogFragment extends DialogFragment implements ItemClickListnerE {
    private EditText mEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_editor_dialog, container, false);
        mEditText = view.findViewById(R.id.add_text_edit_text);
        RecyclerView fontList = view.findViewById(R.id.font_recycler_view);
        fontList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        FontStyleAdapter adapter = new FontStyleAdapter(getContext(), new ArrayList<>(FontStyleAdapter.getDefaultFontStyle()));
        adapter.setClickListener(this);
        fontList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view, int position, boolean b) {
        // A holder that is no longer bound reports NO_POSITION, which is -1 and not a valid index
        // into the font list.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String font = FontStyleAdapter.getDefaultFontStyle().get(position);
        mEditText.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), font));
    }
}
