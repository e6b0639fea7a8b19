/*
 * Dialog for picking the weekdays a task repeats on. The host activity must implement
 * FragmentInteraction, and the arguments carry a "period" list of preselected day indexes.
 * onCreateView builds one WeekBean per entry of the week_list array, checks the preselected ones
 * and shows them in a vertical list. Rows toggle singly or all at once, and tv_add sends the
 * checked indexes to the host and dismisses. A separate lazily created waiting dialog can be shown
 * and dismissed.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.ls.hs1.R;
import com.ls.hs1.adapter.WeekAdapter;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复选择界面
 */
public class RepeatDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * One entry per week_list string, with its index as the week value; the adapter is given this
     * same list.
     */
    private List<WeekBean> weekList=new ArrayList<>();
    private FragmentInteraction listener;
    private WeekAdapter weekAdapter;
    private ImageView mIvClose;
    private TextView mTvAdd,tv_choose,tv_cancel;
    private RecyclerView recyclerview;
    private WaitingDialog mWaitingDialog;
    private String[] list;
    /**
     * State of the select-all toggle. It starts true only when seven days are preselected and
     * flips on each tv_choose click, whatever single rows were toggled since.
     */
    private boolean isAllChoose;

    /**
     * Receives the checked weekday indexes in list order when the user confirms.
     */
    public interface FragmentInteraction {
        void getChooseWeek(ArrayList<Integer> weekList);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity cannot receive the result.
        if (activity instanceof FragmentInteraction) {
            this.listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle saveInstanceState) {
        View v = inflater.inflate(R.layout.dialog_repeat, viewGroup, false);
        DialogUtil.setDialogRootWidth(getContext(), v.findViewById(R.id.layout_root));
        mIvClose = v.findViewById(R.id.iv_close);
        mTvAdd = v.findViewById(R.id.tv_add);
        tv_choose=v.findViewById(R.id.tv_choose);
        recyclerview=v.findViewById(R.id.recyclerview);
        tv_cancel=v.findViewById(R.id.tv_cancel);

        // The "period" argument is required; the code reads its size at once.
        ArrayList<Integer>defaultWeekList=getArguments().getIntegerArrayList("period");


        // Counts entries only, so seven values of any kind count as all chosen.
        if (defaultWeekList.size()==7){
            isAllChoose=true;
        }else {
            isAllChoose=false;
        }
        list = getResources().getStringArray(R.array.week_list);
        weekList.clear();
        for (int i=0;i<list.length;i++){
            weekList.add(new WeekBean(list[i],i,false));
        }
        // Checks every row whose index appears in the argument list; values outside the array's
        // range match no row.
        for (int i=0;i<list.length;i++){
            for (int j=0;j<defaultWeekList.size();j++){
              if (i==defaultWeekList.get(j)){
                  weekList.get(i).setCheck(true);
              }
            }
        }



        LinearLayoutManager manger=new LinearLayoutManager(getActivity());
        manger.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manger);
        weekAdapter=new WeekAdapter(getContext());
        recyclerview.setAdapter(weekAdapter);
        RecyclerViewUtil.addSpaceByRes(recyclerview, manger, R.dimen.week_grid_height);
        weekAdapter.setNewData(weekList);
        initData();
        setListener();
        return v;
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add:
                listener.getChooseWeek(getChooseResult());
                dismiss();
                break;
            case R.id.tv_choose:
                // Rebuilds every row all checked or all unchecked. Example: with three of seven
                // checked and isAllChoose false, all seven become checked.
                weekList.clear();
                if (!isAllChoose){
                    for (int i=0;i<list.length;i++){
                        weekList.add(new WeekBean(list[i],i,true));
                    }
                    isAllChoose=true;
                }else {
                    for (int i=0;i<list.length;i++){
                        weekList.add(new WeekBean(list[i],i,false));
                    }
                    isAllChoose=false;
                }
                weekAdapter.setNewData(weekList);
                break;
            case R.id.iv_close:
            // Both close controls dismiss without calling the listener, so the host keeps its
            // previous choice.
            case R.id.tv_cancel:

                dismiss();
                break;
        }
    }

    public void save() {

    }

    /**
     * Returns null only for an empty list, otherwise the checked week values in row order, or an
     * empty list if none is checked. Example: rows 0, 2 and 4 checked give [0, 2, 4].
     */
    private ArrayList<Integer> getChooseResult(){
        ArrayList<Integer>chooseWeek=new ArrayList<>();

        if (weekList.size()==0){
            return null;
        }else {
            for (int i=0;i<weekList.size();i++){
                if (weekList.get(i).isCheck()){
                    chooseWeek.add(weekList.get(i).getWeek());
                }
            }
        }
        return chooseWeek;
    }

    private void setListener() {
        mIvClose.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        weekAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<WeekAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, WeekAdapter.ViewHolder itemViewHolder, int position) {
                WeekBean weekBean=weekList.get(position);
                weekBean.setCheck(!weekBean.isCheck());
                // Keeps the week value equal to the row position after a toggle.
                weekBean.setWeek(position);
                weekAdapter.setNewData(weekList);
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dim is set to 0.2 on show and back to 0 on dismiss.
                setBackgroundDimAmount(0F);
            }
        });
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
    }

    /**
     * Reuses one waiting dialog; if it is already showing, it is dismissed before the new message
     * and cancel setting are applied and it is shown again.
     */
    public void showWaitingDialog(String message, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog.setMessage(message).
                setCancelable(cancelable).
                show();
    }

    public void showWaitingDialog(int stringId, boolean cancelable) {
        showWaitingDialog(getString(stringId), cancelable);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

    }

    /**
     * Factory for the waiting dialog, called on the first showWaitingDialog; subclasses can
     * override it.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }
}
