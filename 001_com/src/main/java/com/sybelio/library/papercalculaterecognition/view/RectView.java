/*
 * An image view built on SubsamplingScaleImageView that treats a single-finger tap inside one of
 * the given forms' quadrilaterals as a hotspot hit. On touch down it stores the point in image
 * (source) coordinates. Moving beyond the touch slop or adding a finger cancels the tap. On
 * release it tests each form with at least four corners in list order, and the first one
 * containing the point sends an event with its keypoint, logs a statistic and consumes the touch.
 * Every other event, and every release that hits no form, goes to the image view for its own pan
 * and zoom handling.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RectView extends SubsamplingScaleImageView {

    /**
     * Set by setRectList; while it is null, hit testing is off.
     */
    private ArrayList<OcrMentalImageDetailBean.FormsBean> forms;
    private final PointF scratchPoint = new PointF();

    private PointF sourcePoint = new PointF();
    /**
     * The down position in image coordinates. If viewToSourceCoord returns null, the release falls
     * through to the image view.
     */
    private PointF touchPoint;
    private float downX;
    private float downY;
    /**
     * True from a single-finger down until a move past the touch slop or a second finger.
     */
    private boolean isTapCandidate;

    public RectView(Context context) {
        this(context, null);
        setup();
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setup() {
    }

    /**
     * 坐标点 是否在四边形内
     * @param x 点的X坐标
     * @param y 点的y坐标
     * @param sortedVars 该下标按顺时针或逆时针排序
     */
    private  boolean isPointInsideQuad(float x, float y, List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> sortedVars){
        // Only the first four corners are read, and the caller makes sure there are at least four.
        if (sortedVars==null) {
            return false;
        }

        //叉乘公式
        float ret1 = (sortedVars.get(1).coordX-sortedVars.get(0).coordX)*(y-sortedVars.get(0).coordY)-(x-sortedVars.get(0).coordX)*(sortedVars.get(1).coordY-sortedVars.get(0).coordY);
        // Each ret is the cross product of an edge vector with the vector from that edge's start
        // to the point, which shows the side of the edge the point lies on.
        float ret2 = (sortedVars.get(2).coordX-sortedVars.get(1).coordX)*(y-sortedVars.get(1).coordY)-(x-sortedVars.get(1).coordX)*(sortedVars.get(2).coordY-sortedVars.get(1).coordY);
        float ret3 = (sortedVars.get(3).coordX-sortedVars.get(2).coordX)*(y-sortedVars.get(2).coordY)-(x-sortedVars.get(2).coordX)*(sortedVars.get(3).coordY-sortedVars.get(2).coordY);
        float ret4 = (sortedVars.get(0).coordX-sortedVars.get(3).coordX)*(y-sortedVars.get(3).coordY)-(x-sortedVars.get(3).coordX)*(sortedVars.get(0).coordY-sortedVars.get(3).coordY);


        // The point is inside when all four signs match, a test that holds for convex quads. A
        // point exactly on an edge gives 0 and counts as outside. Example: square
        // (0,0),(10,0),(10,10),(0,10) with point (5,5) gives ret1 through ret4 all equal to 50, so
        // it is inside.
        return (ret1>0&&ret2>0&&ret3>0&&ret4>0)||
                (ret1<0&&ret2<0&&ret3<0&&ret4<0);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is converted once, and the hit test uses it rather than the
                // release position.
                touchPoint = viewToSourceCoord(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();
                isTapCandidate = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the tap for the rest of the gesture.
                isTapCandidate = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is the straight-line distance from the down point; for example, a move of 3
                // px across and 4 px down is 5 px.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isTapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A secondary pointer lifting ends a multi-finger gesture and is passed to the image view.
            case MotionEvent.ACTION_POINTER_UP:
                // Returns to the image view when there are no forms, the down point could not be
                // converted, or the gesture is no longer a tap.
                if (forms == null || touchPoint == null || !isTapCandidate) {
                    return super.onTouchEvent(event);
                }
                // Forms are tested in list order and the first hit wins, so where forms overlap
                // the lower index is chosen.
                for (int i = 0 ;i<forms.size();i++){
                    List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> coordinate = forms.get(i).coordinate;
                    if (coordinate != null && coordinate.size()>=4){
                        if(isPointInsideQuad(touchPoint.x, touchPoint.y, coordinate)){
                            String keypoint = forms.get(i).keypoint;
                            if (Utils.isStringEmpty(keypoint)) {
                                // Without a keypoint, the index plus a fixed suffix is used; index
                                // 2 gives "2ocr_f".
                                keypoint = i + "ocr_f";
                            }
                            // The keypoint is sent through EventCenterManager before the statistic
                            // is logged.
                            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77022, keypoint));
                            // The form counts as wrong if any answer has judge 0, and the
                            // statistic then gets "0". Otherwise, including when answers is null
                            // or empty, it gets "3".
                            boolean currentError  =  false;
                            List<OcrMentalImageDetailBean.FormsBean.AnswersBean> answers = forms.get(i).answers;
                            if (answers != null) {
                                for (OcrMentalImageDetailBean.FormsBean.AnswersBean answer : answers) {
                                    if (answer.judge == 0) {
                                        currentError = true;
                                    }
                                }
                            }
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_hotspace_click", currentError ? "0" : "3");
                            // The hit release is consumed, so the image view never receives it.
                            return true;
                        }
                    }
                }
        }

        // Reached by every action other than a release, and by releases that hit no form.
        return super.onTouchEvent(event);
    }

    public void setRectList(ArrayList<OcrMentalImageDetailBean.FormsBean> forms) {

        // The list is stored by reference, not copied, so later changes to it affect hit testing.
        this.forms = forms;
    }


}
