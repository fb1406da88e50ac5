/*
 * A RelativeLayout that frames a watermark content view with delete and rotate handles and draws a
 * dashed white rectangle between the handles' centres while decorations are visible. The handle
 * views are looked up by ids from WatermarkWrapperGenerator after inflation, and each layout pass
 * recomputes the rectangle from their positions. Toggling decorations shows or hides both handles
 * and the border together. Category and watermark id are held for callers through
 * WatermarkWrapperInterface, and touch handling is left to the superclass and any listener set on
 * it.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.gesture.MoveGestureDetector;

/**
 * 包裹文字等操作的类
 */

public class RelativeWatermarkWrapper extends RelativeLayout implements WatermarkWrapperInterface {

    protected static final String TAG = "RelativeWatermarkWrapper";

    /**
     * Created once and overwritten in place on every layout pass.
     */
    private Rect bound = new Rect();

    private View watermarkView;// ------内容
    private View rotateView;//-------------控制  旋转
    private View deleteView;//-------------控制  删除
    private View editView;  //----------控制  编辑

    private boolean decorViewVisible = true;
    private Paint borderPaint;
    private MoveGestureDetector mMoveDetector;
    private ScaleGestureDetector mScaleDetector;
    private WatermarkWrapperGenerator.Category categoryId;
    private int watermarkId;

    private OnTouchListener onTouchListener;

    private void logSize(String method) {
    }

    public RelativeWatermarkWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
        // Dashes of 10 pixels drawn and 7 skipped, repeating, with a phase of 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 7, 10, 7}, 1);
        borderPaint.setPathEffect(pathEffect);

        // ViewGroups skip onDraw by default, so this is needed for the border to be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onLayout and setDecorViewVisible dereference both handles, so the inflated layout must
        // contain views with these ids, or the setters must supply them before layout.
        rotateView = findViewById(WatermarkWrapperGenerator.getCtrlRotateId());
        deleteView = findViewById(WatermarkWrapperGenerator.getCtrlDeleteId());
    }

    @Override
    public boolean onTouchEvent(
            MotionEvent event) {
        return super.onTouchEvent(event);//先执行父级设置的onTouch事件
    }

    @Override
    public boolean dispatchTouchEvent(
            MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        logSize("onMeasure");
    }


    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);

        onTouchListener = l;


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        logSize("onLayout");

        int dLeft = deleteView.getLeft();
        int dTop = deleteView.getTop();

        int rLeft = rotateView.getLeft();
        int rTop = rotateView.getTop();
        // Joins the centre of the delete handle to the centre of the rotate handle; with delete at
        // (0,0) and rotate at (160,100), both 40 by 40, the bound is (20,20,180,120). The Rect is
        // well-formed only when the delete handle sits above and left of the rotate handle.
        bound.set(dLeft + deleteView.getWidth() / 2, dTop + deleteView.getHeight() / 2, rLeft + rotateView.getWidth() / 2, rTop + rotateView.getHeight() / 2);


    }

    /**
     * 设置选中状态的关闭和开启
     *
     * @param flag
     */
    @Override
    public void setDecorViewVisible(boolean flag) {
        decorViewVisible = flag;
        if (decorViewVisible) {
            rotateView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the handles' space, so the layout and the bound do not shift when
            // decorations are hidden.
            rotateView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.INVISIBLE);
        }

        // Redraws so the border appears or disappears together with the handles.
        invalidate();
    }

    @Override
    public boolean isDecorViewVisible() {
        return decorViewVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logSize("onDraw");

        if (decorViewVisible) {
            canvas.drawRect(bound, borderPaint);
        }

        int color = borderPaint.getColor();
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(color);  //重新设置之前的颜色
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public View getWrapperView() {
        return this;
    }

    @Override
    public View getRotateView() {
        return rotateView;
    }

    @Override
    public View getDeleteView() {
        return deleteView;
    }

    @Override
    public View getEditView() {
        return editView;
    }

    public void setEditView(View v) {
        this.editView = v;
    }

    public void setRotateView(View v) {
        rotateView = v;
    }

    /**
     * Replaces only the reference; the next onLayout measures the bound from whatever view is set
     * here.
     */
    public void setDeleteVie(View v) {
        deleteView = v;
    }

    @Override
    public Rect getLineBound() {
        // Returns the same Rect instance that onLayout updates, so a caller holding it sees values
        // from later layouts unless it makes a copy.
        if (bound == null) {
            bound = new Rect(0, 0, getWidth(), getHeight());
        }
        return bound;
    }

    @Override
    public WatermarkWrapperGenerator.Category getCategoryId() {
        return categoryId;
    }


    @Override
    public int getWatermarkId() {
        return watermarkId;
    }


    public void setWatermarkId(int watermarkId) {
        this.watermarkId = watermarkId;
    }


    public void setCategoryId(WatermarkWrapperGenerator.Category categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public float getInitX() {
        return -1;
    }

    @Override
    public float getInitY() {
        return -1;
    }

    @Override
    public View getWatermarkView() {
        return watermarkView;
    }

    /**
     * Making the content non-clickable keeps it from consuming touches, so they are handled by the
     * wrapper instead.
     */
    public void setWatermarkView(View v) {
        watermarkView = v;
        if (null != v) {
            v.setClickable(false);
            v.setLongClickable(false);
        }
    }

    @Override
    public boolean isEditable() {
        // The wrapper always reports itself as not editable.
        return false;
    }

}
