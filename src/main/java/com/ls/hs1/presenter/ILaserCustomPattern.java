/*
 * View callbacks for the custom cleaning pattern screen. All default to no-ops, so implementers
 * override only what they handle.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.base.IBaseView;

public interface ILaserCustomPattern extends IBaseView {


    default void onModelSelected(String id, String name, String value, String active){}

    default void onRoomData() {
    }

    default void onSaveCustomPatter(boolean isSaveNew) {
    }

    default void onClearCustomPattern() {
    }
}
