/*
 * Receives device status updates, including messages, faults, and deep and wall cleaning state,
 * and binds the status text and trash layout views. None of the methods has a default, so
 * implementers must provide every one.
 */
package com.ls.hs1.presenter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.hs1.bean.FaultEvent;
import com.ls.hs1.bean.MessageBean;

public interface IMachineLaserState {

    void onMessagState(MessageBean messageBean);

    void onFaultState(FaultEvent faultEvent);

    void setDepthAndWallCleanView(TextView cardMachineTvstate, LinearLayout layTrash);

    void onDepthAndWallClean(String currentCleanMode, String status, boolean isLowTemperature, int room, String isDustCenterShare);

    void showSaveNewMapDialog();
}
