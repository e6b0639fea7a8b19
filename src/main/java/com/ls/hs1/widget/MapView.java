package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ls.hs1.R;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.ForbidWallBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.bean.ZoneCleanBean;
import com.ls.hs1.utils.HexTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map screen widget. It stacks the grid bitmap (TLaserMapView), the room labels and badges
 * (RoomView) and the path with robot and charger (PathView), and puts on top of them the overlay
 * views for zones, the spot, no-go areas and virtual walls. All layers and overlays sit in one
 * content frame that is moved and scaled for pan and pinch zoom, so overlay positions are always in
 * content pixels: cell (x, y) starts at (x * multiple, (height - y) * multiple), as in the layers.
 * Coordinates handed out (zones, spot, no-go areas, split line) are map cells.
 */
public class MapView extends FrameLayout {

    /**
     * Overlay kinds.
     */
    private static final int ZONE = 0, SPOT = 1, FORBID = 2, WALL = 3;
    /**
     * Overlay sources: added by the user, drawn from mapData.data.area, or the zones and spot of
     * the running job.
     */
    private static final int FROM_USER = 0, FROM_AREA = 1, FROM_RUN = 2;
    private static final int MAX_ZONE = 5;
    /**
     * The spot square is 160 content pixels wide; SplashActivity converts the same 160 to metres.
     */
    private static final float SPOT_SIDE = 160;
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 4f;
    private static final Gson GSON = new Gson();

    private FrameLayout content;
    private TLaserMapView tLaserMapView;
    private RoomView roomView;
    private PathView pathView;
    private SplitLineView splitLineView;

    private LaserMapBean mapData;
    private RoomBean roomBean;
    private PathBean pendingPath;
    /**
     * Area list kept across map updates (setArea); a new map without area takes it over.
     */
    private List<?> area;

    /**
     * Decoded grid: one value per cell, index = y * width + x.
     */
    private int[] cells = new int[0];
    private int mapWidth, mapHeight;
    private List<CoordinateBean> wallList = new ArrayList<>();
    private List<CoordinateBean> floorList = new ArrayList<>();
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    private List<CoordinateBean> noCleanList = new ArrayList<>();
    private List<Integer> allList = new ArrayList<>();
    private float multiple;
    private int drawnWidth, drawnHeight;
    /**
     * True when the layers hold the current map; false while the view has no size yet.
     */
    private boolean layersReady;
    private boolean roomPending;

    /**
     * Selected room ids in tap order. The same list object is handed to both layers.
     */
    private final List<Integer> selectList = new ArrayList<>();

    private boolean isCheckedRoom;
    private boolean canScale = true;
    private boolean scaleForbidText;
    private boolean recycle;
    private boolean editView;
    private boolean virtualWallFlag;
    private boolean virtualView;
    private boolean splitFlag;
    private boolean homeCustomPattern;
    private boolean detailCustomPattern;
    private boolean showCustomPattern = true;
    private String workState;
    private String cleanMode;
    private OnCustomPatternListener onCustomPatternListener;

    /**
     * Split line ends in content pixels, null until drawn.
     */
    private PointF splitStart, splitEnd;
    /**
     * Zones and spot of the last start, shown while the job runs.
     */
    private List<ZoneCleanBean> runZones;
    private ZoneCleanBean runSpot;

    private ScaleGestureDetector scaleDetector;
    private int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean moved, resetLast;

    public interface OnCustomPatternListener {
        void onCustomPattern(String areaId);
    }

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        content = new FrameLayout(context);
        content.setPivotX(0);
        content.setPivotY(0);
        // The grid's bottom row is drawn one cell below the view height; centring shows it.
        content.setClipChildren(false);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tLaserMapView = new TLaserMapView(context);
        roomView = new RoomView(context);
        pathView = new PathView(context);
        // Layer bitmaps are view-sized and drawn at the origin, so no image scaling.
        roomView.setScaleType(ImageView.ScaleType.MATRIX);
        pathView.setScaleType(ImageView.ScaleType.MATRIX);
        splitLineView = new SplitLineView(context);
        content.addView(tLaserMapView, matchParent());
        content.addView(roomView, matchParent());
        content.addView(pathView, matchParent());
        content.addView(splitLineView, matchParent());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float old = content.getScaleX();
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, old * detector.getScaleFactor()));
                float fx = detector.getFocusX(), fy = detector.getFocusY();
                // Keeps the content point under the focus in place.
                content.setTranslationX(fx - (fx - content.getTranslationX()) * scale / old);
                content.setTranslationY(fy - (fy - content.getTranslationY()) * scale / old);
                content.setScaleX(scale);
                content.setScaleY(scale);
                return true;
            }
        });
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---------------------------------------------------------------- map data

    /**
     * Decodes the grid (values 0, 127 and 255 are unknown, floor and wall; any other value is a
     * room id) and feeds the layers. Before the view has a size, feeding waits for onSizeChanged.
     */
    public void setMapData(LaserMapBean laserMapBean) {
        if (laserMapBean == null || laserMapBean.data == null) return;
        if (laserMapBean.data.area == null && area != null) {
            laserMapBean.data.area = area;
        }
        mapData = laserMapBean;
        decode(laserMapBean);
        if (getWidth() == 0 || getHeight() == 0) {
            layersReady = false;
            return;
        }
        feedLayers();
    }

    private void decode(LaserMapBean bean) {
        mapWidth = bean.data.width;
        mapHeight = bean.data.height;
        wallList = new ArrayList<>();
        floorList = new ArrayList<>();
        subAreaList = new ArrayList<>();
        noCleanList = new ArrayList<>();
        allList = new ArrayList<>();
        String mapHex = HexTools.decodeMap(bean);
        int count = (mapHex == null || mapWidth <= 0) ? 0 : mapHex.length() / 2;
        cells = new int[count];
        for (int idx = 0; idx < count; idx++) {
            int value = Integer.parseInt(mapHex.substring(idx * 2, idx * 2 + 2), 16);
            cells[idx] = value;
            int x = idx % mapWidth;
            int y = idx / mapWidth;
            if (value == 0) continue;
            if (value == 255) {
                wallList.add(new CoordinateBean(x, y, "255"));
            } else if (value == 127) {
                floorList.add(new CoordinateBean(x, y, "127"));
            } else {
                subAreaList.add(new CoordinateBean(x, y, String.valueOf(value)));
                if (!allList.contains(value)) allList.add(value);
            }
        }
    }

    /**
     * Scale is the PathView rule, round(min(viewW / width, viewH / height)), so all layers agree.
     */
    private void feedLayers() {
        int w = getWidth(), h = getHeight();
        multiple = (mapWidth > 0 && mapHeight > 0)
                ? Math.round(Math.min((float) w / mapWidth, (float) h / mapHeight)) : 0;
        // The grid buffer is one pixel smaller than this and must hold rows up to
        // (height + 1) * multiple.
        tLaserMapView.setMapBitmapSize(Math.max(w, mapWidth * multiple) + 1,
                Math.max(h, (mapHeight + 1) * multiple) + 1);
        tLaserMapView.setMapData(mapHeight, multiple, floorList, wallList, subAreaList, allList, noCleanList);
        roomView.setMapData(allList, subAreaList, multiple, mapHeight, mapWidth);
        pathView.setMapData(mapData);
        layersReady = true;
        if (roomPending) {
            roomPending = false;
            setRoomData(roomBean);
        } else {
            // RoomView.setMapData does not redraw by itself.
            roomView.setPoint(selectList);
        }
        if (pendingPath != null) {
            PathBean path = pendingPath;
            pendingPath = null;
            pathView.setPath(path);
        }
        int drawnW = Math.round(mapWidth * multiple), drawnH = Math.round(mapHeight * multiple);
        if (drawnW != drawnWidth || drawnH != drawnHeight) {
            drawnWidth = drawnW;
            drawnHeight = drawnH;
            centreMap();
            setAreaInfo();
            showRunning();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mapData != null && !layersReady && w > 0 && h > 0) {
            // Posted so the layers have been measured and the overlays are not added mid-layout.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mapData != null && !layersReady && getWidth() > 0 && getHeight() > 0) feedLayers();
                }
            });
        }
    }

    public LaserMapBean getMapData() {
        return mapData;
    }

    public void setRoomData(RoomBean roomBean) {
        if (roomBean == null || roomBean.getData() == null) return;
        this.roomBean = roomBean;
        if (!layersReady) {
            roomPending = true;
            return;
        }
        tLaserMapView.setRoomData(roomBean);
        roomView.setRoomData(roomBean);
    }

    /**
     * Pixels per map cell, 0 before the map is drawn.
     */
    public float getMultiple() {
        return multiple;
    }

    public int getMapId() {
        return mapData == null ? 0 : mapData.data.mapId;
    }

    public int getAutoAreaId() {
        return mapData == null ? 0 : mapData.data.autoAreaId;
    }

    /**
     * True when the map has room cells.
     */
    public boolean isAutoSplit() {
        return !subAreaList.isEmpty();
    }

    // ---------------------------------------------------------------- path

    public void setPath(PathBean pathBean) {
        if (!layersReady) {
            pendingPath = pathBean;
            return;
        }
        pathView.setPath(pathBean);
    }

    public void setResetPath(boolean resetPath) {
        pathView.setResetPath(resetPath);
    }

    public void clearPath() {
        pendingPath = null;
        pathView.clearPath();
    }

    // ---------------------------------------------------------------- display flags

    public void setWorkState(String workState) {
        this.workState = workState;
        showRunning();
    }

    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
        showRunning();
    }

    /**
     * true puts the map back in the middle at scale 1; the grid thread is then also stopped when
     * the view leaves the window (list rows pass false, as they are re-attached).
     */
    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
        tLaserMapView.setRecycle(recycle);
        if (recycle) centreMap();
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * true draws the overlays with thin lines and small handles (previews).
     */
    public void setScaleForbidText(boolean scaleForbidText) {
        this.scaleForbidText = scaleForbidText;
        for (AreaView view : overlays()) view.invalidate();
    }

    public void setViewHeight(int viewHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = viewHeight;
        setLayoutParams(params);
    }

    /**
     * false hides the robot and its path.
     */
    public void setShowFirbod(boolean show) {
        pathView.setDrawPath(show);
    }

    /**
     * Room edit screens: only rooms are shown, no area or running-job overlays.
     */
    public void setEditView(boolean editView) {
        this.editView = editView;
        setAreaInfo();
        showRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recycle) tLaserMapView.stopThread();
    }

    private void centreMap() {
        content.setScaleX(1);
        content.setScaleY(1);
        if (multiple == 0 || getWidth() == 0) {
            content.setTranslationX(0);
            content.setTranslationY(0);
            return;
        }
        // Rows are drawn from multiple down to (height + 1) * multiple.
        content.setTranslationX((getWidth() - mapWidth * multiple) / 2f);
        content.setTranslationY((getHeight() - mapHeight * multiple) / 2f - multiple);
    }

    // ---------------------------------------------------------------- rooms

    public void setIsCheckedRoom(boolean checkedRoom) {
        isCheckedRoom = checkedRoom;
        if (!checkedRoom && !selectList.isEmpty()) clearSelectList();
    }

    /**
     * Selected room ids in tap order (a copy).
     */
    public List<Integer> getSelectList() {
        return new ArrayList<>(selectList);
    }

    public List<Integer> getCheckedRoomData() {
        return getSelectList();
    }

    /**
     * The selected room id, -1 when none is selected.
     */
    public int getCheckRoomData() {
        return selectList.isEmpty() ? -1 : selectList.get(0);
    }

    public void clearSelectList() {
        selectList.clear();
        tLaserMapView.setPoint(selectList);
        roomView.setPoint(selectList);
    }

    /**
     * In split mode a drag draws the split line instead of moving the map.
     */
    public void setSplitFlag(boolean splitFlag) {
        this.splitFlag = splitFlag;
        splitStart = null;
        splitEnd = null;
        splitLineView.invalidate();
    }

    /**
     * The two ends of the split line in map cells, or null when no line was drawn.
     */
    public PointF[] getSplitPoints() {
        if (splitStart == null || splitEnd == null || multiple == 0) return null;
        return new PointF[]{toCell(splitStart.x, splitStart.y), toCell(splitEnd.x, splitEnd.y)};
    }

    private void onMapTap(PointF p) {
        int roomId = roomAt(p.x, p.y);
        if (roomId < 0) return;
        if (detailCustomPattern && onCustomPatternListener != null) {
            onCustomPatternListener.onCustomPattern(String.valueOf(roomId));
        } else if (isCheckedRoom) {
            Integer id = roomId;
            if (selectList.contains(id)) {
                selectList.remove(id);
            } else {
                selectList.add(id);
            }
            tLaserMapView.setPoint(selectList);
            roomView.setPoint(selectList);
        }
    }

    /**
     * Room id of the cell under a content point, -1 for none.
     */
    private int roomAt(float px, float py) {
        if (multiple == 0) return -1;
        int x = (int) Math.floor(px / multiple);
        int y = mapHeight - (int) Math.floor(py / multiple);
        if (x < 0 || x >= mapWidth || y < 0 || y >= mapHeight) return -1;
        int idx = y * mapWidth + x;
        if (idx >= cells.length) return -1;
        int value = cells[idx];
        return (value == 0 || value == 127 || value == 255) ? -1 : value;
    }

    // ---------------------------------------------------------------- custom pattern

    public void setHomeCustomPattern(boolean homeCustomPattern) {
        if (this.homeCustomPattern == homeCustomPattern) return;
        this.homeCustomPattern = homeCustomPattern;
        roomView.setCustomPattern(isCustomPattern(), this);
    }

    public void setDetailCustomPattern(boolean detailCustomPattern) {
        this.detailCustomPattern = detailCustomPattern;
        roomView.setCustomPattern(isCustomPattern(), this);
    }

    public void setShowCustomPattern(boolean showCustomPattern) {
        if (this.showCustomPattern == showCustomPattern) return;
        this.showCustomPattern = showCustomPattern;
        roomView.setShowCustomPattern(showCustomPattern, this);
    }

    public boolean isCustomPattern() {
        return homeCustomPattern || detailCustomPattern;
    }

    public void setOnCustomPatternListener(OnCustomPatternListener listener) {
        this.onCustomPatternListener = listener;
    }

    public HashMap<String, Integer> getFanModelMap() {
        return roomView.roomFanMap;
    }

    public HashMap<String, Integer> getWaterModelMap() {
        return roomView.roomWaterMap;
    }

    public HashMap<String, String> getModelClearNumberMap() {
        return roomView.roomClearNumberMap;
    }

    /**
     * Stores one room's choice and redraws its badge.
     *
     * @param codes  "fan/water", e.g. "3/1"
     * @param active "depth" or "normal"
     */
    public void setCustomPatternPoint(Map<String, String> savedIds, String roomId, String codes, String active) {
        String[] parts = codes.split("/");
        roomView.roomFanMap.put(roomId, Integer.parseInt(parts[0].trim()));
        if (parts.length > 1) roomView.roomWaterMap.put(roomId, Integer.parseInt(parts[1].trim()));
        roomView.roomClearNumberMap.put(roomId, active);
        roomView.setCustomPattern(isCustomPattern(), this);
    }

    public void clearCustomPatternPoint() {
        roomView.roomFanMap.clear();
        roomView.roomWaterMap.clear();
        roomView.roomClearNumberMap.clear();
        roomView.setCustomPattern(isCustomPattern(), this);
    }

    // ---------------------------------------------------------------- areas from the device

    /**
     * Keeps the area list for later maps; null removes the drawn areas.
     */
    public void setArea(List<?> area) {
        this.area = area;
        if (area == null) removeOverlays(-1, FROM_AREA);
    }

    /**
     * Draws mapData.data.area: no-go boxes and walls (entries with a forbidType) and zones. In the
     * virtual wall screen the no-go entries can be edited and the zones are not drawn.
     */
    public void setAreaInfo() {
        removeOverlays(-1, FROM_AREA);
        if (mapData == null || mapData.data.area == null || multiple == 0 || editView) return;
        for (Object entry : mapData.data.area) {
            JsonObject json = toJson(entry);
            if (json == null || !json.has("vertexs") || !json.get("vertexs").isJsonArray()) continue;
            List<PointF> points = new ArrayList<>();
            for (JsonElement vertex : json.getAsJsonArray("vertexs")) {
                JsonArray xy = vertex.getAsJsonArray();
                points.add(toPixel(xy.get(0).getAsFloat(), xy.get(1).getAsFloat()));
            }
            if (points.isEmpty()) continue;
            if (isForbid(json)) {
                String type = json.get("forbidType").getAsString();
                if (points.size() == 2) {
                    addOverlay(new AreaView(WALL, FROM_AREA, type, virtualWallFlag,
                            points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y));
                } else {
                    addOverlay(boxOf(FORBID, FROM_AREA, type, virtualWallFlag, points));
                }
            } else if (!virtualView) {
                addOverlay(boxOf(ZONE, FROM_AREA, null, false, points));
            }
        }
    }

    /**
     * Removes the drawn areas and the kept area list (map reset).
     */
    public void resetAreaInfo() {
        area = null;
        removeOverlays(-1, FROM_AREA);
    }

    /**
     * Entries of mapData.data.area that are not no-go areas, kept when the no-go areas are saved.
     */
    public List<Object> getZoneBeanList() {
        List<Object> zones = new ArrayList<>();
        if (mapData == null || mapData.data.area == null) return zones;
        for (Object entry : mapData.data.area) {
            if (!isForbid(toJson(entry))) zones.add(entry);
        }
        return zones;
    }

    /**
     * Drops the zone entries from the map's area (and the kept list) before a new zone job.
     */
    public void cleanMapZoneData() {
        if (mapData != null && mapData.data.area != null) {
            List<Object> forbids = new ArrayList<>();
            for (Object entry : mapData.data.area) {
                if (isForbid(toJson(entry))) forbids.add(entry);
            }
            mapData.data.area = forbids;
            if (area != null) area = forbids;
        }
        removeOverlays(ZONE, FROM_AREA);
    }

    private static JsonObject toJson(Object entry) {
        try {
            JsonElement element = GSON.toJsonTree(entry);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isForbid(JsonObject json) {
        return json != null && json.has("forbidType") && !json.get("forbidType").isJsonNull();
    }

    // ---------------------------------------------------------------- zones and spot

    /**
     * Adds a draggable zone in the middle of the visible map, up to 5.
     */
    public void addZoneView() {
        int count = getAddZoneCount();
        if (count >= MAX_ZONE) return;
        float side = 240 / content.getScaleX();
        PointF centre = visibleCentre();
        float offset = count * 30 / content.getScaleX();
        float left = centre.x - side / 2 + offset, top = centre.y - side / 2 + offset;
        addOverlay(new AreaView(ZONE, FROM_USER, null, true, left, top, left + side, top + side));
    }

    /**
     * Removes the last added zone.
     */
    public void remoreZoneView() {
        List<AreaView> zones = overlays(ZONE, FROM_USER);
        if (!zones.isEmpty()) content.removeView(zones.get(zones.size() - 1));
    }

    /**
     * Removes the user's zones (not the spot).
     */
    public void removeAllZoneCleanView() {
        removeOverlays(ZONE, FROM_USER);
    }

    public int getAddZoneCount() {
        return overlays(ZONE, FROM_USER).size();
    }

    /**
     * Number of overlay views on the map (zones, spot, areas, no-go areas, running job).
     */
    public int getAllViewCount() {
        return overlays().size();
    }

    /**
     * Each user zone as four vertices in map cells (top-left, top-right, bottom-right,
     * bottom-left). The list is also kept to show the zones while the job runs.
     */
    public ArrayList<ZoneCleanBean> getZoneViewPosition() {
        ArrayList<ZoneCleanBean> zones = new ArrayList<>();
        for (AreaView view : overlays(ZONE, FROM_USER)) {
            zones.add(new ZoneCleanBean(view.vertexs()));
        }
        if (!zones.isEmpty()) runZones = zones;
        return zones;
    }

    public void setSpotCleanFlag(boolean spotClean) {
        List<AreaView> spots = overlays(SPOT, FROM_USER);
        if (spotClean) {
            if (!spots.isEmpty()) return;
            PointF centre = visibleCentre();
            addOverlay(new AreaView(SPOT, FROM_USER, null, true, centre.x - SPOT_SIDE / 2,
                    centre.y - SPOT_SIDE / 2, centre.x + SPOT_SIDE / 2, centre.y + SPOT_SIDE / 2));
        } else {
            for (AreaView view : spots) content.removeView(view);
        }
    }

    /**
     * The spot square as four vertices in map cells, null when there is no spot.
     */
    public ZoneCleanBean getSpotViewPosition() {
        List<AreaView> spots = overlays(SPOT, FROM_USER);
        if (spots.isEmpty()) return null;
        ZoneCleanBean spot = new ZoneCleanBean(spots.get(0).vertexs());
        runSpot = new ZoneCleanBean(spot.vertexs);
        return spot;
    }

    /**
     * While the device works ("2", "3", "4", "9") in zone mode ("3") or spot mode ("4", "6"), the
     * zones or spot last started are shown, locked.
     */
    private void showRunning() {
        removeOverlays(-1, FROM_RUN);
        if (multiple == 0 || editView) return;
        boolean working = "2".equals(workState) || "3".equals(workState)
                || "4".equals(workState) || "9".equals(workState);
        if (!working) return;
        if ("3".equals(cleanMode) && runZones != null) {
            for (ZoneCleanBean zone : runZones) addRunning(ZONE, zone);
        } else if (("4".equals(cleanMode) || "6".equals(cleanMode)) && runSpot != null) {
            addRunning(SPOT, runSpot);
        }
    }

    private void addRunning(int kind, ZoneCleanBean bean) {
        List<PointF> points = new ArrayList<>();
        for (List<Integer> vertex : bean.vertexs) points.add(toPixel(vertex.get(0), vertex.get(1)));
        if (!points.isEmpty()) addOverlay(boxOf(kind, FROM_RUN, null, false, points));
    }

    // ---------------------------------------------------------------- no-go areas and walls

    public void setVirtualWallFlag(boolean virtualWallFlag) {
        this.virtualWallFlag = virtualWallFlag;
    }

    public void setVirtualView(boolean virtualView) {
        this.virtualView = virtualView;
    }

    /**
     * Adds a wall (a line) or a no-go box of the given type ("all" or "mop") in the middle of the
     * visible map.
     */
    public void addForbidView(boolean isWall, String type) {
        float scale = content.getScaleX();
        PointF centre = visibleCentre();
        float offset = getForbidCount() % 5 * 30 / scale;
        float x = centre.x + offset, y = centre.y + offset;
        if (isWall) {
            float half = 150 / scale;
            addOverlay(new AreaView(WALL, FROM_USER, type, true, x - half, y, x + half, y));
        } else {
            float half = 100 / scale;
            addOverlay(new AreaView(FORBID, FROM_USER, type, true, x - half, y - half, x + half, y + half));
        }
    }

    public int getForbidCount() {
        return overlays(FORBID, -1).size() + overlays(WALL, -1).size();
    }

    /**
     * Every no-go box (4 vertices) and wall (2 vertices) in map cells, with its type.
     */
    public List<ForbidWallBean> getForbidViewPosition() {
        List<ForbidWallBean> forbids = new ArrayList<>();
        for (AreaView view : overlays()) {
            if (view.kind != FORBID && view.kind != WALL) continue;
            ForbidWallBean bean = new ForbidWallBean();
            bean.vertexs = view.vertexs();
            bean.setForbidType(view.forbidType);
            forbids.add(bean);
        }
        return forbids;
    }

    // ---------------------------------------------------------------- overlay helpers

    private void addOverlay(AreaView view) {
        content.addView(view, content.indexOfChild(splitLineView), matchParent());
    }

    private void removeOverlays(int kind, int source) {
        for (AreaView view : overlays(kind, source)) content.removeView(view);
    }

    private List<AreaView> overlays() {
        return overlays(-1, -1);
    }

    /**
     * Overlays of a kind and source in drawing order; -1 matches any.
     */
    private List<AreaView> overlays(int kind, int source) {
        List<AreaView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AreaView) {
                AreaView view = (AreaView) child;
                if ((kind < 0 || view.kind == kind) && (source < 0 || view.source == source)) views.add(view);
            }
        }
        return views;
    }

    private AreaView boxOf(int kind, int source, String type, boolean editable, List<PointF> points) {
        float left = points.get(0).x, top = points.get(0).y, right = left, bottom = top;
        for (PointF p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new AreaView(kind, source, type, editable, left, top, right, bottom);
    }

    /**
     * The content point shown in the middle of this view.
     */
    private PointF visibleCentre() {
        if (getWidth() == 0 || getHeight() == 0) {
            return new PointF(mapWidth * multiple / 2f, (mapHeight / 2f + 1) * multiple);
        }
        return toContent(getWidth() / 2f, getHeight() / 2f);
    }

    private PointF toContent(float x, float y) {
        return new PointF((x - content.getLeft() - content.getTranslationX()) / content.getScaleX(),
                (y - content.getTop() - content.getTranslationY()) / content.getScaleY());
    }

    private PointF toCell(float px, float py) {
        if (multiple == 0) return new PointF();
        return new PointF(px / multiple, mapHeight - py / multiple);
    }

    private PointF toPixel(float x, float y) {
        return new PointF(x * multiple, (mapHeight - y) * multiple);
    }

    private List<Integer> cellOf(float px, float py) {
        PointF cell = toCell(px, py);
        List<Integer> vertex = new ArrayList<>();
        vertex.add(Math.round(cell.x));
        vertex.add(Math.round(cell.y));
        return vertex;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScale && !isCheckedRoom && !splitFlag && !detailCustomPattern) {
            return super.onTouchEvent(event);
        }
        if (canScale && !splitFlag) scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                resetLast = false;
                if (splitFlag) {
                    splitStart = toContent(x, y);
                    splitEnd = null;
                    splitLineView.invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                resetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (splitFlag) {
                    splitEnd = toContent(x, y);
                    splitLineView.invalidate();
                    break;
                }
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) moved = true;
                if (resetLast) {
                    resetLast = false;
                } else if (canScale && moved && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    content.setTranslationX(content.getTranslationX() + x - lastX);
                    content.setTranslationY(content.getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !splitFlag) onMapTap(toContent(x, y));
                break;
            default:
                break;
        }
        return true;
    }

    // ---------------------------------------------------------------- overlay views

    /**
     * The split line of the room edit screen.
     */
    private final class SplitLineView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SplitLineView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (splitStart == null || splitEnd == null) return;
            paint.setColor(Color.parseColor("#FF4D4F"));
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            canvas.drawLine(splitStart.x, splitStart.y, splitEnd.x, splitEnd.y, paint);
        }
    }

    /**
     * A zone, spot or no-go box (x1, y1 top-left; x2, y2 bottom-right) or a wall (x1, y1 to x2,
     * y2), in content pixels. It fills the content frame and takes a touch only on its shape, so
     * other touches reach the views below. Editable boxes and walls have a delete handle at the
     * first corner and a resize handle at the second; the spot is only moved.
     */
    private final class AreaView extends View {
        private static final int NONE = 0, MOVE = 1, RESIZE = 2, DELETE = 3;
        final int kind;
        final int source;
        final String forbidType;
        final boolean editable;
        float x1, y1, x2, y2;
        private int touchMode = NONE;
        private float touchX, touchY;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        AreaView(int kind, int source, String forbidType, boolean editable, float x1, float y1, float x2, float y2) {
            super(MapView.this.getContext());
            this.kind = kind;
            this.source = source;
            this.forbidType = forbidType;
            this.editable = editable;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        List<List<Integer>> vertexs() {
            List<List<Integer>> vertexs = new ArrayList<>();
            vertexs.add(cellOf(x1, y1));
            if (kind == WALL) {
                vertexs.add(cellOf(x2, y2));
            } else {
                vertexs.add(cellOf(x2, y1));
                vertexs.add(cellOf(x2, y2));
                vertexs.add(cellOf(x1, y2));
            }
            return vertexs;
        }

        private float density() {
            return getResources().getDisplayMetrics().density * (scaleForbidText ? 0.5f : 1f);
        }

        private float handleRadius() {
            return 12 * density() / content.getScaleX();
        }

        private int color() {
            if (kind == ZONE || kind == SPOT) return getResources().getColor(R.color.color_theme);
            return "mop".equals(forbidType) ? Color.parseColor("#9B6BFF") : Color.parseColor("#FF4D4F");
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float d = density() / content.getScaleX();
            int color = color();
            paint.setColor(color);
            if (kind == WALL) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3 * d);
                canvas.drawLine(x1, y1, x2, y2, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(0x40);
                canvas.drawRect(x1, y1, x2, y2, paint);
                paint.setAlpha(0xFF);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * d);
                canvas.drawRect(x1, y1, x2, y2, paint);
                if (kind == SPOT) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle((x1 + x2) / 2, (y1 + y2) / 2, 4 * d, paint);
                }
            }
            if (editable && kind != SPOT) {
                float r = handleRadius();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawCircle(x1, y1, r, paint);
                canvas.drawCircle(x2, y2, r, paint);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(2 * d);
                float c = r / 2.5f;
                canvas.drawLine(x1 - c, y1 - c, x1 + c, y1 + c, paint);
                canvas.drawLine(x1 - c, y1 + c, x1 + c, y1 - c, paint);
                canvas.drawCircle(x2, y2, r / 3, paint);
            }
        }

        private boolean near(float x, float y, float px, float py, float r) {
            return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
        }

        private boolean onShape(float x, float y, float r) {
            if (kind != WALL) return x >= x1 && x <= x2 && y >= y1 && y <= y2;
            float dx = x2 - x1, dy = y2 - y1;
            float lengthSq = dx * dx + dy * dy;
            float t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / lengthSq));
            return near(x, y, x1 + t * dx, y1 + t * dy, r);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!editable) return false;
                    float r = handleRadius();
                    if (kind != SPOT && near(x, y, x1, y1, r)) {
                        touchMode = DELETE;
                    } else if (kind != SPOT && near(x, y, x2, y2, r)) {
                        touchMode = RESIZE;
                    } else if (onShape(x, y, r)) {
                        touchMode = MOVE;
                    } else {
                        return false;
                    }
                    touchX = x;
                    touchY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - touchX, dy = y - touchY;
                    touchX = x;
                    touchY = y;
                    if (touchMode == MOVE) {
                        x1 += dx;
                        y1 += dy;
                        x2 += dx;
                        y2 += dy;
                    } else if (touchMode == RESIZE) {
                        x2 += dx;
                        y2 += dy;
                        if (kind != WALL) {
                            float min = 3 * handleRadius();
                            x2 = Math.max(x2, x1 + min);
                            y2 = Math.max(y2, y1 + min);
                        }
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (touchMode == DELETE && near(x, y, x1, y1, handleRadius())) {
                        content.removeView(this);
                    }
                    touchMode = NONE;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    touchMode = NONE;
                    return true;
                default:
                    return true;
            }
        }
    }
}
