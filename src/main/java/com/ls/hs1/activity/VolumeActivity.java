/*
 * Shows the device's voice volume as a level label and lists the language packs the user can
 * switch to. onCreate registers with EventBus, fills the list from LanguagePackBean's built-in
 * list and reads the cached device record. After that, DeviceBean and MusicPackage events on the
 * main thread update the label and the pack marked as in use. Tapping the volume row opens a
 * VolumeDialog seeded with the current volume, and the dialog reports the choice back through
 * selectedVolume. The activity stays registered until onDestroy.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.adapter.LanguagePackD800Adapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.VolumeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumeActivity extends BaseActivity  implements VolumeDialog.FragmentInteraction {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.ll_volume)
    LinearLayout llVolume;
    @BindView(R.id.rv_language_pack)
    RecyclerView rvLanguagePack;
    private LanguagePackD800Adapter languagePackAdapter;
    /**
     * Last known volume; passed to the dialog as its starting value and overwritten on every
     * setVolume call.
     */
    int volume = 0;//声量

    @Override
    protected int getLayoutID() {
        return R.layout.activity_volume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the list and device state are read, so events posted from here on
        // reach getDeviceBean and getMusicPackage.
        EventBus.getDefault().register(this);

        mTitleBar.leftExit(this);

        languagePackAdapter = new LanguagePackD800Adapter(this);
        rvLanguagePack.setLayoutManager(new LinearLayoutManager(this));
        rvLanguagePack.setAdapter(languagePackAdapter);
        languagePackAdapter.setNewData(new LanguagePackBean().getLanguagePackList());

        getVolume();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        llVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only when ClickUtils.isFastClick returns true; "df" is the
                // tag under which the fragment is added.
                if (ClickUtils.isFastClick()) {
                    VolumeDialog fragment = new VolumeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("volume",volume);
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragment.show(ft, "df");
                }
            }
        });
    }

    private void getVolume() {
            // Without a cached device record nothing is read, so the label keeps its layout text
            // and volume stays 0.
            if (DeviceManager.getInstance().isNoNullDb()) {

                // If the record has no music package yet, the voice property is requested from
                // PluginManager instead of marking a pack now.
                if (DeviceManager.getInstance().getDB().getMusicPackage() != null) {
                    setCurrentLanguageName(DeviceManager.getInstance().getDB().getMusicPackage().getLanguage());
                } else {
                    PluginManager.getInstance().getVoiceProperty(this);
                }

                // Either branch reads the volume from the same cached record.
                if (DeviceManager.getInstance().getDB().isLaser()) {
                volume = DeviceManager.getInstance().getDB().getVolume();
            } else {
                volume = DeviceManager.getInstance().getDB().getVolume();
            }
            setVolume(volume);
        }
    }

    /**
     * Stores the value, but updates the label only for laser devices: 0 to 50 shows low, 51 to 80
     * medium, above 80 high; for example 65 gives medium. For other devices only the field
     * changes.
     */
    private void setVolume(int volume) {
        this.volume = volume;
        if (DeviceManager.getInstance().getDB().isLaser()) {
            if (volume <= 50) {
                tvVolume.setText(getResources().getString(R.string.laser_low));
            } else if (volume > 5 && volume <= 80) {
                tvVolume.setText(getResources().getString(R.string.laser_medium));
            } else {
                tvVolume.setText(getResources().getString(R.string.laser_high));
            }
        }
    }

    /**
     * Any DeviceBean event refreshes the volume; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        if (deviceBean != null) {
            setVolume(deviceBean.getVolume());
        }
    }

    /**
     * Acts only on a finished download (progress 100): clears every pack's state, re-enables the
     * adapter's buttons and marks the reported language as current. Lower progress values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMusicPackage(DeviceBean.MusicPackage musicPackage) {
            if (musicPackage.getProgress() == 100) {
                LogUtil.e("LanguagePack", new Gson().toJson(musicPackage));
                for (LanguagePackBean pack : languagePackAdapter.getData()) {
                    pack.setState(null);
                }
                languagePackAdapter.setClick(true);
                setCurrentLanguageName(musicPackage.getLanguage());
            }
    }

    public void setCurrentLanguageName(String languageName) {
        languagePackAdapter.setCurrentLanguageName(languageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback from VolumeDialog once the user picks a volume.
     */
    @Override
    public void selectedVolume(int volume) {
        setVolume(volume);
    }
}
