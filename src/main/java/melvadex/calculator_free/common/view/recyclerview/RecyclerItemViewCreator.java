/*
 * Builds a new row view for the view type reported by an item.
 */
package melvadex.calculator_free.common.view.recyclerview;

public interface RecyclerItemViewCreator<V> {

    V createView(int viewType);
}
