/*
 * Lists week days with any number of them checked. Each row's icon follows its own bean's isCheck,
 * so the adapter keeps no selection state. Every row except the last shows a divider line.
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
import com.ls.hs1.bean.WeekBean;

public class WeekAdapter extends SimpleRecyclerAdapter<WeekBean, WeekAdapter.ViewHolder> {
    private Context context;

    public WeekAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        WeekBean item = getItem(position);
        viewHolder.mTvName.setText(item.getName());
        // The checked state lives in the WeekBean, so changing a selection means updating the bean
        // and then notifying the adapter.
        if (item.isCheck()){
            viewHolder.mIvCheck.setBackgroundResource(R.drawable.ic_more_select_sel);
        }else {
            viewHolder.mIvCheck.setBackgroundResource(R.drawable.ic_more_select_nor);
        }
        // With seven days, rows 0 to 5 show the divider and row 6, the last, hides it.
        if (position != getData().size()-1){
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.view_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_week;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.view_line)
        View view_line;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

    }

}
