/*
 * Draws a horizontal row of equal-width, tappable mode cells whose icons depend on the mode type
 * and device series, with one cell highlighted as the current selection. The configuration setters
 * return this for chaining. setDeviceSeries must run before setModelType, because the icon arrays
 * are picked from the series at that moment. setModelType must run before the first measure,
 * because init reads those arrays. onMeasure records the width and calls init, which builds the
 * cells once and then highlights selectionPosition through setModel. A tap reports the cell index
 * to the listener and then highlights that cell, but only while both isClick and isEnabled are
 * true.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class ModelSelectionView extends LinearLayout {
	/**
	 * 吸力
	 **/
	public static final int SUCTION = 0;
	/**
	 * 拖地水
	 **/
	public static final int DRAG_WATER = 1;
	/**
	 * s系列
	 **/
	public static final int S_SERIES = 0;
	/**
	 * e系列
	 **/
	public static final int E_SERIES = 1;

	/**
	 * 全吸力静音模式
	 **/
	public static final int FAN_SILENCE = 0;
	/**
	 * 吸力静音模式
	 **/
	public static final int FAN_SILENT = 1;
	/**
	 * 吸力正常模式
	 **/
	public static final int FAN_NORMAL = 2;
	/**
	 * s吸力强力模式
	 **/
	public static final int FAN_MAX = 3;

	/**
	 * e拖地水无
	 **/
	public static final int WATER_E_CLOSE = 0;
	/**
	 * e拖地水 最小
	 **/
	public static final int WATER_E_MIN = 1;
	/**
	 * e拖地水 正常
	 **/
	public static final int WATER_E_NORMAL = 2;
	/**
	 * e拖地水 最大
	 **/
	public static final int WATER_E_MAX = 3;

	/**
	 * s拖地水 最小
	 **/
	public static final int WATER_S_MIN = 0;
	/**
	 * s拖地水 正常
	 **/
	public static final int WATER_S_NORMAL = 1;
	/**
	 * s拖地水 最大
	 **/
	public static final int WATER_S_MAX = 2;

	private int modelType = SUCTION;//吸力/拖地水
	/**
	 * Cell height in dp, converted with dip2px when the cells are built.
	 */
	private int modelViewHeight = 28;
	private int selectedBackground = R.drawable.model_selected;
	private int unSelectedBackground = R.drawable.model_un_selected;
	private int[] selectedIconArray;
	private int[] unselectedIconArray;
	private int deviceSeries = S_SERIES;
	/**
	 * -1 means no cell is highlighted.
	 */
	private int selectionPosition = -1;
	private boolean isAppointment;
	/**
	 * Taps are ignored until setModel with a non-negative position or setClick(true) turns this
	 * on.
	 */
	private boolean isClick = false;
	private boolean isEnabled = true;

	private OnModeSelectionSelected onModeSelectionSelected;
	private int viewWidth;
	private Context mContext;

	public ModelSelectionView(Context context) {
		super(context);
		mContext = context;
	}

	public ModelSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ModelSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	/**
	 * Suction gets 4 cells in both series; water gets 3 cells for S_SERIES and 4 for the other
	 * series. Any type other than SUCTION uses the water arrays.
	 */
	public ModelSelectionView setModelType(int modelType) {
		this.modelType = modelType;
		if (modelType == SUCTION) {
			if (deviceSeries == S_SERIES) {
				selectedIconArray = new int[]{R.drawable.ic_model_2_sel, R.drawable.ic_model_3_sel, R.drawable.ic_model_4_sel, R.drawable.ic_model_5_sel};
				unselectedIconArray = new int[]{R.drawable.ic_model_2_nor, R.drawable.ic_model_3_nor, R.drawable.ic_model_4_nor, R.drawable.ic_model_5_nor};
			} else {
				selectedIconArray = new int[]{R.drawable.ic_water_1_sel, R.drawable.ic_model_3_sel, R.drawable.ic_model_4_sel, R.drawable.ic_model_5_sel};
				unselectedIconArray = new int[]{R.drawable.ic_water_1_nor, R.drawable.ic_model_3_nor, R.drawable.ic_model_4_nor, R.drawable.ic_model_5_nor};
			}
		} else {
			if (deviceSeries == S_SERIES) {
				selectedIconArray = new int[]{R.drawable.ic_water_2_sel, R.drawable.ic_water_3_sel, R.drawable.ic_water_4_sel};
				unselectedIconArray = new int[]{R.drawable.ic_water_2_nor, R.drawable.ic_water_3_nor, R.drawable.ic_water_4_nor};
			} else {
				selectedIconArray = new int[]{R.drawable.ic_water_1_sel, R.drawable.ic_water_2_sel, R.drawable.ic_water_3_sel, R.drawable.ic_water_4_sel};
				unselectedIconArray = new int[]{R.drawable.ic_water_1_nor, R.drawable.ic_water_2_nor, R.drawable.ic_water_3_nor, R.drawable.ic_water_4_nor};
			}
		}
		return this;
	}

	public ModelSelectionView setAppointment(boolean appointment) {
		isAppointment = appointment;
		return this;
	}

	public ModelSelectionView setModelViewHeight(int modelViewHeight) {
		this.modelViewHeight = modelViewHeight;
		return this;
	}

	public ModelSelectionView setSelectionPosition(int selectionPosition) {
		this.selectionPosition = selectionPosition;
		return this;
	}

	public int getSelectionPosition() {
		return this.selectionPosition;
	}

	public void init() {
		setBackgroundResource(unSelectedBackground);
		// Width stays 0 until the first onMeasure, so a call before layout only sets the
		// background.
		if (viewWidth == 0) {
			return;
		}
		// init runs on every measure, and this guard stops cells from being added twice. It also
		// means a later setModelType does not rebuild existing cells.
		if (getChildCount() == 0) {
			for (int i = 0; i < selectedIconArray.length; i++) {
				LogUtil.e("width", viewWidth + "");
				ImageView imageView = new ImageView(mContext);
				RelativeLayout layout = new RelativeLayout(mContext);
				// Each cell gets an equal share of the width by integer division, e.g. 400px with
				// 4 icons gives 100px per cell, and 401px also gives 100px.
				LayoutParams layoutParams = new LayoutParams(viewWidth / selectedIconArray.length, dip2px(mContext, modelViewHeight));
				layout.setLayoutParams(layoutParams);
				// Icon is a 30dp square centered in its cell.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(getContext(), 30), dip2px(getContext(), 30));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView.setLayoutParams(params);
				layout.addView(imageView);
				// The tag holds the cell index that the click handler and setModel compare
				// against.
				layout.setTag(i);
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						LogUtil.e("click", isClick + ":" + isEnabled);
						if (!isClick || !isEnabled) {
							return;
						}
						if (onModeSelectionSelected != null) {
							// The listener is notified before the highlight changes.
							onModeSelectionSelected.onSelected((Integer) view.getTag());
						}
						setModel((Integer) view.getTag());
					}
				});
				addView(layout);
			}
			setModel(selectionPosition);
		}
	}

	public void setModel(int position) {
		// For a non-negative position, setClick(true) first runs setModel(-1), which clears every
		// highlight and resets selectionPosition; the loop below then highlights again. Example
		// setModel(2): isClick becomes true, all cells are unselected, then selectionPosition is 2
		// and the cell tagged 2 gets the selected background and icon. setModel(-1) never
		// recurses.
		if (position > -1) {
			this.setClick(true);
		}

		this.setSelectionPosition(position);
		for (int i = 0; i < getChildCount(); i++) {
			RelativeLayout layout = (RelativeLayout) getChildAt(i);
			ImageView imageView = (ImageView) layout.getChildAt(0);
			if ((int) layout.getTag() == position) {
				layout.setBackgroundResource(selectedBackground);
				imageView.setImageResource(selectedIconArray[i]);
			} else {
				layout.setBackgroundResource(unSelectedBackground);
				imageView.setImageResource(unselectedIconArray[i]);
			}
		}
	}

	/**
	 * Always clears the selection as well, so setClick(false) leaves no cell highlighted and
	 * blocks taps.
	 */
	public void setClick(boolean click) {
		this.isClick = click;
		setModel(-1);
	}

	public ModelSelectionView setDeviceSeries(int deviceSeries) {
		this.deviceSeries = deviceSeries;
		return this;
	}

	/**
	 * Only gates taps; it does not change how the cells look.
	 */
	public void setEnabledView(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}


	public void setOnModeSelectionSelected(OnModeSelectionSelected onModeSelectionSelected) {
		this.onModeSelectionSelected = onModeSelectionSelected;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: density 2.0 and 28dp gives 56.5, truncated to 56. The added 0.5 rounds positive
		// values to the nearest pixel.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the size from the spec, so under an AT_MOST spec this is the upper bound rather
		// than the measured width.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		init();
	}

	/**
	 * 模式选中监听器
	 */
	public interface OnModeSelectionSelected {
		/**
		 * 选中
		 */
		void onSelected(int position);
	}
}
