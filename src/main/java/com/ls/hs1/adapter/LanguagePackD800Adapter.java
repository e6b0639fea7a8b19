/*
 * Renders language packs for one device family and asks the device to switch packs when a state
 * button is tapped. A row is in use if its name or its id equals currentLanguageName; it gets the
 * selected frame, shows "in use" and ignores taps. A tap on another row marks it downloading,
 * disables every button and sends the pack name under "musicPackage". On failure the callback
 * resets that row and re-enables the buttons; on success they stay disabled until VolumeActivity
 * receives a finished MusicPackage event, clears all states and calls setClick(true).
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ls.hs1.R;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.widget.RegularTextView;

import java.util.HashMap;

public class LanguagePackD800Adapter extends RvCommonAdapter<LanguagePackBean, BaseViewHolder> {
    private boolean isDownloading = false;

    public LanguagePackD800Adapter(Context context) {
        super(context, R.layout.item_language_pack);
    }

    /**
     * Holds either a language name or a language id, because both are compared against it.
     */
    private String currentLanguageName;

    private boolean isClick = true;

    @Override
    public void convertViewHolder(BaseViewHolder holder, final LanguagePackBean item, int position) {
        RegularTextView tvLanguage = holder.getView(R.id.tv_language);
        RegularTextView tvState = holder.getView(R.id.tv_state);
        ImageView viewLine = holder.getView(R.id.view_line);
        FrameLayout flState = holder.getView(R.id.fl_state);
        // Every row but the last gets a divider, so with four rows only position 3 hides it.
        if (position != getData().size() - 1) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        tvLanguage.setText(item.getLanguageTitle());
        if (isClick) {
            tvState.setEnabled(true);
            tvState.setAlpha(1f);
        } else {
            tvState.setEnabled(false);
            tvState.setAlpha(0.5f);
        }
        // Calls equals on the item's name and id, so both must be non-null for every item.
        if (item.getLanguageName().equals(currentLanguageName) || item.getLanguageId().equals(currentLanguageName)) {
            tvState.setEnabled(false);
            tvState.setAlpha(1f);
            flState.setBackgroundResource(R.drawable.btn_sel_white);
            tvState.setText(mContext.getResources().getString(R.string.in_the_use));
        } else {
            flState.setBackgroundResource(R.drawable.btn_nor_white);
            // Clears the text view's own background so only the frame's unselected drawable shows.
            tvState.setBackgroundResource(0);
            if (LanguagePackBean.IN_THE_DOWNLOAD.equals(item.getState())) {
                tvState.setText(mContext.getResources().getString(R.string.in_the_download));
                tvState.setAlpha(1f);
            } else {
                tvState.setText(mContext.getResources().getString(R.string.download));
            }

        }
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getLanguageName().equals(currentLanguageName) || item.getLanguageId().equals(currentLanguageName)) {
                    return;
                }
                item.setState(LanguagePackBean.IN_THE_DOWNLOAD);
                setClick(false);
                sendSDownLanguageDp(item);
            }
        });

    }

    public void setCurrentLanguageName(String languageName) {
        this.currentLanguageName = languageName;
        notifyDataSetChanged();
    }

    public void setClick(boolean click) {
        isClick = click;
        notifyDataSetChanged();
    }

    public void isDownloading(boolean downloading) {
        isDownloading = downloading;
        notifyDataSetChanged();
    }


    /**
     * Sends the pack's name, not its id, under key "Language". On failure the state becomes "",
     * which is not IN_THE_DOWNLOAD, so the row shows "download" again once setClick(true) redraws
     * the list.
     */
    public void sendSDownLanguageDp(final LanguagePackBean item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Language", item.getLanguageName());

        CommandUtils.pushCommand(mContext, map, "musicPackage", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
            }

            @Override
            public void onFailure(int code, String message, String data) {
                item.setState("");
                setClick(true);
            }
        });
    }
}
