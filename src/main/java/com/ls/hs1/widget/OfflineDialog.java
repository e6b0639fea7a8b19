package com.ls.hs1.widget;

import com.ls.hs1.base.BaseDialogFragment;

/**
 * Nothing shows this dialog (the offline screen is OfflineActivity); SplashActivity implements
 * its FragmentInteraction.
 */
public class OfflineDialog extends BaseDialogFragment {

    public interface FragmentInteraction {
        void Confirm();
    }
}
