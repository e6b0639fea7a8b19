/*
 * Lists language packs with a single selection: the row whose position equals curPosition shows
 * the selected icon and all others show the unselected one. Each row except the last also shows a
 * divider line.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.hs1.R;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.LanguagePackBean;

public class VolumeAdapter extends SimpleRecyclerAdapter<LanguagePackBean, VolumeAdapter.ViewHolder> {
    private Context context;
    /**
     * Defaults to 0, so the first row looks selected until set; a value outside the list selects
     * no row. Writing the public field directly does not rebind, while setCurrentPosition does.
     */
    public int curPosition ;
    public VolumeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(VolumeAdapter.ViewHolder viewHolder, int position) {
        LanguagePackBean item = getItem(position);
        viewHolder.mTvName.setText(item.getName());
        if (this.curPosition == position){
            viewHolder.mIvCheck.setBackgroundResource(R.drawable.ic_select_sel);
        }else {
            viewHolder.mIvCheck.setBackgroundResource(R.drawable.ic_select_nor);
        }
        // With four items, rows 0 to 2 show the divider and row 3, the last, hides it.
        if (position != getData().size()-1){
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.view_line.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_volume;
    }
    /**
     * Rebinds every row so the old and new selections both redraw.
     */
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        notifyDataSetChanged();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.view_line)
        ImageView view_line;

        ViewHolder(View view){
            super(view);
            // Fills the annotated fields from this row's view.
            ButterKnife.bind(this,view);
        }

    }
}
