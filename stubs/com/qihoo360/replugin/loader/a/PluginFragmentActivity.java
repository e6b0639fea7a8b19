/*
 * Stand-in for RePlugin's plug-in base activity (the plug-in framework of the host app; not served by
 * any registry). In the host it adds plug-in context plumbing; here it is a plain FragmentActivity.
 */
package com.qihoo360.replugin.loader.a;

public abstract class PluginFragmentActivity extends androidx.fragment.app.FragmentActivity {
}
