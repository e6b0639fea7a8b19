/*
 * Renders a robot-vacuum grid map into an off-screen bitmap on a background HandlerThread and
 * shows a finished copy of it in onDraw. setMapData, setRoomData, setCleanDetailRoomData and
 * setPoint store their data and call sendQueue, which starts the worker thread on first use and
 * posts a draw message. Each draw pass clears the buffer and paints wall, room and floor cells
 * pixel by pixel, then paints the selected rooms again in a second palette. It also records the
 * horizontal pixel span of those selected rooms. roomIdMap is shared with the worker thread under
 * its own lock. stopThread ends the worker thread and frees both bitmaps.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ls.hs1.R;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.bean.RoomTotalBean;
import com.ls.hs1.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 激光地图
 */

public class TLaserMapView extends View {

    /**
     * 地图矩形块，墙
     */
    private List<CoordinateBean> wallList = new ArrayList<>();
    /**
     * 地图矩形块，已探索区域
     */
    private List<CoordinateBean> floorList = new ArrayList<>();
    /**
     * 地图矩形块，房间
     */
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    /**
     * 地图矩形块，无需打扫区域
     */
    private List<CoordinateBean> noList = new ArrayList<>();
    /**
     * 地图矩形块，所有地图区域
     */
    private List<Integer> allList = new ArrayList<>();
    /**
     * 选中的房间数据
     */
    private List<Integer> selectList = new ArrayList<>();

    /**
     * 地图缩放倍数
     */
    private float multiple;
    /**
     * 地图实际高度
     */
    private int height;
    /**
     * Scratch result arrays that getXYArray and getXYArrayInt overwrite and return on every call,
     * so a returned array is only valid until the next conversion.
     */
    private float[] xyArray = new float[4];
    private int[] xyArrayInt = new int[4];
    private Paint wallPaint, exploreAreaPaint, knownAreaPaint;
    /**
     * 墙的颜色
     */
    private String wallColor = "#FFF0F0F0";
    /**
     * 已探索区域颜色
     */
    private String floorColor = "#FF808080";
    /**
     * mBufferBitmap is written by the worker thread during a pass; mDrawBitmap is an immutable
     * ARGB_8888 copy taken after the pass, and it is the only bitmap onDraw shows, so a half-drawn
     * buffer is never put on screen.
     */
    private Bitmap mBufferBitmap, mDrawBitmap;
    /**
     * 缓冲区画布
     */
    private Canvas mBufferCanvas;
    private Context mContext;
    /**
     * Room palette indexed by the order in which each zone type first appears in subAreaList;
     * colorsClicked holds the entry a selected room uses at the same index.
     */
    private String[] colors = {"#FFB4DCF4", "#FFC8F0B4", "#FFFAC8BA", "#FF9696E6", "#FFD2C8FF", "#FFF6C39A", "#FFC8C8C8", "#FFFFD9BB", "#FF75C4FF"};
    private String[] colorsClicked = {"#FF78C8F4", "#FFB4DC96", "#FFF0A5BA", "#FF8C7DEB", "#FFBEAAFA", "#FFE6AA96", "#FFB4AAB4", "#FFFFBEA0", "#FF64AAFA"};
    /**
     * clearCanvasPaint uses PorterDuff CLEAR, so drawing it over the whole canvas makes every
     * pixel transparent.
     */
    private Paint clickAreaPaint;
    private Paint clearCanvasPaint;


    /**
     * Distinct zone types in first-seen order, rebuilt on every pass; a zone type's position here
     * is its palette index.
     */
    private List<String> valueList = new ArrayList<>();
    /**
     * Room id (as text) to display name; written by the room setters on the caller's thread and
     * read by the draw pass, both inside synchronized (roomIdMap).
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Per zone type, the running sums of cell x and y and the cell count, rebuilt on every pass.
     */
    private HashMap<String, RoomTotalBean> roomTotalMap = new HashMap<>();
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;


    private int viewWidth, viewHeight;


    /**
     * Leftmost and rightmost pixel columns covered by selected rooms after the last pass that drew
     * a selected cell; written on the worker thread.
     */
    public float startX, endX;

    /**
     * Returns the scale last given to setMapData, in pixels per map cell.
     */
    public float getMultiple() {
        return multiple;
    }

    private RectF mapRect = new RectF();

    /**
     * Each constructor runs init, so the paints exist whichever way the view is created; the
     * worker thread only starts when data first arrives.
     */
    public TLaserMapView(Context context) {
        super(context, null);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化1");
    }

    public TLaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化2");
    }

    public TLaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化3");
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        wallPaint = new Paint();
        wallPaint.setColor(Color.parseColor(wallColor));
        wallPaint.setStrokeWidth(1);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setAntiAlias(true);
        wallPaint.setDither(true);

        exploreAreaPaint = new Paint();
        exploreAreaPaint.setColor(Color.parseColor(floorColor));
        exploreAreaPaint.setStrokeWidth(1);
        exploreAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        exploreAreaPaint.setAntiAlias(true);
        exploreAreaPaint.setDither(true);

        knownAreaPaint = new Paint();
        knownAreaPaint.setStrokeWidth(1);
        knownAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        knownAreaPaint.setAntiAlias(true);
        knownAreaPaint.setDither(true);

        clickAreaPaint = new Paint();
        clickAreaPaint.setTextSize(35);
        clickAreaPaint.setStrokeWidth(1);
        clickAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        clickAreaPaint.setAntiAlias(true);
        clickAreaPaint.setDither(true);

        clearCanvasPaint = new Paint();
        clearCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    /**
     * When true, drawMap posts the draw message after QUEUE_WAITING_TIME milliseconds instead of
     * at once.
     */
    private boolean isSendQueue = false;


    private HandlerThread mHandlerThread;

    private static final int BUFFER_DRAW = 0;
    private static final int QUEUE_WAITING_TIME = 1000;
    private boolean isRecycle = true;
    private Handler mUIHandler;

    /**
     * Buffer size used by setMapBitmap until setMapBitmapSize replaces it.
     */
    private int bitmapWidth = 1080;
    private int bitmapHeight = 1920;

    /**
     * Creates the worker thread only once per lifetime of mHandlerThread; the handler is bound to
     * that thread's looper, so handleMessage runs off the main thread. After stopThread sets the
     * field to null, the next call builds a fresh thread.
     */
    private void startThread() {
        if (null == mHandlerThread) {
            this.mHandlerThread = new HandlerThread("LaserMapViewThread");
            mHandlerThread.start();
            this.mUIHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtil.e("LaserMapViewThread", "线程开始");
                    // setMapBitmap must run first because it creates or clears mBufferBitmap,
                    // which the pass then fills through setPixel.
                    setMapBitmap();
                    drawMapRect(mBufferCanvas);
                    if (null != mBufferBitmap && !mBufferBitmap.isRecycled())
                        mDrawBitmap = mBufferBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    LogUtil.e("LaserMapViewThread", "线程结束-----");
                    // postInvalidate is the form of invalidate that may be called from a non-UI
                    // thread; it schedules onDraw to show the new snapshot.
                    postInvalidate();
                }
            };
        }
    }

    /**
     * Stops the worker thread, waits for it, drops queued draws and recycles both bitmaps.
     * Exceptions, including an interrupted join, are caught and printed.
     */
    public void stopThread() {
        try {
            if (null != mHandlerThread) {
                // quitSafely lets messages that are already due run and drops delayed ones.
                mHandlerThread.quitSafely();
                // A draw already running ends before its bitmaps are recycled below.
                mHandlerThread.join();
                mHandlerThread = null;
            }
            if (mUIHandler != null) {
                // Passing null removes every pending callback and message on this handler.
                mUIHandler.removeCallbacksAndMessages(null);
                mUIHandler = null;
            }
            if (mBufferBitmap != null) {
                mBufferBitmap.recycle();
                mBufferBitmap = null;
                // The canvas is dropped with its bitmap so setMapBitmap builds both again
                // together.
                mBufferCanvas = null;
            }

            if (mDrawBitmap != null) {
                mDrawBitmap.recycle();
                mDrawBitmap = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the worker thread has not been started. Each call enqueues its own
     * message, so several quick setter calls cause several full redraws.
     */
    private void drawMap() {
        LogUtil.e("LaserMapViewThread", "线程初始化：" + mUIHandler);
        if (null != mUIHandler) {
            if (isSendQueue) {
                mUIHandler.sendEmptyMessageDelayed(BUFFER_DRAW, QUEUE_WAITING_TIME);
            } else {
                mUIHandler.sendEmptyMessage(BUFFER_DRAW);
            }
        }
    }

    /**
     * Builds the buffer when none exists or when both its width and height differ from bitmapWidth
     * and bitmapHeight. The new buffer is one pixel smaller in each dimension; for example, the
     * defaults give 1079 by 1919.
     */
    private void setMapBitmap() {
        if (null == mBufferBitmap ||
                (mBufferBitmap.getWidth() != bitmapWidth
                        && mBufferBitmap.getHeight() != bitmapHeight)) {
            mBufferBitmap = Bitmap.createBitmap(bitmapWidth - 1, bitmapHeight - 1, Bitmap.Config.ARGB_8888);

            LogUtil.e("TLaserMapView", "TMapView" + viewWidth + ":" + viewHeight);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
        // Wipes the previous pass so that cells which are no longer in the data do not stay
        // visible.
        mBufferCanvas.drawPaint(clearCanvasPaint);
    }

    /**
     * Fractions are truncated. The new size only applies when setMapBitmap next decides to create
     * a bitmap.
     */
    public void setMapBitmapSize(float width, float height) {
        bitmapWidth = (int) width;
        bitmapHeight = (int) height;
    }

    /**
     * Draws the latest snapshot at the view's origin without scaling. Nothing is drawn before the
     * first pass finishes or after stopThread recycles the bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (mDrawBitmap != null && !mDrawBitmap.isRecycled()) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        LogUtil.e("TLaserMapView", "destroyDrawingCache");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e("TLaserMapView", "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


    }

    /**
     * Only records the measured size; the buffer size comes from setMapBitmapSize, not from the
     * view's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSize;
        viewWidth = widthSize;

        LogUtil.e("TLaserMapView", "onMeasure" + viewWidth + ":" + viewHeight);

    }

    /**
     * 设置扫地机地图数据
     *
     * @param floorList    已探索区域
     * @param wallList     墙
     * @param subAreaList  房间
     * @param all          全部区域
     * @param noCleanLists 无需打扫区域
     */
    public void setMapData(int height, float multiple, List<CoordinateBean> floorList, List<CoordinateBean> wallList,
                           List<CoordinateBean> subAreaList, List<Integer> all, List<CoordinateBean> noCleanLists) {
        // The lists are kept by reference, and the worker thread iterates these same objects on
        // each pass.
        this.floorList = floorList;
        this.wallList = wallList;
        this.subAreaList = subAreaList;
        this.allList = all;
        this.noList = noCleanLists;
        this.multiple = multiple;
        // Map height in cells, used to flip y so that a larger y lands higher in the bitmap.
        this.height = height;
        sendQueue();
    }

    /**
     * 设置直刷房间数据
     *
     * @param roomBean
     */
    public void setRoomData(RoomBean roomBean) {
        // Room names are ignored until setMapData has supplied room cells.
        if (subAreaList.size() == 0) {
            return;
        }
        autoAreaValue = roomBean.getData().getAutoAreaValue();
        if (autoAreaValue == null || autoAreaValue.size() == 0) {
            return;
        }
        // The draw thread reads roomIdMap under the same lock.
        synchronized (roomIdMap) {
            for (int i = 0; i < autoAreaValue.size(); i++) {
                // The id is turned into text so that it can match CoordinateBean zone types in
                // drawMapRect.
                String key = autoAreaValue.get(i).getId() + "";
                String value = "";
                // An empty name falls back to the tag. Entries are only added or overwritten per
                // id, never removed.
                if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {
                    value = autoAreaValue.get(i).getName();
                } else {
                    value = autoAreaValue.get(i).getTag();
                }
                roomIdMap.put(key, value);
            }
        }
        sendQueue();
    }

    /**
     * 设置打扫详情房间数据
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> autoAreaValues) {
        if (subAreaList.size() == 0) {
            return;
        }
        synchronized (roomIdMap) {
            for (int i = 0; i < autoAreaValues.size(); i++) {
                String key = autoAreaValues.get(i).id + "";
                String value = "";
                if (!TextUtils.isEmpty(autoAreaValues.get(i).name)) {
                    value = autoAreaValues.get(i).name;
                } else {
                    // A room without a name is labelled with the laser_room string followed by its
                    // id; for example, id 3 gives that string plus "3".
                    value = getResources().getString(R.string.laser_room) + key;
                }
                roomIdMap.put(key, value);
            }
        }

        sendQueue();
    }


    /**
     * 设置选中房间id
     *
     * @param mSelectList
     */
    public void setPoint(List<Integer> mSelectList) {
        // A non-null list is kept by reference; null clears the current selection instead.
        if (mSelectList != null) {
            this.selectList = mSelectList;
        } else {
            selectList.clear();
        }
        sendQueue();
    }

    /**
     * Starts the worker thread if needed, then queues a redraw.
     */
    private void sendQueue() {

        startThread();
        drawMap();

    }

    /**
     * 刷新数据
     *
     * @param canvas
     */
    private void drawMapRect(Canvas canvas) {
        // Layers are painted in the order walls, rooms, explored floor, then selected rooms, and
        // each later layer overwrites the pixels of earlier ones where they overlap.
        valueList.clear();
        roomTotalMap.clear();
        //绘制墙矩形块
        for (CoordinateBean wall : wallList) {
            onDrawRect(wall.getX(), wall.getY(), wallColor);
        }
        //绘制房间矩形块
        for (CoordinateBean subArea : subAreaList) {
            // The first cell of a new zone type gives that type the next palette index and an
            // empty totals record.
            if (!valueList.contains(subArea.getZoneType())) {
                valueList.add(subArea.getZoneType());
                RoomTotalBean roomTotalBean = new RoomTotalBean();
                roomTotalMap.put(subArea.getZoneType(), roomTotalBean);
            }

            int index = valueList.indexOf(subArea.getZoneType());
            // Colour is chosen by the order in which each zone type first appears. Example: the
            // 10th zone type (index 9) picks colors[9 % 9] = colors[0].
            String color = colors[index % colors.length];

            RoomTotalBean roomTotalBean = roomTotalMap.get(subArea.getZoneType());
            int x = subArea.getX();
            int y = subArea.getY();
            // Accumulates the sums per zone type. Example: cells (2,5) and (4,7) of one room end
            // with totalX 6, totalY 12 and count 2.
            if (null != roomTotalBean) {
                int count = roomTotalBean.getCount();
                int totalX = roomTotalBean.getTotalX();
                int totalY = roomTotalBean.getTotalY();

                totalX = totalX + x;
                totalY = totalY + y;
                roomTotalBean.setTotalX(totalX);
                roomTotalBean.setTotalY(totalY);
                roomTotalBean.setCount(count + 1);


            }
            onDrawRect(subArea.getX(), subArea.getY(), color);


        }
        //绘制已探索区域矩形块
        for (CoordinateBean floor : floorList) {
            onDrawRect(floor.getX(), floor.getY(), floorColor);
        }

        // Collect the left and right pixel edges of every selected cell so their overall span can
        // be taken afterwards.
        List<Integer> startXList = new ArrayList<>();
        List<Integer> endXList = new ArrayList<>();

        //绘制直刷的房间矩形块
        synchronized (roomIdMap) {
            for (String roomId : roomIdMap.keySet()) {
                // roomIdMap keys come from numeric ids, and selectList holds those ids as Integer.
                // A selected room that the current map has no cell of is skipped.
                if (selectList != null && selectList.contains((Integer.parseInt(roomId)))
                        && valueList.contains(roomId)) {
                    // Uses the same palette index the room received in the pass above, taken from
                    // colorsClicked.
                    int index = valueList.indexOf(roomId);
                    String colorClicked = colorsClicked[index % colorsClicked.length];

                    for (CoordinateBean subArea : subAreaList) {
                        if (subArea.getZoneType().equals(roomId)) {
                            // ints is the shared xyArrayInt buffer, so its edges are copied into
                            // the lists before the next conversion overwrites it.
                            int[] ints = onDrawRect(subArea.getX(), subArea.getY(), colorClicked);
                            startXList.add(ints[0]);
                            endXList.add(ints[2]);
                        }
                    }
                }
            }
        }
        // If no selected cell was drawn, startX and endX keep the values from an earlier pass.
        if (startXList.size() > 0 && endXList.size() > 0) {
            startX = Collections.min(startXList);
            endX = Collections.max(endXList);
        }

    }

    /**
     * Converts one map cell with getXYArray and fills the rounded rectangle on the given canvas
     * with the given paint.
     */
    private float[] onDrawRect(Canvas canvas, Paint paint, float x, float y) {

        float[] xyArray = getXYArray(x, y);
        mapRect.set(xyArray[0], xyArray[1], xyArray[2], xyArray[3]);
        canvas.drawRect(mapRect, paint);

        return xyArray;
    }


    /**
     * Fills the half-open pixel box [left, right) by [top, bottom) of one cell with setPixel. A
     * pixel outside the buffer makes setPixel throw IllegalArgumentException, which is caught and
     * printed, so only the part inside the buffer is painted. The returned array is the shared
     * xyArrayInt.
     */
    private int[] onDrawRect(float x, float y, String colorStr) {
        xyArrayInt = getXYArrayInt(x, y);
        for (int i = xyArrayInt[0]; i < xyArrayInt[2]; i++) {
            for (int j = xyArrayInt[1]; j < xyArrayInt[3]; j++) {
                try {
                    if (null != mBufferBitmap && !mBufferBitmap.isRecycled()) {
                        int color = Color.parseColor(colorStr);
                        mBufferBitmap.setPixel(i, j, color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return xyArrayInt;

    }

    /**
     * 获取矩形块四个坐标位置
     *
     * @param x
     * @param y
     * @return
     */
    private float[] getXYArray(float x, float y) {
        // Example: multiple 1.5, height 100, cell (3,10) gives left round(4.5)=5, top
        // round(135)=135, right round(6.0)=6 and bottom round(136.5)=137.
        float scale = multiple;
        float left = x * scale;
        float top = (height - y) * scale;
        float right = x * scale + scale;
        float bottom = (height - y) * scale + scale;
        xyArray[0] = Math.round(left);
        xyArray[1] = Math.round(top);
        xyArray[2] = Math.round(right);
        xyArray[3] = Math.round(bottom);
        return xyArray;
    }

    /**
     * Same mapping as getXYArray, but it rounds up. Example: multiple 2.5, height 100, cell (4,10)
     * gives left 10, top 225, right ceil(12.5)=13 and bottom ceil(227.5)=228, so 3 by 3 pixels are
     * filled.
     */
    private int[] getXYArrayInt(float x, float y) {
        float scale = multiple;
        int left = (int) Math.ceil(x * scale);
        int top = (int) Math.ceil((height - y) * scale);
        int right = (int) Math.ceil(x * scale + scale);
        int bottom = (int) Math.ceil((height - y) * scale + scale);
        xyArrayInt[0] = left;
        xyArrayInt[1] = top;
        xyArrayInt[2] = right;
        xyArrayInt[3] = bottom;
        return xyArrayInt;
    }


}
