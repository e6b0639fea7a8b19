package com.ls.hs1.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Merge of two rooms, sent as {"autoAreaOperate": merge} on "areaSetting". The code sets only
 * autoAreaId, mapId and setArea(smallerId, largerId); the key names inside are not visible there,
 * so this is the plainest shape next to CmdSplit: the operation and the two room ids in the order
 * given.
 */
public class CmdMerge {
    public String operation = "merge";
    public int autoAreaId;
    public int mapId;
    public List<Integer> areaIds = new ArrayList<>();

    public void setArea(int firstRoomId, int secondRoomId) {
        areaIds = new ArrayList<>();
        areaIds.add(firstRoomId);
        areaIds.add(secondRoomId);
    }
}
