package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ties an empty-list view to a RecyclerView's adapter.
 */
public class EmptyRecyclerView {

    /**
     * Shows emptyView while the adapter has no items and hides it otherwise, now and after every
     * change the adapter reports. Call it after setAdapter; a later adapter is not followed.
     */
    public static void bind(RecyclerView recyclerView, final View emptyView) {
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update(adapter, emptyView);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                update(adapter, emptyView);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                update(adapter, emptyView);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                update(adapter, emptyView);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                update(adapter, emptyView);
            }
        });
        update(adapter, emptyView);
    }

    private static void update(RecyclerView.Adapter<?> adapter, View emptyView) {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
