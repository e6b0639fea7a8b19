/*
 * Renders language packs, each with a state button, and sends a download command when a button is
 * tapped. A row whose id equals currentLanguageId shows "in use" and ignores taps. Other rows show
 * "downloading" or "download" depending on their state. A tap marks that item as downloading and
 * disables every row's button through setClick(false); here it is re-enabled only by a later
 * setClick(true) call. The command has one of two forms, chosen by whether the current device pid
 * is in Constant.D800List.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.Constant;
import com.ls.hs1.Iface.CommandListener;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.CmdLanguagePack;
import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.RegularTextView;

import java.util.HashMap;

public class LanguagePackAdapter extends RvCommonAdapter<LanguagePackBean, BaseViewHolder> {
    /**
     * Compared with each item's id; while it is null no row counts as in use, because equals(null)
     * is false.
     */
    private String currentLanguageId;
    private boolean isClick = true;

    public LanguagePackAdapter(Context context) {
        super(context, R.layout.item_language_pack);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, final LanguagePackBean item, int position) {
        RegularTextView tvLanguage = holder.getView(R.id.tv_language);
        RegularTextView tvState = holder.getView(R.id.tv_state);
        tvLanguage.setText(item.getLanguageTitle());
        // The enabled state applies to every row and is then overridden below for the in-use row.
        if (isClick) {
            tvState.setEnabled(true);
            tvState.setAlpha(1f);
        } else {
            tvState.setEnabled(false);
            tvState.setAlpha(0.5f);
        }
        // Calls equals on the item's id, so every item needs a non-null language id.
        if (item.getLanguageId().equals(currentLanguageId)) {
            tvState.setEnabled(false);
            tvState.setAlpha(1f);
            tvState.setText(mContext.getResources().getString(R.string.in_the_use));
        } else if (LanguagePackBean.IN_THE_DOWNLOAD.equals(item.getState())) {
            tvState.setText(mContext.getResources().getString(R.string.in_the_download));
            tvState.setAlpha(1f);
        } else {
            tvState.setText(mContext.getResources().getString(R.string.download));
        }
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getLanguageId().equals(currentLanguageId)){
                    return;
                }
                // The state is stored on the bean so it survives rebinding; setClick's
                // notifyDataSetChanged then redraws every row with buttons disabled.
                item.setState(LanguagePackBean.IN_THE_DOWNLOAD);
                setClick(false);
                if (Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    sendSDownLanguageDp(item);
                } else {
                    sendEDownLanguageDp(item);
                }
            }
        });
    }

    /**
     * Sends only the language id, under command key "132".
     */
    private void sendEDownLanguageDp(LanguagePackBean item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("132", item.getLanguageId());
        CommandUtils.pushCommand((BaseActivity)mContext, map);
    }


    public void setCurrentLanguageId(String languageId) {
        this.currentLanguageId = languageId;
        notifyDataSetChanged();
    }

    public void setClick(boolean click) {
        isClick = click;
        notifyDataSetChanged();
    }

    /**
     * Builds a CmdLanguagePack holding the pack's URL, MD5 and id, serialises it to JSON with
     * fastjson, converts that JSON to a hex string with HexTools and sends it under key "127". The
     * success callback is empty and there is no failure path here, so the row stays "downloading"
     * until the adapter's state is changed from outside.
     */
    public void sendSDownLanguageDp(LanguagePackBean item) {
        CmdLanguagePack.Data languagePack = new CmdLanguagePack.Data();
        languagePack.downUrl = item.getLanguageUrl();
        languagePack.md5sum = item.getLanguageMd5();
        languagePack.id = item.getLanguageId();
        CmdLanguagePack data = new CmdLanguagePack(languagePack);
        HashMap<String, Object> map = new HashMap<>();
        String s = HexTools.str2HexStr(JSONObject.toJSONString(data));
        LogUtil.e("sendDownLanguageDp", JSONObject.toJSONString(data));
        map.put("127", s);
        CommandUtils.pushCommand((BaseActivity)mContext, map, new CommandListener() {
            @Override
            public void onSuccess() {

            }
        });
    }
}
