/*
 * A RecyclerView preset for lists built in code. It takes a layout manager, a vertical
 * LinearLayoutManager by default, lets content scroll into the padding, and hides the scrollbars
 * and the overscroll glow.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        this(context, new LinearLayoutManager(context));
    }

    public RecyclerView(Context context, LayoutManager layoutManager) {
        super(context);

        setLayoutManager(layoutManager);
        setClipToPadding(false);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
