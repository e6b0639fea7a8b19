/*
 * Describes one map-editing menu entry (icon resource id, title text and a clickable flag) and
 * builds the fixed list of four entries from two parallel resource-id arrays, resolving each title
 * through a Context.
 */
package com.ls.hs1.bean;

import android.content.Context;

import com.ls.hs1.R;

import java.util.ArrayList;

public class MapEditBean {
    
    private int icon;
    private String title;
    
    public boolean isClick() {
        return isClick;
    }
    
    public int getIcon() {
        return icon;
    }
    
    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setClick(boolean click) {
        isClick = click;
    }
    
    private int[] titleIds = {R.string.box_set, R.string.laser_area_edit, R.string.custom_pattern, R.string.laser_my_map};
    private int[] iconIds = {
            R.drawable.ic_zonesetting, R.drawable.ic_partitionedit, R.drawable.ic_customized, R.drawable.ic_mymap
    };
    private boolean isClick = true;
    
    /**
     * Each call creates new beans from index-paired iconIds and titleIds. The loop length comes
     * from iconIds, so titleIds must be at least as long. New entries keep isClick at its default
     * of true.
     */
    public ArrayList<MapEditBean> getMapEditList(Context context) {
        ArrayList<MapEditBean> mapEditBeans = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            MapEditBean mapEditBean = new MapEditBean();
            mapEditBean.setIcon(iconIds[i]);
            mapEditBean.setTitle(context.getResources().getString(titleIds[i]));
            mapEditBeans.add(mapEditBean);
        }
        return mapEditBeans;
    }
}
