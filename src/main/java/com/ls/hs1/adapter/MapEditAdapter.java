/*
 * Binds each MapEditBean into an item_map_edit row: the title text, the icon resource set as the
 * background, and the row opacity. Views are fetched by id from BaseViewHolder on each bind. Rows
 * whose bean reports not clickable are dimmed to 0.6 alpha.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ls.hs1.R;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.MapEditBean;
import com.ls.hs1.widget.RegularTextView;

public class MapEditAdapter extends RvCommonAdapter<MapEditBean,BaseViewHolder> {

    public MapEditAdapter(Context context) {
        super(context, R.layout.item_map_edit);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, MapEditBean data, int position) {
        RegularTextView tv_title = holder.getView(R.id.tv_title);
        ImageView icon= holder.getView(R.id.iv_icon);
        LinearLayout ll_item= holder.getView(R.id.ll_item);
        tv_title.setText(data.getTitle());
        icon.setBackgroundResource(data.getIcon());
        // Only opacity changes here; whether taps are accepted is not decided in this method.
        if(data.isClick()){
            ll_item.setAlpha(1.0f);
        }else {
            ll_item.setAlpha(0.6f);
        }

    }
}
