/*
 * Renders appointment model rows, each with a title, a check mark that is selected only when the
 * row's model equals curModel, and a divider under every row except the last. setCurModel changes
 * the selection and redraws the list.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.hs1.R;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.AppointmentModelBean;

public class AppointmentModelAdapter extends RvCommonAdapter<AppointmentModelBean, BaseViewHolder> {
    public AppointmentModelAdapter(Context context) {
        super(context, R.layout.adapter_appointment_model);
    }
    /**
     * Public, but assigning it directly does not refresh rows; setCurModel both stores it and
     * calls notifyDataSetChanged.
     */
    public int curModel;

    @Override
    public void convertViewHolder(BaseViewHolder holder, AppointmentModelBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        ImageView viewLine = holder.getView(R.id.view_line);

        tvName.setText(item.getTitle());

        if (item.getModel() == curModel){
            ivCheck.setBackgroundResource(R.drawable.ic_select_sel);
        }else {
            ivCheck.setBackgroundResource(R.drawable.ic_select_nor);
        }
        // With three rows, positions 0 and 1 show the divider and position 2 hides it.
        if (position != getData().size() - 1) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    public void setCurModel(int curModel){
        this.curModel = curModel;
        notifyDataSetChanged();
    }
}
