/*
 * The contract for one adapter row: its stable id, its view type, and how it fills a view of type
 * V.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.view.View;

public interface RecyclerItem<V extends View> {

    int getId(int position);

    int getViewType();

    void bindView(V view, int position, RecyclerAdapter<V, ? extends RecyclerItem<V>> adapter);
}
