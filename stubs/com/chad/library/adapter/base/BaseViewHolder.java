// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API): a small replacement
// with only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder with cached child-view look-ups, a text setter and child click registration
 * reported through {@link BaseQuickAdapter.OnItemChildClickListener}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseQuickAdapter<?, ?> mAdapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    /** Finds a child view by id, caching the result. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Clicks on these child views are passed to the adapter's item-child click listener. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(v -> {
                BaseQuickAdapter<?, ?> adapter = mAdapter;
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                int position = currentPosition();
                // Unlike the library, clicks whose position lies past the data size are dropped
                // here, and no header count is subtracted, since this stub has no header rows.
                if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
                    return;
                }
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
            });
        }
        return this;
    }

    /** The row's position at click time; the layout position when the adapter one is not known. */
    private int currentPosition() {
        int position = getBindingAdapterPosition();
        // The library takes the adapter position alone and ignores the click when it is
        // NO_POSITION; this stub falls back to the layout position instead.
        return position != RecyclerView.NO_POSITION ? position : getLayoutPosition();
    }
}
