/*
 * A generic RecyclerView adapter that delegates each row to its item object. The item supplies the
 * stable id and the view type, a creator builds a view for that type, and the item then binds its
 * data into it. The given list is held by reference, so callers who change it through getItems
 * must send the usual notify calls themselves. An optional listener hears about each bind after
 * the item has bound.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public class RecyclerAdapter<V extends View, E extends RecyclerItem<V>> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<V>> {

    private final List<E> mItems;

    private final RecyclerItemViewCreator<V> mViewCreator;

    private Listener mListener;

    public RecyclerAdapter(List<E> items, boolean hasStableIds, RecyclerItemViewCreator<V> viewCreator) {
        mItems = items;
        mViewCreator = viewCreator;
        // This is set in the constructor, before the adapter can be attached and observed, because
        // RecyclerView rejects a stable-id change once observers are registered.
        setHasStableIds(hasStableIds);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public List<E> getItems() {
        return mItems;
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerAdapter.ViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is not used; the creator alone decides the view for the type that
        // getItemViewType returned.
        return new RecyclerAdapter.ViewHolder<>(mViewCreator.createView(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerAdapter.ViewHolder<V> holder, int position) {
        mItems.get(position).bindView(holder.mView, position, this);
        if (mListener != null) {
            mListener.onBindView(position);
        }
    }


    public static final class ViewHolder<V extends View> extends RecyclerView.ViewHolder {

        public final V mView;

        public ViewHolder(V listItemView) {
            super(listItemView);
            mView = listItemView;
            // A view that has no layout params gets full width and wrapped height.
            if (mView.getLayoutParams() == null) {
                mView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        }
    }


    public interface Listener {

        void onBindView(int position);
    }
}
