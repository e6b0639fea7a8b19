package com.ls.hs1.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room split, sent as {"autoAreaOperate": split} on "areaSetting". The code sets only autoAreaId,
 * mapId and setArea(start, end, roomId); the key names inside are not visible there, so this is
 * the plainest shape in the style of ZoneCleanBean: the operation, the room id and the two ends
 * of the split line as [x, y] vertexs.
 */
public class CmdSplit {
    public String operation = "split";
    public int autoAreaId;
    public int mapId;
    public int areaId;
    public List<List<Integer>> vertexs = new ArrayList<>();

    public void setArea(ArrayList<Integer> start, ArrayList<Integer> end, int roomId) {
        areaId = roomId;
        vertexs = new ArrayList<>();
        vertexs.add(start);
        vertexs.add(end);
    }
}
