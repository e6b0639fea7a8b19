/*
 * Optional view callbacks for command results, sweeper state and power-dependent button
 * visibility. Every method defaults to a no-op.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.base.IBaseView;

public interface IMachineLaserView extends IBaseView {

    //下发dp结果
    default void onClickState(int state) {
    }

    //sweeper状态回调
    default void onMessagState(int state) {
    }

    //设备有电显示
    default void onButtonVisibleOrGone(int state,String des) {
    }
}
