/*
 * Shows room names as plain strings, marking the row at curPosition with a selected check icon.
 * The last row is styled apart in the theme color, with no divider and no check icon. curPosition
 * starts at 0, so the first row is marked until setCurPosition is called.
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

public class LaserResetRoomNameAdapter extends SimpleRecyclerAdapter<String,LaserResetRoomNameAdapter.ViewHolder> {

    /**
     * Public and writable directly, but a direct write does not refresh the list; setCurPosition
     * does.
     */
    public int curPosition;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name)
        TextView mTvRoomName;
        @BindView(R.id.view_line)
        ImageView viewLine;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    private Context context;

    public LaserResetRoomNameAdapter(Context context) {
        this.context =context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name=getItem(position);
        holder.mTvRoomName.setText(name);
        // Only the row equal to curPosition gets the selected drawable; a value outside the list
        // marks none.
        if(curPosition == position){
            holder.mIvCheck.setBackgroundResource(R.drawable.ic_select_sel);
        }else {
            holder.mIvCheck.setBackgroundResource(R.drawable.ic_select_nor);
        }
        // The last row hides its check icon, so even when curPosition points at it, no mark is
        // visible.
        if(position == getData().size()-1){
            holder.mTvRoomName.setTextColor(context.getResources().getColor(R.color.color_theme));
            holder.viewLine.setVisibility(View.GONE);
            holder.mIvCheck.setVisibility(View.GONE);
        }else {
            holder.mTvRoomName.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.mIvCheck.setVisibility(View.VISIBLE);
        }

    }

    public void setCurPosition(int position){
        this.curPosition =position;
        // Rebinds all rows so both the old and the new selection redraw.
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_reset_room_name;
    }
}
