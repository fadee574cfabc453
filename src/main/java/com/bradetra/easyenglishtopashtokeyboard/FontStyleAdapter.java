/*
 * Shows the letter A in each bundled font so the user can pick a typeface by its look. The item
 * count comes from the list passed to the constructor, but each row's font file comes from
 * getDefaultFontStyle at the same position. Clicking a row sends that position to the listener set
 * through setClickListener.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> mfontList;
    private ItemClickListnerE clickListener;

    public FontStyleAdapter(Context context, ArrayList<String> mfontList) {
        this.context = context;
        this.mfontList = mfontList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontStyleAdapter.ViewHolder holder, int position) {
        // position indexes the fixed 41-entry list from getDefaultFontStyle, so a constructor list
        // longer than 41 makes get throw. For example, position 5 loads _5s.TTF. createFromAsset
        // also throws if the named file is missing from assets.
        String font = getDefaultFontStyle().get(position);
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), font);
        holder.fontNameTv.setTypeface(customFont);
        holder.fontNameTv.setText("A");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fontNameTv;
        RelativeLayout parentLinearLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);

            fontNameTv = itemView.findViewById(R.id.font_picker_view);
            parentLinearLayout = itemView.findViewById(R.id.parent_ll);

            // A click anywhere on the row is forwarded with the holder's adapter position, which
            // is RecyclerView.NO_POSITION (-1) while the item is being removed. With no listener
            // set, the click is ignored.
            parentLinearLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (clickListener != null)
                    {
                        clickListener.onClick(view, getAdapterPosition(), false);
                    }
                }
            });
        }
    }

    @Override
    public int  getItemCount()
    {
        return mfontList.size();
    }

    // allows clicks events to be caught
    public void setClickListener(TextEditorDialogFragment myClickListener)
    {
        // The parameter is a TextEditorDialogFragment but is stored as ItemClickListnerE, so that
        // fragment must implement the interface.
        this.clickListener = myClickListener;
    }

    /**
     * Builds a new list on every call, which happens once per bind. Entry i is "_" + i + "s.TTF"
     * for i from 0 to 40, each read from the root of assets.
     */
    public static List<String>getDefaultFontStyle()
    {
        List<String> mfontList = new ArrayList<>();

       mfontList.add("_0s.TTF");
       mfontList.add("_1s.TTF");
       mfontList.add("_2s.TTF");
       mfontList.add("_3s.TTF");
       mfontList.add("_4s.TTF");
       mfontList.add("_5s.TTF");
       mfontList.add("_6s.TTF");
       mfontList.add("_7s.TTF");
       mfontList.add("_8s.TTF");
       mfontList.add("_9s.TTF");
       mfontList.add("_10s.TTF");
       mfontList.add("_11s.TTF");
       mfontList.add("_12s.TTF");
       mfontList.add("_13s.TTF");
       mfontList.add("_14s.TTF");
       mfontList.add("_15s.TTF");
       mfontList.add("_16s.TTF");
       mfontList.add("_17s.TTF");
       mfontList.add("_18s.TTF");
       mfontList.add("_19s.TTF");
       mfontList.add("_20s.TTF");
       mfontList.add("_21s.TTF");
       mfontList.add("_22s.TTF");
       mfontList.add("_23s.TTF");
       mfontList.add("_24s.TTF");
       mfontList.add("_25s.TTF");
       mfontList.add("_26s.TTF");
       mfontList.add("_27s.TTF");
       mfontList.add("_28s.TTF");
       mfontList.add("_29s.TTF");
       mfontList.add("_30s.TTF");
       mfontList.add("_31s.TTF");
       mfontList.add("_32s.TTF");
       mfontList.add("_33s.TTF");
       mfontList.add("_34s.TTF");
       mfontList.add("_35s.TTF");
       mfontList.add("_36s.TTF");
       mfontList.add("_37s.TTF");
       mfontList.add("_38s.TTF");
       mfontList.add("_39s.TTF");
       mfontList.add("_40s.TTF");

        return mfontList;
    }
}
