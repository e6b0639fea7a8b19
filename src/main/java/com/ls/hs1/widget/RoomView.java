/*
 * Renders a room map into an offscreen bitmap on a worker thread and shows it through a
 * main-thread Handler. setMapData stores the grid cells, the scale and the map height.
 * setRoomData, setCleanDetailRoomData and setPoint add room names, per-room settings and the
 * selection, and each of these, like clearRoomData and the pattern setters, queues drawRunnable on
 * ThreadPool. drawRunnable holds the RoomView.class lock while onDrawFloor builds a bitmap and
 * runs drawWallOnly, then message 1 hands the finished bitmap to setImageBitmap under the same
 * lock. The room setters check the cells from setMapData and return early when there are none.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.bean.RoomTotalBean;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RoomView extends AppCompatImageView implements DrawMap {

    /**
     * Room id, as a string, to the label drawn at that room's centre; drawWallOnly draws only the
     * rooms listed here.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();

    /**
     * Room id to fan level; setRoomData leaves a room out when its level is -1, and the settings
     * badge is drawn only for rooms that have an entry.
     */
    public HashMap<String, Integer> roomFanMap = new HashMap<>();
    public HashMap<String, Integer> roomWaterMap = new HashMap<>();
    /**
     * Room id to the bean's active value; "normal" is drawn as x1 and anything else as x2.
     */
    public HashMap<String, String> roomClearNumberMap = new HashMap<>();

    /**
     * Grid cells in map units, each tagged with a zone type that equals the id of the room it
     * belongs to.
     */
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    private List<Integer> allList = new ArrayList<>();
    /**
     * Selected room ids in selection order; a room's position plus one is the number drawn in its
     * bubble.
     */
    private List<Integer> selectList = new ArrayList<>();
    private List<CoordinateBean> selectBeanList = new ArrayList<>();
    private boolean isSplitFlag = false;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();
    /**
     * Pixels per map cell; it is applied to both x and y.
     */
    private float multiple;
    /**
     * Map height in cells, used to flip y so that map y grows upward while canvas y grows
     * downward.
     */
    private int height;
    private int width;
    /**
     * Size taken from the last measure specs, which sets the bitmap size in onDrawFloor.
     */
    private int viewHeight;
    private int viewWidth;
    private boolean isCustomPattern = false;
    private boolean isShowCustomPattern = true;

    public int splitY;
    private float startX;
    private float endX;
    private String newTitle;
    private String titleSub;
    public RoomBean roomBean;
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private Bitmap drawBitmap;
    private String[] colors = {"#ddeefd", "#dbe2fd", "#fbe9de", "#fbf5e3",
            "#fbe0e1", "#eff8fd", "#efe4fd", "#e7edfd", "#e6fcef", "eeeff0"};

    private List<String> valueList = new ArrayList<>();
    /**
     * Runs on the thread that created the view; message 1 comes from onDrawFloor once drawBitmap
     * holds a finished frame.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //加锁，保证线程安全
                synchronized (RoomView.class) {
                    setImageBitmap(drawBitmap);
                }
            }
        }
    };
    private MapView mMapView;

    public RoomView(Context context) {
        super(context, null);
    }

    public RoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes rather than the measured dimensions, so onDrawFloor sizes the
        // bitmap from what the parent offered.
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSpecSize;
        viewWidth = widthSpecSize;
        Log.i("viewHeight", "viewHeight:" + viewHeight + "--widthSpecSize:" + widthSpecSize);
    }

    public void setCustomPattern(boolean normalPatternClick) {
        isCustomPattern = normalPatternClick;
    }

    /**
     * Besides setting the flag, keeps the MapView and queues a redraw so the settings badges
     * appear or vanish.
     */
    public void setCustomPattern(boolean normalPatternClick, MapView mapView) {
        isCustomPattern = normalPatternClick;
        this.mMapView = mapView;
        ThreadPool.getInstance().run(drawRunnable);
    }

    public void setShowCustomPattern(boolean isShowCustomPattern, MapView mapView) {
        this.isShowCustomPattern = isShowCustomPattern;
        this.mMapView = mapView;
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * Changes only the scale; nothing is redrawn until another setter queues drawRunnable.
     */
    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    @Override
    public void calculateProportionOfPoint(int appWidth, int appHeight) {

    }

    @Override
    public void drawPath(Canvas canvas, Paint bPaint) {

    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        // Both drawWall and drawFloor delegate to the same room-label routine; the other DrawMap
        // callbacks draw nothing here.
        drawWallOnly(canvas, paint);
    }

    @Override
    public void drawRobbotPosition(Canvas canvas, Paint robotContourPaint) {

    }

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        drawWallOnly(canvas, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Keeps the caller's list objects rather than copies, so later changes to them, including
     * clearRoomData, act on the caller's lists.
     */
    public void setMapData(List<Integer> all_list, List<CoordinateBean> subAreaList, float multiple,
                           int height, int width) {
        this.allList = all_list;
        this.subAreaList = subAreaList;
        this.multiple = multiple;
        this.height = height;
        this.width = width;
    }

    /**
     * Null is ignored with no redraw.
     */
    public void setRoomData(RoomBean roomBean) {
        if (roomBean == null) return;
        this.roomBean = roomBean;
        // Changed under the lock that drawRunnable holds while it reads the maps.
        synchronized (RoomView.class) {
            roomFanMap.clear();
            roomWaterMap.clear();
            roomClearNumberMap.clear();
            // With no cells the maps stay cleared and the method returns before the preference is
            // saved or a redraw is queued.
            if (subAreaList.size() == 0) return;
            //解析户型信息
            autoAreaValue = roomBean.getData().getAutoAreaValue();
            if (autoAreaValue == null || autoAreaValue.size() == 0) {
                return;
            }

            for (int j = 0; j < autoAreaValue.size(); j++) {
                //房间id转String
                RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = autoAreaValue.get(j);
                String roomId = autoAreaValueBean.getId() + "";
                if (!TextUtils.isEmpty(autoAreaValueBean.getName())) {
                    roomIdMap.put(roomId, autoAreaValueBean.getName());
                } else {
                    // An unnamed room is labelled with the laser_room string followed by its id.
                    roomIdMap.put(roomId, getResources().getString(R.string.laser_room) + roomId);
                }
                if (autoAreaValueBean.getFanLevel() != -1) {
                    roomFanMap.put(roomId, autoAreaValueBean.getFanLevel());
                }
                if (autoAreaValueBean.getWaterPump() != -1) {
                    roomWaterMap.put(roomId, autoAreaValueBean.getWaterPump());
                }
                LogUtil.e("Active", autoAreaValueBean.getActive());

                roomClearNumberMap.put(roomId, autoAreaValueBean.getActive());
            }
        }
        // Saves true when at least one room has a fan level, after the lock has been released.
        PrefUtil.getDefault().saveBoolean("noSetCustomPattern", !DataUtils.isEmptyMap(roomFanMap));
        LogUtil.e("NO_SET_CUSTOM_PATTERN", "" + !DataUtils.isEmptyMap(roomFanMap));
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * Only updates labels; fan, water and clean-count maps are left as they are.
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> cleanBeans) {
        if (subAreaList.size() == 0) return;
        synchronized (RoomView.class) {
            //解析户型信息
            for (int j = 0; j < cleanBeans.size(); j++) {
                //房间id转String
                String roomId = cleanBeans.get(j).id + "";
                String roomName = cleanBeans.get(j).name;

                if (!TextUtils.isEmpty(roomName)) {
                    roomIdMap.put(roomId, roomName);
                } else {
                    roomIdMap.put(roomId, getResources().getString(R.string.laser_room) + roomId);
                }
            }
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public void clearRoomData() {
        // Empties the list in place, so the list handed to setMapData is emptied too; the next
        // frame then draws no labels.
        subAreaList.clear();
        ThreadPool.getInstance().run(drawRunnable);
    }

    public void setPoint(List<Integer> selectPointList) {
        // A null argument clears the stored selection instead of replacing it, so every room then
        // gets a plain label.
        if (selectPointList != null) {
            this.selectList = selectPointList;
        } else {
            this.selectList.clear();
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    //画墙
    private void drawWallOnly(Canvas canvas, Paint paint) {
        // Pixel column spans of the current room's cells; the width between their extremes decides
        // whether the name fits.
        List<Integer> minXList = new ArrayList<>();
        List<Integer> maxXList = new ArrayList<>();
        paint.reset();
        paint.setStrokeWidth(1);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));

        HashMap<String, RoomTotalBean> totalBeanMap = new HashMap<>();//房间id与坐标累计值的映射
        valueList.clear();

        // First pass groups cells by zone type and sums their coordinates so that each room's
        // centre can be averaged below.
        for (CoordinateBean coordinateBean : subAreaList) {
            if (!valueList.contains(coordinateBean.getZoneType())) {
                valueList.add(coordinateBean.getZoneType());
                RoomTotalBean roomTotalBean = new RoomTotalBean();
                totalBeanMap.put(coordinateBean.getZoneType(), roomTotalBean);
            }
            int i = valueList.indexOf(coordinateBean.getZoneType());
            paint.setColor(Color.parseColor(colors[i % (colors.length - 1)]));
            RoomTotalBean roomTotalBean = totalBeanMap.get(coordinateBean.getZoneType());
            int x1 = coordinateBean.getX();
            int y1 = coordinateBean.getY();
            if (roomTotalBean != null) {
                int count = roomTotalBean.getCount();
                int totalX = roomTotalBean.getTotalX() + x1;
                int totalY = roomTotalBean.getTotalY() + y1;
                roomTotalBean.setTotalX(totalX);
                roomTotalBean.setTotalY(totalY);
                roomTotalBean.setCount(count + 1);
            }

        }
        Point point = new Point();
        LogUtil.e("roomFanMap", roomIdMap.size() + "roomIdMap");

        if (!DataUtils.isEmptyMap(roomIdMap)) {

            // Second pass draws one label per named room; a named room with no cells has no totals
            // and is skipped.
            for (String roomId : roomIdMap.keySet()) {

                RoomTotalBean roomTotalBean = totalBeanMap.get(roomId);
                if (roomTotalBean == null) continue;
                // The centre is the integer mean of the room's cell coordinates, e.g. cells at x
                // 10, 11 and 13 give 34 / 3 = 11.
                point.x = roomTotalBean.getTotalX() / roomTotalBean.getCount();
                point.y = roomTotalBean.getTotalY() / roomTotalBean.getCount();


                paint.setColor(Color.parseColor("#333333"));
                paint.setTextSize(35);
                paint.setStrokeJoin(Paint.Join.BEVEL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                LogUtil.e("roomFanMap", selectList.size() + "");

                if (null != selectList) {
                    // Room ids are parsed as integers to match selectList, which holds Integer
                    // values.
                    if (selectList.contains(Integer.parseInt(roomId))) {
                        if (minXList.size() > 0 && maxXList.size() > 0) {
                            startX = Collections.min(minXList);
                            endX = Collections.max(maxXList);
                        }
                        paint.setTextSize(28);
                        paint.setColor(Color.parseColor("#2C3335"));
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.bubbles);
                        NinePatch ninePatch = new NinePatch(bitmap,
                                bitmap.getNinePatchChunk(), null);
                        float titleWidth = paint.measureText(roomIdMap.get(roomId));
                        // The bubble is the text width plus 43 px on each side and runs from 37 px
                        // above to 31 px below the centre, e.g. a 100 px label at centre x 200
                        // spans 107 to 293.
                        ninePatch.draw(canvas, new RectF(point.x * multiple - titleWidth / 2 - 43,
                                (height - point.y) * multiple - 37,
                                point.x * multiple + titleWidth / 2 + 43,
                                (height - point.y) * multiple + 31));

                        // Records a y coordinate 20 px below the bubble; with several bubbles the
                        // room drawn last sets the value.
                        splitY = (int) ((height - point.y) * multiple + 31) + 20;

                        canvas.drawText(roomIdMap.get(roomId),
                                point.x * multiple + 12,
                                (height - point.y) * multiple + 6, paint);

                        paint.setColor(getContext().getResources().getColor(R.color.color_theme));
                        // A radius-24 circle left of the name holds the selection number drawn
                        // next in white.
                        canvas.drawCircle(point.x * multiple - 12 - titleWidth / 2,
                                (height - point.y) * multiple - 12 + 4, 24, paint);


                        paint.setColor(Color.parseColor("#ffffff"));
                        canvas.drawText("" + (selectList.indexOf(Integer.parseInt(roomId)) + 1),
                                point.x * multiple - titleWidth / 2 - 10,
                                (height - point.y) * multiple, paint);
                    } else {

                        minXList.clear();
                        maxXList.clear();
                        //绘制普通区域文字
                        for (CoordinateBean coordinateBean : subAreaList) {
                            if (coordinateBean.getZoneType().equals(roomId)) {
                                // Map to pixel transform: x times multiple, y flipped against
                                // height; with height 200 and multiple 5, cell (40, 150) maps to
                                // (200, 250).
                                int startX = Math.round(coordinateBean.getX() * multiple);
                                int startY = Math.round((height - coordinateBean.getY()) * multiple);
                                int endX = Math.round(coordinateBean.getX() * multiple + multiple);
                                int endY = Math.round((height - coordinateBean.getY()) * multiple + multiple);
                                minXList.add(startX);
                                maxXList.add(endX);
                            }
                        }
                        if (minXList.size() > 0 && maxXList.size() > 0) {
                            startX = Collections.min(minXList);
                            endX = Collections.max(maxXList);
                        }

                        // Pixel width between the room's leftmost and rightmost cell edges,
                        // compared below with the rendered name width.
                        float rowEleWidth = endX - startX;

                        if (null != roomIdMap.get(roomId)) {
                            Rect rect = new Rect();
                            paint.getTextBounds(roomIdMap.get(roomId), 0,
                                    roomIdMap.get(roomId).length(), rect);

                            if (rowEleWidth <= rect.width()) {
                                // Roughly one character per 33 px of room width. Names over three
                                // characters are cut: width 200 gives 6, keeping 3 chars; 100
                                // gives 3, keeping 1; 60 gives 1, then 0, keeping none, so "..."
                                // alone is drawn.
                                int tempWidth = (int) (rowEleWidth / 33);
                                if (roomIdMap.get(roomId).length() > 3) {

                                    if (tempWidth > 3) {
                                        titleSub = roomIdMap.get(roomId).substring(0, tempWidth - 3);
                                    } else if (tempWidth == 3) {
                                        titleSub = roomIdMap.get(roomId).substring(0, tempWidth - 2);
                                    } else if (tempWidth < 3) {
                                        tempWidth--;
                                        if (tempWidth > -1) {
                                            titleSub = roomIdMap.get(roomId).substring(0, tempWidth);
                                        } else {
                                            titleSub = "";
                                        }
                                    }
                                    newTitle = titleSub + "...";
                                } else {
                                    newTitle = roomIdMap.get(roomId);
                                }

                                canvas.drawText(newTitle,
                                        point.x * multiple,
                                        (height - point.y) * multiple + 18, paint);

                            } else {
                                canvas.drawText(roomIdMap.get(roomId),
                                        point.x * multiple,
                                        (height - point.y) * multiple + 18, paint);
                            }
                        }

                    }
                    LogUtil.e("CustomPatternPoint", isCustomPattern + "--" + isShowCustomPattern + "------" + DataUtils.isEmptyMap(roomFanMap) + "--" + roomFanMap.get(roomId));
                    // The settings badge needs custom pattern mode on, display on, and a fan level
                    // for this room other than -1.
                    if (isCustomPattern && isShowCustomPattern && !DataUtils.isEmptyMap(roomFanMap) && roomFanMap.get(roomId) != null && roomFanMap.get(roomId) != -1) {
                        paint.setTextSize(28);
                        paint.setColor(Color.parseColor("#2C3335"));
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_model_setting_background);
                        NinePatch ninePatch = new NinePatch(bitmap,
                                bitmap.getNinePatchChunk(), null);
                        String drawText;
                        if ("normal".equals(roomClearNumberMap.get(roomId))) {
                            drawText = "x1";
                        } else {
                            drawText = "x2";
                        }
                        int textWidth = (int) paint.measureText(drawText);
                        Bitmap fanBitmap = BitmapFactory.decodeResource(getResources(),
                                SSeriesModelSelectionDialog.getFanMinIcon(roomFanMap.get(roomId) + ""));
                        Bitmap waterBitmap = BitmapFactory.decodeResource(getResources(),
                                SSeriesModelSelectionDialog.getWaterMinIcon(roomWaterMap.get(roomId) + ""));
                        // Badge background sits below the room centre, by half the background
                        // bitmap's height, and is sized from the water icon and the count text.
                        ninePatch.draw(canvas, new RectF(point.x * multiple - waterBitmap.getWidth() / 2 - 43,
                                (height - point.y) * multiple + bitmap.getHeight() / 2,
                                point.x * multiple + waterBitmap.getWidth() + textWidth / 2 + 43,
                                (height - point.y) * multiple + 31 + bitmap.getHeight()));


                        splitY = (int) ((height - point.y) * multiple + 31) + 20;


                        // Fan icon ends at the centre x and the water icon starts there, so the
                        // two icons sit side by side around the room centre.
                        canvas.drawBitmap(fanBitmap, point.x * multiple - fanBitmap.getWidth(), (height - point.y) * multiple - fanBitmap.getHeight() / 2 + bitmap.getHeight(), paint);
                        canvas.drawBitmap(waterBitmap, point.x * multiple, (height - point.y) * multiple - fanBitmap.getHeight() / 2 + bitmap.getHeight(), paint);
                        //绘制清扫次数文字
                        paint.setColor(Color.parseColor("#ffffff"));
                        paint.setTextSize(36);

                        // Count text is placed 20 px right of the water icon, with its baseline 6
                        // dp above the icon's bottom edge.
                        canvas.drawText(drawText, point.x * multiple + waterBitmap.getWidth() + 20, (height - point.y) * multiple - fanBitmap.getHeight() / 2 + bitmap.getHeight() + waterBitmap.getHeight() - dip2px(getContext(), 6), paint);

                    }

                } else {
                    // This branch draws the plain name at the room centre.
                    canvas.drawText(roomIdMap.get(roomId),
                            point.x * multiple,
                            (height - point.y) * multiple + 18, paint);


                }

            }

        }


    }

    /**
     * Converts dp to pixels with rounding, e.g. 6 dp at density 3.0 gives (int) (18 + 0.5) = 18.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void onDrawFloor() {

        // With no scale set yet the bitmap is a fixed 1080 by 1920; otherwise it matches the view,
        // using the screen width and a height of 1920 when the view has not been measured.
        if (multiple == 0) {
            drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        } else {
            viewWidth = viewWidth == 0 ? ScreenUtil.getScreenWidth(getContext()) : viewWidth;
            viewHeight = viewHeight == 0 ? 1920 : viewHeight;
            drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Log.i("Jim11", "width:" + viewWidth + "--height:" + viewHeight);
        }
        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();
        drawFloor(canvas, paint);
        // Drawing happens off the main thread, so the bitmap is handed to the Handler to be shown
        // on the thread that owns the view.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Each setter queues this; the class-level lock means only one redraw rebuilds drawBitmap at a
     * time and it does not run while setRoomData or setCleanDetailRoomData rewrite the maps.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            //加锁，保证线程安全
            synchronized (RoomView.class) {
                onDrawFloor();
            }
        }
    };

    /**
     * Euclidean distance between two points in view pixels.
     */
    private float distance4PointF(PointF a, PointF b) {
        float disX = b.x - a.x;
        float disY = b.y - a.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unless split mode is on, touches get the default handling.
        if (!isSplitFlag) return super.onTouchEvent(event);
        // Masking the action folds pointer-indexed actions into their base codes; the event is
        // consumed and only the press and the latest move position are recorded.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //单指按下
            case MotionEvent.ACTION_DOWN:
                startPoint.x = event.getX();
                startPoint.y = event.getY();
                break;
            //单指移动
            case MotionEvent.ACTION_MOVE:
                endPoint.x = event.getX();
                endPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        return true;
    }
}
