/*
 * Callback receiving a tapped view, its position and a flag.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.view.View;

public interface ItemClickListnerE {
    void onClick(View view, int position, boolean b);
}
