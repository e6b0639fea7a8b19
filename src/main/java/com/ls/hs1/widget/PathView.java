/*
 * Draws a robot path, the charge handle icon and the robot icon onto an offscreen bitmap sized to
 * this view, and shows that bitmap as the view's image. setMapData reads the map's grid geometry,
 * derives a whole-number pixels-per-cell scale and turns the charge handle position into a grid
 * cell. setPath replaces or appends path points. Both hand drawRunnable to a thread pool, which
 * builds a new bitmap, draws through drawFloor into drawWallOnly, then posts message 1 so mHandler
 * sets the image on its own thread. Path points, the handle cell and the bitmap are used under the
 * PathView.class lock.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.JsonArray;
import com.ls.hs1.R;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.MapPathBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 描述:路径view
 */
public class PathView extends AppCompatImageView implements DrawMap {

    /**
     * Used only to decode the icon drawables in drawWallOnly.
     */
    private Context mContext;
    /**
     * Canvas of the latest draw, set by drawWallOnly so the icon drawing targets the same bitmap
     * as the path.
     */
    private Canvas mCanvas;
    private LaserMapBean laserMapBean;
    /**
     * Last non-zero measured size, or the height given to setViewHeight; it sizes each new bitmap
     * and is the base for multiple.
     */
    private int viewHeight, viewWidth;
    /**
     * Screen pixels per map cell, rounded to a whole number. It stays 0 until setMapData runs, and
     * drawRunnable then falls back to a 1080x1920 bitmap.
     */
    private float multiple;
    private ArrayList<MapPathBean> pathList = new ArrayList<MapPathBean>();
    /**
     * Grid cell of the charge handle, or (0,0) when the map reports it not found; the icon is
     * skipped when either coordinate is 0.
     */
    private CoordinateBean chargePosition = new CoordinateBean();
    /**
     * Map height in cells, used to flip y, since map y grows upward and canvas y grows downward.
     */
    private int height;
    /**
     * Accumulated path; each point is an [x, y] integer pair that getPosXY divides by 1000 before
     * converting to cells.
     */
    private PathBean pathBean = new PathBean();
    /**
     * When false, setPath schedules no redraw and a draw skips the path and robot icon but still
     * draws the charge handle icon.
     */
    private boolean isDrawPath = true;
    private String[] colors = new String[]{"#ddeefd", "#dbe2fd", "#fbe9de", "#fbf5e3", "#fbe0e1", "#eff8fd", "#efe4fd", "#e7edfd", "#e6fcef", "eeeff0"};
    public PathView(Context context) {
        super(context, null);
        this.mContext = context;
    }
    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
    }
    public PathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * When true, a setPath call with the same path ID replaces the points instead of appending
     * them.
     */
    private boolean isResetPath;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero size from the spec keeps the earlier value, so a later unsized pass does not wipe
        // the scale base.
        if (MeasureSpec.getSize(heightMeasureSpec) > 0) viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    public void setMapData(LaserMapBean laserMapBean) {
        if (laserMapBean == null) {
            return;
        }
        // A different map ID drops the accumulated path, and clearPath also schedules a redraw.
        if (this.laserMapBean != null && this.laserMapBean.data.mapId != laserMapBean.data.mapId) {
            clearPath();
        }
        // Falls back to the map field so the comparison below always has a value to compare.
        if (laserMapBean.data.map_data == null) {
            laserMapBean.data.map_data = laserMapBean.data.map;
        }
        // The same grid data as before only refreshes the stored bean: no rescale and no redraw.
        if (this.laserMapBean != null && this.laserMapBean.data.map_data.equals(laserMapBean.data.map_data)) {
            this.laserMapBean = laserMapBean;
            return;
        }
        // A found charge handle at an unchanged position is also treated as no visible change.
        if (this.laserMapBean != null
                && laserMapBean.data.chargeHandleState.equals("find")
                && this.laserMapBean.data.chargeHandleState.equals("find")
                && laserMapBean.data.chargeHandlePos.get(0) == this.laserMapBean.data.chargeHandlePos.get(0)
                && laserMapBean.data.chargeHandlePos.get(1) == this.laserMapBean.data.chargeHandlePos.get(1)

        ) {
            this.laserMapBean = laserMapBean;
            return;
        }
        this.laserMapBean = laserMapBean;
        height = laserMapBean.data.height;
        float widthMultiple = (float) this.viewWidth / laserMapBean.data.width;
        float heightMultiple = (float) this.viewHeight / laserMapBean.data.height;
        // Takes the smaller ratio so the whole map fits. Example: a 1080x1920 view and a 400x300
        // map give 2.7 and 6.4, so 2.7 rounds to 3.
        this.multiple = Math.round(widthMultiple < heightMultiple? widthMultiple: heightMultiple);
        LogUtil.e("multiple: 路径", multiple + "---");

        // drawWallOnly reads chargePosition under this same lock, so it never sees an x from one
        // update and a y from another.
        synchronized (PathView.class) {

            if (laserMapBean.data.chargeHandleState.equals("find")) {
                // Millimetres become metres, shifted by the map origin and divided by metres per
                // cell. Example: 2500 with x_min -1.0 and resolution 0.05 gives floor(3.5 / 0.05)
                // = 70.
                int x = (int) Math.floor((laserMapBean.data.chargeHandlePos.get(0) / 1000f - laserMapBean.data.x_min) / laserMapBean.data.resolution);
                int y = (int) Math.floor((laserMapBean.data.chargeHandlePos.get(1) / 1000f - laserMapBean.data.y_min) / laserMapBean.data.resolution);
                chargePosition.setX(x);
                chargePosition.setY(y);
            } else {
                chargePosition.setX(0);
                chargePosition.setY(0);
            }
            ThreadPool.getInstance().run(drawRunnable);
        }
    }

    public void setResetPath(boolean resetPath) {
        isResetPath = resetPath;
    }

    public boolean isResetPath() {
        return isResetPath;
    }

    /**
     * Does nothing until setMapData has stored a map, because the conversion needs its origin,
     * resolution and scale.
     */
    public void setPath(PathBean pathBean) {
        if(laserMapBean == null) return;
        // A path ID that differs from the map's current one starts a fresh path. The view keeps
        // the caller's object, so later appends go into that object's posArray.
        if (this.laserMapBean.data.pathId != pathBean.data.pathID) {
            LogUtil.e("setPath", "清空路径");
            clearPath();
            this.pathBean = pathBean;
        } else if (this.pathBean.data.pathID != pathBean.data.pathID) {
            LogUtil.e("setPath", "清空路径2");
            clearPath();
            this.pathBean = pathBean;
        } else {
            if (isResetPath()) {
                LogUtil.e("setPath", "重置路线");
                this.pathBean = pathBean;
            } else {
                LogUtil.e("setPath", "添加路径");
                // In append mode the caller sends only the points that are new since the last
                // call. Added under the lock that drawRunnable holds while it reads them.
                synchronized (PathView.class) {
                    this.pathBean.data.posArray.addAll(pathBean.data.posArray);
                }
            }
        }
        if (laserMapBean != null && isDrawPath) {
            LogUtil.e("setPath", "绘制了");
            ThreadPool.getInstance().run(drawRunnable);
        }
    }


    private List<String> valueList = new ArrayList<>();

    /**
     * Holds the class lock for the whole draw, so appends, clears and the handler's setImageBitmap
     * wait until the bitmap is finished. Each run makes a new bitmap, and the handler shows
     * whichever bitmap is latest when the message arrives.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (PathView.class) {
                if (multiple == 0) {
                    drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                } else {
                    drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Log.i("Jim11", "width:" + viewWidth + "--height:" + viewHeight);
                }
                Canvas canvas = new Canvas(drawBitmap);
                Paint p = new Paint();
                drawFloor(canvas, p);
                mHandler.sendEmptyMessage(1);
                return;
            }
        }
    };
    private Bitmap drawBitmap;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so
     * setImageBitmap runs there and not on the pool thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (PathView.class) {
                    setImageBitmap(drawBitmap);
                }

            }
        }
    };

    /**
     * Changes the existing layout params in place, so the view must already have them; it requests
     * no layout pass itself.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = viewHeight;
    }

    public void setDrawPath(boolean drawPath) {
        isDrawPath = drawPath;
    }

    /**
     * The entry point drawRunnable calls; the path and both icons are all drawn in drawWallOnly.
     */
    @Override
    public void drawFloor(Canvas canvas, Paint p) {
        drawWallOnly(canvas, p);
    }

    @Override
    public void calculateProportionOfPoint(int x, int y) {

    }

    @Override
    public void drawRobbotPosition(Canvas canvas, Paint p) {

    }

    @Override
    public void drawPath(Canvas canvas, Paint p) {

    }

    @Override
    public void drawWall(Canvas canvas, Paint p) {
        drawWallOnly(canvas, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawWallOnly(Canvas canvas, Paint p) {
        mCanvas = canvas;
        if (pathBean == null) {
            return;
        }
        // The list is read before the lock, but appends and clears change this same list object
        // under the lock.
        List<List<Integer>> posArray = pathBean.data.posArray;
        // Reentrant, since drawRunnable already holds this lock when it calls in here.
        synchronized (PathView.class) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.color_theme));
            paint.setStrokeWidth(2f);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            //为绘图设置一个形状 cap
            paint.setStrokeCap(Paint.Cap.ROUND);
            //段落交汇处的效果形状
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(getResources().getColor(R.color.color_theme));
            paint.setAntiAlias(true);
            pathList.clear();

            Path path = new Path();

            if (isDrawPath) {
               JsonArray formatArray = new JsonArray();

                float preX = 0;
                float preY = 0;
                // Set after a tagged point, so the next ordinary point also starts a new subpath
                // instead of joining the tagged one.
                boolean isNewPath = false;
                if (!DataUtils.isEmptyList(posArray)) {
                    try {
                        for (int i = 0; i < posArray.size(); i++) {
                            JsonArray excArray = new JsonArray();

                            // Converts the raw point to screen pixels, with y flipped.
                            float[] posXY = getPosXY(posArray, i);

                            float x = posXY[0], y = posXY[1];
                            excArray.add(x);
                            excArray.add(y);

                            formatArray.add(excArray);
                            if (i == 0) {
                                //移动到对应点
                                path.moveTo(x, y);
                                LogUtil.e("formatX", "第一个数据");
                            } else {
                                //lineTo 画直线
                                //quadTo 给定的两个点的坐标,
                                // 能够用这两个点做出一条二阶贝塞尔曲线

                                int xModelFour = posArray.get(i).get(0) % 4;
                                // The raw coordinates' residue mod 4 tags a point. Pairs (0,1),
                                // (1,0) and (0,3) only move the pen, which splits the path there;
                                // the log messages label these as recharge, cleaning transition
                                // and custom area transition tracks.
                                int yModelFour = posArray.get(i).get(1) % 4;
                                // Java's % keeps the sign of the dividend, so a negative
                                // coordinate is shifted into 0..3. Example: -7 % 4 = -3, and -3 +
                                // 4 = 1.
                                if (xModelFour < 0) xModelFour += 4;
                                if (yModelFour < 0) yModelFour += 4;

                                if ((xModelFour % 4) == 0 && (yModelFour % 4) == 1) {
                                    path.moveTo(x, y);
                                    LogUtil.e("formatX", "回充轨迹过滤");
                                    isNewPath = true;
                                } else if ((xModelFour % 4) == 1 && (yModelFour % 4) == 0) {
                                    path.moveTo(x, y);
                                    LogUtil.e("formatX", "清扫转场轨迹过滤");
                                    isNewPath = true;
                                } else if ((xModelFour % 4) == 0 && yModelFour % 4 == 3) {
                                    path.moveTo(x, y);
                                    LogUtil.e("formatX", "用户自定义区域的转场轨迹过滤");
                                    isNewPath = true;
                                } else {
                                    if (isNewPath) {
                                        //直接移动新的位置
                                        path.moveTo(x, y);

                                        LogUtil.e("formatX", "移动新的位置");
                                        isNewPath = false;
                                    } else {
                                        // The last point is joined with a straight line; earlier
                                        // points use quadTo with the previous point as the control
                                        // point.
                                        if (i == posArray.size() - 1) {
                                            //直接连接新来的点
                                            path.lineTo(x, y);
                                            LogUtil.e("formatX", "最后一个点直接拼接");
                                        } else {
                                            //二阶贝塞尔曲线
                                            path.quadTo(preX, preY, x, y);
                                            LogUtil.e("formatX", "二阶贝塞尔");
                                        }
                                    }
                                }

                            }

                            // Updated for tagged points too, so the next curve starts its control
                            // point there.
                            preY = y;
                            preX = x;
                        }

                    } catch (Exception e) {
                        LogUtil.e("formatX", "绘制路径异常了");
                        ThreadPool.getInstance().run(drawRunnable);

                    }

                    canvas.drawPath(path, paint);
                }

            }


            // Centres the icon on the cell. Example: cell (70, 40), height 300 and multiple 3 give
            // the centre (210, 780) before half the icon size is subtracted.
            if (chargePosition.getX() != 0 && chargePosition.getY() != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_flash);
                mCanvas.drawBitmap(bitmap, (int) (chargePosition.getX() * multiple - bitmap.getWidth() / 2), (int) ((height - chargePosition.getY()) * multiple - bitmap.getHeight() / 2), paint);
            }


            if (isDrawPath && posArray.size() != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.robot);
                try {
                    // The robot sits at the last point, rounded to a whole cell, whereas the path
                    // itself uses unrounded cells.
                    float x1 = (float) Math.round((posArray.get(posArray.size() - 1).get(0) / 1000f - laserMapBean.data.x_min) / laserMapBean.data.resolution);
                    float y1 = (float) Math.round((posArray.get(posArray.size() - 1).get(1) / 1000f - laserMapBean.data.y_min) / laserMapBean.data.resolution);
                    mCanvas.drawBitmap(bitmap, (int) (x1 * multiple) - bitmap.getWidth() / 2, (int) ((height - y1) * multiple) - bitmap.getHeight() / 2, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Scales dp by screen density and rounds half up. Example: 10 dp at density 2.75 gives 27.5 +
     * 0.5, which truncates to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;//获取屏幕的像素密度
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Example: point [2500, 1000] with both minimums -1.0, resolution 0.05, height 300 and
     * multiple 3 gives cells (70, 40) and pixels (210, 780).
     */
    private float[] getPosXY(List<List<Integer>> posArray, int i) {
        float x, y;//计算规则，下位机传过来的坐标要除以一千（以米为单位），减去地图最小x值，然后除于像素密度（每个格子所拥有的米数），从而获得需要绘制的铺平的小方块数量
        x = (float) ((posArray.get(i).get(0) / 1000f - laserMapBean.data.x_min) / laserMapBean.data.resolution);
        y = (float) ((posArray.get(i).get(1) / 1000f - laserMapBean.data.y_min) / laserMapBean.data.resolution);
        return new float[]{x * multiple, (height - y) * multiple};
    }


    /**
     * Empties the points under the draw lock and zeroes the path ID, so the next setPath with a
     * nonzero ID replaces the path. It redraws only once a map exists.
     */
    public void clearPath() {
        synchronized (PathView.class) {
            pathBean.data.posArray.clear();
        }
        if (pathBean != null) {
            pathBean.data.pathID = 0;
            pathBean.data.startPos = 0;
        }
        if (laserMapBean != null)
            ThreadPool.getInstance().run(drawRunnable);

    }

}
