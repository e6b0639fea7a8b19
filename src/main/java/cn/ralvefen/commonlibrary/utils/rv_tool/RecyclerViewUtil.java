package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView decoration helpers.
 */
public class RecyclerViewUtil {

    /**
     * Adds a gap, read from a dimen resource, between neighbouring items: above every item but
     * the first in a vertical list, before every item but the first in a horizontal one.
     */
    public static void addSpaceByRes(RecyclerView recyclerView, final LinearLayoutManager layoutManager, @DimenRes int spaceRes) {
        final int space = recyclerView.getResources().getDimensionPixelSize(spaceRes);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) <= 0) {
                    return;
                }
                if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                    outRect.top = space;
                } else {
                    outRect.left = space;
                }
            }
        });
    }
}
