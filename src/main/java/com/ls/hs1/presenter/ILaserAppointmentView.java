/*
 * View callbacks the appointment presenter drives: data refresh, dialog show and hide, plus
 * optional area-edit and prompt hooks.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.base.IBaseView;

public interface ILaserAppointmentView extends IBaseView {

    //进入区域编辑
    default void onEditArea(){}
    //预约数据更新
    void onDpUpdate();

    void dismissDialog();

    @Override
    void showDialog();

    default void onShowPrompt() {
    }
}
