/*
 * Lists past cleaning runs, one LaserSweeperHistoryBean per row, showing when the run happened,
 * the area covered and how long it took. The divider is hidden under the last row only.
 * timeStamp2Date turns a second-based timestamp into text with a given pattern and serves both
 * this adapter and outside callers.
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
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LaserCleanRecordAdapter extends SimpleRecyclerAdapter<LaserSweeperHistoryBean,
        LaserCleanRecordAdapter.ViewHolder> {

    private Context mContext;
    private SimpleDateFormat df;

    public LaserCleanRecordAdapter(Context context) {
        mContext = context;
        // Chinese-language devices get a pattern with Chinese date characters; all other languages
        // use a dash-separated date.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");//设置日期格式
        } else {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_clean_date)
        TextView mTvDate;
        @BindView(R.id.tv_clean_area)
        TextView mTvArea;

        @BindView(R.id.view_line)
        ImageView viewLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LaserSweeperHistoryBean mHistoryBean = getItem(position);
        // The bean's time is passed as seconds since the epoch; timeStamp2Date scales it to
        // milliseconds.
        holder.mTvDate.setText(timeStamp2Date(mHistoryBean.getTime(),
                "yyyy-MM-dd HH:mm"));
        DataUtils.decimalFormatTwo(mHistoryBean.clanArea * 10.76);
        // Duration is cleanTime divided by 60 and rounded, shown as minutes, e.g. 600 gives
        // "10min". The area fills the first slot of the clean_3 format, and an empty string fills
        // the second.
        holder.mTvArea.setText(String.format(mContext.getResources().getString(R.string.clean_3), String.valueOf(mHistoryBean.clanArea), "") + "  " + mContext.getResources().getString(R.string.clean_time)+":"+ Math.round(mHistoryBean.cleanTime/60)+"min");

        // Depends on the list size, so after rows are appended the old last row must be rebound
        // for its divider to reappear.
        if(position == getData().size()-1){
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes seconds, not milliseconds, and formats in the device's default time zone. A null or
     * empty pattern falls back to one with seconds, e.g. 0 gives "1970-01-01 00:00:00" when the
     * zone is UTC.
     */
    public static String timeStamp2Date(long timestamp, String format) {
        String time;
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        time = sdf.format(new Date(timestamp * 1000L));
        return time;
    }


    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_clean_record_item;
    }
}
