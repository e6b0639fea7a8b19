/*
 * Shows scheduled cleaning appointments, one ValueBean per row, with time, repeat days, cleaning
 * mode, area names and an on/off switch. Rows whose map id equals mapId are fully opaque and
 * switchable; rows for other maps are dimmed, show a "not in use" label and have the switch
 * disabled. Area names come from matching each bean's segment tag ids against the auto-area list
 * of the RoomBean passed to setRoomBean, and the names built for each position are kept in a
 * SparseArray exposed by getAreaNameList. Taps on the row, delete area and switch go to the
 * listeners set on the adapter, with the adapter position read at tap time.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.DateUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.ParseUtils;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.SSeriesModelSelectionDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LaserAppointmentAdapter extends SimpleRecyclerAdapter<AppointmentBean.DataBean.ValueBean, LaserAppointmentAdapter.LaserAppointmentViewHolder> {


    private OnItemListener onItemListener;
    private OnDeleteListener onDeleteListener;
    /**
     * Area names per bound position, written during each bind; entries are only overwritten, never
     * removed, and only positions bound so far are present.
     */
    private SparseArray<ArrayList<String>> sparseAreaNameList =  new SparseArray<>();
    /**
     * A fresh list is created on every bind, so each SparseArray entry holds its own list.
     */
    private ArrayList<String> areaNameList;
    private RoomBean roomBean;
    /**
     * Id of the map treated as current; each bean's getMapid is compared against it to pick full
     * or dimmed styling and to group the section headers.
     */
    private int mapId;

    private Context context;


    public LaserAppointmentAdapter(Context context, int mapId) {
        this.context=context;
        this.mapId=mapId;
    }


    /**
     * Rebinds every row so the area names are rebuilt; until a RoomBean is set, rows fall back to
     * the "totaling" label.
     */
    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
        this.notifyDataSetChanged();
    }

    public  void setItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public static class LaserAppointmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_appoint_name)
        RegularTextView tvAppointName;
        @BindView(R.id.tv_appoint_time)
        RegularTextView tvAppointTime;
        @BindView(R.id.tv_appoint_week)
        RegularTextView tvAppointWeek;
        @BindView(R.id.appoint_switch_icon)
        ImageView appointSwitchIcon;
        @BindView(R.id.lay_time)
        LinearLayout layTime;
        @BindView(R.id.tv_appoint_clean_mode)
        RegularTextView tvAppointCleanMode;
        @BindView(R.id.content)
        RelativeLayout content;
        @BindView(R.id.right)
        FrameLayout right;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_appoint_not_use)
        RegularTextView tvAppointNotUse;
        @BindView(R.id.tv_am_or_pms)
        RegularTextView tvAmOrPm;
        @BindView(R.id.ll_layout)
        LinearLayout llLayout;

        public LaserAppointmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public LaserAppointmentViewHolder createViewHolderInstance(View itemView, int viewType) {
        LaserAppointmentViewHolder holder = new LaserAppointmentViewHolder(itemView);
        // Listeners are attached once per holder. The position is read at click time so a recycled
        // holder reports the row it currently shows; a tap while it is RecyclerView.NO_POSITION (a
        // row being removed, a layout change) is ignored.
        holder.content.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if(onItemListener != null && position != RecyclerView.NO_POSITION){
                onItemListener.onItemClick(position);
            }
        });



        // Same pattern as the row click: the position is read when the delete area is tapped and
        // ignored while it is NO_POSITION.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(onDeleteListener!= null && position != RecyclerView.NO_POSITION){
                    onDeleteListener.delete(position);
                }
            }
        });
        /**
         * 预约状态切换
         */
        holder.appointSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows for the current map reach this code, since other rows have the switch
                // disabled, and a disabled view does not deliver clicks.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The bean is changed in place, so a later rebind of this row shows the same
                // switch state without reloading data.
                AppointmentBean.DataBean.ValueBean valueBean= getData().get(position);
                if (!valueBean.isUnlock()) {
                    holder.appointSwitchIcon.setBackgroundResource(R.drawable.ic_switch_on);
                    valueBean.setUnlock(true);
                } else {
                    holder.appointSwitchIcon.setBackgroundResource(R.drawable.ic_switch_off);
                    valueBean.setUnlock(false);
                }

                // Receives the position and the state after the toggle, e.g. a bean that was
                // locked reports true.
                if(mSetOnClickSwitchListener!=null){
                    mSetOnClickSwitchListener.onClickSwitchListener(position,valueBean.isUnlock());
                }
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(LaserAppointmentViewHolder holder, int position) {
        AppointmentBean.DataBean.ValueBean valueBean = getItem(position);
        // For a null item nothing is updated, so a recycled holder keeps what it last showed.
        if (valueBean != null) {

            String week = "";
            // 预约周
            if (valueBean.getPeriod() != null && valueBean.getPeriod().size() > 0) {
                week = ParseUtils.timingPrompt(valueBean.getPeriod(), context);

                // The time text is only set when the conversion yields non-null; otherwise the
                // recycled holder keeps its previous time.
                if (DateUtils.timeConversionAtThe(context, valueBean.getStartTime()) != null) {
                    String time = DateUtils.timeConversionAtThe(context, valueBean.getStartTime());
                    holder.tvAppointTime.setText(time);
                }
            } else if (valueBean.getPeriod() != null && valueBean.getPeriod().size() == 0) {
                week = context.getString(R.string.laser_never);
                // startTime is taken as seconds since the epoch and scaled to milliseconds for
                // Date; the HH:mm in the device time zone is then turned back into seconds since
                // midnight, e.g. 08:30 gives 8*3600 + 30*60 = 30600.
                long longTime = valueBean.getStartTime();
                longTime = longTime * 1000;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = format.format(new Date(longTime));
                String[] times = time.split(":");
                int sec = Integer.valueOf(times[0]) * 3600 + Integer.valueOf(times[1]) * 60;
                String times2 = DateUtils.timeConversionAtThe(context, sec);
                holder.tvAppointTime.setText(times2);
            } else {
                week = "";
            }
            ArrayList<String> modelList = valueBean.getSegmentTagIds();

           LogUtil.e("LaserAppointmentAdapter",new Gson().toJson(modelList));
            LogUtil.e("LaserAppointmentAdapter",new Gson().toJson(roomBean));

            // Names are built only when the RoomBean has a non-empty auto-area list; without one,
            // tags are ignored and the row shows the "totaling" label.
            areaNameList = new ArrayList<>();
            if(roomBean != null && roomBean.getData()!= null && !DataUtils.isEmptyList(roomBean.getData().getAutoAreaValue())) {
                // Keyed by the area id as a string so it can be matched against the string tag
                // ids; if two areas share an id, the later one wins.
                Map<String, RoomBean.DataBean.AutoAreaValueBean> beanMap = new HashMap<>();
                for (int i = 0; i < roomBean.getData().getAutoAreaValue().size(); i++) {
                    RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = roomBean.getData().getAutoAreaValue().get(i);
                    beanMap.put(autoAreaValueBean.getId() + "", autoAreaValueBean);
                }
                if (!DataUtils.isEmptyList(modelList)) {
                    for (String s : modelList) {
                        RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = beanMap.get(s);
                        if (autoAreaValueBean != null && !TextUtils.isEmpty(autoAreaValueBean.getName())) {
                            areaNameList.add(autoAreaValueBean.getName());
                        }else {
                            // A tag with no matching area, or one with an empty name, is shown as
                            // the room label followed by the tag id, e.g. tag "3" becomes that
                            // label plus "3".
                            areaNameList.add(context.getResources().getString(R.string.laser_room) +s);
                        }
                    }
                }
            }



           LogUtil.e("segmentTagIds",new Gson().toJson(areaNameList));
            // Stored under the row position, so callers reading getAreaNameList see only rows that
            // have been bound at least once.
            sparseAreaNameList.put(position,areaNameList);



            LogUtil.e("workNoisy",""+valueBean.getWorkNoisy());
            if(!DataUtils.isEmptyList(areaNameList)){
                // The mode label is looked up with a key of the form "workNoisy/waterPump" and its
                // first element is used. The text then reads "<mode>/<joined area names>  <week>".
                holder.tvAppointCleanMode.setText(SSeriesModelSelectionDialog.getAppoinModel(context,valueBean.getWorkNoisy()+"/"+valueBean.getWaterPump())[0] + "/" + ParseUtils.strListToString(areaNameList) + "  " + week);
            } else {
                // With no area names the same layout uses the "totaling" string in place of the
                // names.
                holder.tvAppointCleanMode.setText(SSeriesModelSelectionDialog.getAppoinModel(context,valueBean.getWorkNoisy()+"/"+valueBean.getWaterPump())[0] + "/" + context.getResources().getString(R.string.totaling) + "  " + week);
            }

            if (valueBean.getMapid() == mapId) {
                holder.tvAppointName.setText(context.getString(R.string.laser_current_map));
                holder.llLayout.setAlpha(1);
                holder.tvAppointNotUse.setVisibility(View.GONE);
                if(valueBean.isUnlock()){
                    holder.appointSwitchIcon.setBackgroundResource(R.drawable.ic_switch_on);
                }else {
                    holder.appointSwitchIcon.setBackgroundResource(R.drawable.ic_switch_off);
                }
                // The tag records the switch state shown for this row; rows for other maps do not
                // set it, so a recycled holder can keep an older tag.
                holder.appointSwitchIcon.setTag(valueBean.isUnlock());


                holder.appointSwitchIcon.setEnabled(true);
            } else {
                holder.tvAppointName.setText(context.getString(R.string.laser_Not_current_map));
                holder.llLayout.setAlpha(0.4f);
                holder.tvAppointNotUse.setVisibility(View.VISIBLE);
                // The switch shows off for other maps regardless of the bean's unlock flag.
                holder.appointSwitchIcon.setBackgroundResource(R.drawable.ic_switch_off);
                holder.appointSwitchIcon.setEnabled(false);
            }
            // tvAppointName works as a section header: it is shown on the first row and wherever
            // current-map status differs from the previous row. Example: rows [current, current,
            // other] show, hide, show. A single row always shows it, and any exception while
            // looking at the previous item also falls back to showing it.
            try {
                if (getData().size() > 1) {
                    if (position == 0) {
                        holder.tvAppointName.setVisibility(View.VISIBLE);
                    } else {
                        if (valueBean.getMapid() == mapId && getData().get((position - 1)).getMapid() == mapId) {
                            holder.tvAppointName.setVisibility(View.GONE);
                        } else if (valueBean.getMapid() != mapId && getData().get((position - 1)).getMapid() != mapId) {
                            holder.tvAppointName.setVisibility(View.GONE);
                        } else {
                            holder.tvAppointName.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.tvAppointName.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                holder.tvAppointName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the live SparseArray rather than a copy, so later binds change what the caller
     * holds.
     */
    public SparseArray<ArrayList<String>> getAreaNameList() {
        return sparseAreaNameList;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemListener{
        void onItemClick(int position);
    }

    /**
     * Receives the adapter position of the row whose delete area was tapped.
     */
    public interface OnDeleteListener{
        void delete(int position);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_laser_appointment;
    }

    private SetOnClickSwitchListener mSetOnClickSwitchListener;
    public void OnSetOnClickSwitchListener( SetOnClickSwitchListener mSetOnClickSwitchListener){
        this.mSetOnClickSwitchListener=mSetOnClickSwitchListener;

    }

    /**
     * Called after the bean's unlock flag has already been flipped, with the new value.
     */
    public interface SetOnClickSwitchListener{
        void onClickSwitchListener(int position,boolean isUnlock);

    }

}
