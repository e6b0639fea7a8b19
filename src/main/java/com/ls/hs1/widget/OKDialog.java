package com.ls.hs1.widget;

import android.content.Context;

/**
 * Single-button message dialog: shows the message and closes on OK. It has the same role, layout
 * (dialog_fault) and placement as FaultDialog, so it only extends it.
 */
public class OKDialog extends FaultDialog {

    public OKDialog(Context context, String message) {
        super(context, message);
    }
}
