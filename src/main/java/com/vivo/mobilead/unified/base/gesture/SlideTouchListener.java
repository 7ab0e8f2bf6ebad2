/*
 * Turns raw touch events on one view into a slide gesture for an ad. The constructor attaches the
 * listener, and handleTouch starts a gesture on ACTION_DOWN. addTouchPoint then collects screen
 * points that stay inside the configured touch rectangle and move the required way. On ACTION_UP
 * the straight distance, the farthest qualifying distance and, when needed, the angle are checked
 * before an Analysis with click type SLIDE goes to the AdActionListener. The point list and the
 * cached maxDistance carry state across calls and are cleared by reset on each down. Without
 * setAdItem no point is collected and no click is sent.
 */
package com.vivo.mobilead.unified.base.gesture;

import com.vivo.mobilead.model.constant.ClickType;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.info.AdConfig2;
import com.vivo.ad.info.ExtendedAdConfig;
import com.vivo.ad.info.LayoutRect;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ConfigUrls;
import com.vivo.mobilead.unified.base.gesture.util.DimensionUtil;
import com.vivo.mobilead.unified.base.gesture.view.SlideView;
import com.vivo.mobilead.unified.base.listener.AdActionListener;
import com.vivo.mobilead.util.FloatUtil;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动触摸事件管理器
 * 负责处理和管理滑动事件
 */
public class SlideTouchListener implements View.OnTouchListener {

    /**
     * Threshold in raw screen pixels, applied both to the straight start-to-end distance and to
     * the farthest qualifying point from calcSlideDistance.
     */
    private double minDistance = 200; // 最小滑动距离（像素）
    /**
     * Raw screen coordinates of the current gesture; index 0 is the reference point for direction
     * filtering, distance and angle.
     */
    private List<Pair<Float, Float>> touchPoints = new ArrayList<>();
    /**
     * Cache for calcSlideDistance; 0 means not computed yet or nothing qualified, and reset sets
     * it back to 0.
     */
    private double maxDistance; // 沿滑动方向的最大滑动距离
    private AdActionListener listener;
    private ViewBase viewBase;

    private View targetView; // 目标视图
    private float startX = 0; // 起始点x坐标
    private float startY = 0; // 起始点y坐标
    private float threshold = 30; // 允许的最大角度偏差
    /**
     * Multiplies the touch-rectangle top, left and width after they are converted with toPx.
     */
    private float scale; // 视图缩放比例
    private VafContext vafContext;
    private AdConfig2 adItem;
    private SlideView slideHelper;
    /**
     * Checked with AdConfig2.isSlideTypeEnabled on ACTION_UP; a disabled type ends the gesture
     * without a click.
     */
    private int slideType;

    public SlideTouchListener(ViewBase viewBase, View view) {
        this.viewBase = viewBase;
        this.targetView = view;
        if (targetView != null) {
            // Attaching here routes every touch on the view through onTouch.
            targetView.setOnTouchListener(this);
        }
    }

    public void addTouchPoint(Pair<Float, Float> point) {
        if (targetView == null) {
            return;
        }
        // Points with a missing coordinate, or arriving before an ad config is set, are ignored
        // entirely.
        if (point == null || point.first == null || point.second == null) {
            return;
        }
        AdConfig2 adItem = this.adItem;
        if (adItem == null) {
            return;
        }
        // 如果已经有点了，且当前点偏离滑动方向，则不收集
        if (!touchPoints.isEmpty()) {
            // Compares against the first stored point, not the previous one: for slide-up a point
            // below it is dropped, for slide-right a point left of it; other configs accept any
            // direction.
            Pair<Float, Float> lastPoint = touchPoints.get(0);
            if (lastPoint != null && lastPoint.first != null && lastPoint.second != null) {
                if (adItem.isSlideUp()) {
                    if (point.second > lastPoint.second) {
                        return;
                    }
                } else if (adItem.isSlideRight()) {
                    if (point.first < lastPoint.first) {
                        return;
                    }
                }
            }
        }

        // 点击区域布局，未经过缩放
        LayoutRect mainLayout = adItem.getMainLayout();
        LayoutRect clickLayout = null;
        // ExtendedAdConfig supplies its own touch rectangle; other configs use the click
        // rectangle, and a missing main or click layout drops the point.
        if (adItem instanceof ExtendedAdConfig) {
            clickLayout = ((ExtendedAdConfig) adItem).getTouchLayout();
        } else {
            clickLayout = adItem.getClickLayout();
        }
        if (mainLayout == null || clickLayout == null) {
            return;
        }
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        float pointX = point.first;
        float pointY = point.second;
        // 点击区域是否是虚拟数值
        boolean areaVisual = FloatUtil.isEqual(clickLayout.getHeight(), -1) || FloatUtil.isEqual(clickLayout.getWidth(), -1);
        if (!areaVisual) {
            // 点击区域高度不超过视图高度
            int maxHeight = (int) clickLayout.getHeight();
            // The height is taken as is and capped at the view's pixel height, unlike top, left
            // and width which are converted with toPx and multiplied by scale.
            if (targetView.getHeight() <= clickLayout.getHeight()) {
                maxHeight = targetView.getHeight();
            }
            // Example: view at screen y 500, scaled top offset 30, layout height 80 and view
            // height 60 give an accepted band of y 530 to 590; x is bounded the same way by scaled
            // left and width.
            if (pointY >= location[1] && (pointY >= location[1] + DimensionUtil.toPx(vafContext, clickLayout.getTop()) * scale
                    && (pointY <= location[1] + DimensionUtil.toPx(vafContext, clickLayout.getTop()) * scale + maxHeight)
                    && pointX >= location[0] + DimensionUtil.toPx(vafContext, clickLayout.getLeft()) * scale
                    && pointX <= location[0] + DimensionUtil.toPx(vafContext, clickLayout.getLeft()) * scale + DimensionUtil.toPx(vafContext,
                            clickLayout.getWidth()) * scale)) {
                touchPoints.add(point);
            }
        } else {
            touchPoints.add(point);
        }
    }

    /**
     * 滑动方向：0 无，1 向右，2 向左，3 向上，4 向下
     */
    private int getSlideDirection(AdConfig2 adItem) {
        int direction = 0;
        if (adItem != null) {
            // Only these template ids get a direction; any other id or a null config gives 0,
            // which makes calcSlideAngle return 0.
            switch (adItem.getTemplateId()) {
                case 1:
                case 12:
                case 15:
                case 19:
                    direction = 3;
                    break;
                case 2:
                case 13:
                case 16:
                case 20:
                    direction = 1;
                    break;
                default:
                    break;
            }
        }
        return direction;
    }

    /**
     * 计算最大滑动距离
     */
    public double calcSlideDistance(AdConfig2 adItem) {
        // A non-zero cached value is returned at once, so later calls in the same gesture don't
        // rescan; a result of 0 is not cached and is recomputed.
        if (maxDistance != 0) {
            return maxDistance;
        }
        if (adItem == null) {
            return maxDistance;
        }
        Pair<Float, Float> first;
        if (!touchPoints.isEmpty()) {
            // Each later point is measured from the first point, not from its predecessor, and the
            // largest straight-line distance is kept.
            first = touchPoints.get(0);
            float startX = first.first;
            float startY = first.second;

            for (int i = 1; i < touchPoints.size(); i++) {
                Pair<Float, Float> point = touchPoints.get(i);
                float currentX = point.first;
                float currentY = point.second;
                // 当前点未朝滑动方向移动，不统计
                boolean filter = false;
                // Points that didn't move strictly up (smaller y) or strictly right (larger x) are
                // skipped. Example for slide-up from (100,500): (100,450) gives 50, (110,300)
                // gives about 200.2 and (110,520) is skipped, so the result is about 200.2.
                if (adItem.isSlideUp()) {
                    if (currentY >= startY) {
                        filter = true;
                    }
                } else if (adItem.isSlideRight()) {
                    if (currentX <= startX) {
                        filter = true;
                    }
                }
                if (filter) {
                    continue;
                }

                double distance = Math.sqrt(Math.pow(currentX - startX, 2) + Math.pow(currentY - startY, 2));
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }
        }
        return maxDistance;
    }

    /**
     * Clears per-gesture state; handleTouch calls it on every ACTION_DOWN before the start point
     * is stored.
     */
    public void reset() {
        maxDistance = 0;
        touchPoints.clear();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    public void setAnimating(boolean animating) {
    }

    /**
     * Inclusive: an angle equal to threshold passes.
     */
    public boolean isWithinThreshold(double angle) {
        return angle <= threshold;
    }

    /**
     * Applies the same rectangle test as addTouchPoint to a single point. Returns true when the
     * rectangle carries the -1 whole-view marker or contains the point, and false with no ad
     * config or no rectangle.
     */
    public boolean isTouchValid(float rawX, float rawY) {
        AdConfig2 adItem = this.adItem;
        if (adItem == null) {
            return false;
        }
        // 点击区域布局
        LayoutRect clickLayout = null;
        if (adItem instanceof ExtendedAdConfig) {
            clickLayout = ((ExtendedAdConfig) adItem).getTouchLayout();
        } else {
            clickLayout = adItem.getClickLayout();
        }
        if (clickLayout == null) {
            return false;
        }

        View targetView = this.targetView;

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // 点击区域是否是虚拟数值
        boolean areaVisual = FloatUtil.isEqual(clickLayout.getHeight(), -1) || FloatUtil.isEqual(clickLayout.getWidth(), -1);
        if (!areaVisual) {
            // 点击区域高度不超过视图高度
            int maxHeight = (int) clickLayout.getHeight();
            if (targetView.getHeight() <= clickLayout.getHeight()) {
                maxHeight = targetView.getHeight();
            }
            if (rawY < location[1]
                    || rawY < location[1] + DimensionUtil.toPx(vafContext, clickLayout.getTop()) * scale
                    || rawY > location[1] + DimensionUtil.toPx(vafContext, clickLayout.getTop()) * scale + maxHeight
                    || rawX < location[0] + DimensionUtil.toPx(vafContext, clickLayout.getLeft()) * scale
                    || rawX > location[0] + DimensionUtil.toPx(vafContext, clickLayout.getLeft()) * scale + DimensionUtil.toPx(vafContext,
                            clickLayout.getWidth()) * scale) {
                return false;
            }
        }
        return true;
    }

    public boolean handleTouch(View view, MotionEvent event) {
        // ACTION_DOWN starts a gesture; returning false leaves the event unconsumed, so the view's
        // own touch handling runs instead.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getRawX();
            startY = event.getRawY();
            reset();
            AdConfig2 adItem = this.adItem;
            if (adItem != null) {
                // Templates 3 and 5 never take part in slide detection.
                if (adItem.getTemplateId() == 3
                        || adItem.getTemplateId() == 5) {
                    return false;
                }
                // With a slide view, a down outside its touch area is rejected only while that
                // view is really visible; without one, a click-area limit is checked through
                // isTouchValid.
                if (adItem.hasSlideView()) {
                    ViewBase viewBase = slideHelper;
                    if (viewBase != null && viewBase.isRealVisible() && !slideHelper.isInTouchArea(event.getRawX(),
                            event.getRawY())) {
                        return false;
                    }
                } else if (adItem.isClickAreaLimited()) {
                    if (!isTouchValid(event.getRawX(), event.getRawY())) {
                        return false;
                    }
                }
            }
            reset();
            // 记录起点
            addTouchPoint(new Pair(startX, startY));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getRawX();
            float moveY = event.getRawY();
            addTouchPoint(new Pair(moveX, moveY));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬手时处理终点
            float endX = event.getRawX();
            float endY = event.getRawY();
            addTouchPoint(new Pair(endX, endY));

            // Measured from the raw down coordinates, even when that point was not collected.
            final double distance = Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));

            // Too short a swipe, or fewer than two collected points, ends the gesture as consumed
            // but with no click.
            if (distance < minDistance
                    || (distance > 0 && touchPoints.size() < 2)) {
                return true;
            }

            AdConfig2 adItem = this.adItem;

            // 是否允许滑动类型
            if (adItem == null || !AdConfig2.isSlideTypeEnabled(slideType)) {
                return true;
            }

            // This can fail even after the straight distance passed, for example when the end
            // point fell outside the rectangle or didn't move the required way and so was never
            // counted.
            final double maxDistance = calcSlideDistance(adItem);
            if (!isDistanceEnough(maxDistance)) {
                return true;
            }

            // Angle state sent in the Analysis: -1 when no angle check applies, 1 when the check
            // passed; a failed check sends nothing.
            int angle = -1;
            if (distance > 0 && adItem.needCheckAngle(adItem.getTemplateId())) {
                adItem.isSlideUp();
                // The angle uses the first and last collected points, not startX/startY and the
                // raw end point.
                boolean withinThreshold = isWithinThreshold(calcSlideAngle(adItem));
                if (withinThreshold) {
                    angle = 1;
                } else {
                    return true;
                }
            }

            if (listener != null) {
                String extraArea = viewBase != null ? (viewBase.getClickArea() + "") : "";
                // Raw coordinates are screen-based while x and y are relative to the view, both
                // taken from the up event.
                Analysis analysis = new Analysis()
                        .setAngleState(angle)
                        .setSlideDistance(maxDistance)
                        .setClickType(ClickType.SLIDE)
                        .setRawX((int) event.getRawX())
                        .setRawY((int) event.getRawY())
                        .setX((int) event.getX())
                        .setY((int) event.getY())
                        .setAdConfig(adItem)
                        .setTouchType(1)
                        .setClickArea(extraArea)
                        .bindView(view);

                listener.onWidgetClick(view, analysis);
            }
        }

        return true;
    }

    /**
     * Returns 0 to 180 degrees of deviation from the template's direction, 0 being exactly on
     * course. atan2 of the absolute differences gives the angle from horizontal (0 to 90), which
     * each direction then maps. Example for slide-up: dx 30 and dy 100 upward give about 73.3 from
     * horizontal, so 90 - 73.3 = 16.7, within the default 30.
     */
    public double calcSlideAngle(AdConfig2 adItem) {
        int direction = getSlideDirection(adItem);
        if (touchPoints.isEmpty() || direction == 0) {
            return 0;
        }

        float startX = touchPoints.get(0).first;
        float startY = touchPoints.get(0).second;

        float endX = touchPoints.get(touchPoints.size() - 1).first;
        float endY = touchPoints.get(touchPoints.size() - 1).second;

        // Identical first and last points count as 0, as do no points or no direction, so they
        // pass any non-negative threshold.
        if (startX == endX && startY == endY) {
            return 0;
        }
        double angle = 0;
        float dx = Math.abs(endX - startX); // 横向距离差
        float dy = Math.abs(endY - startY); // 纵向距离差
        double radian = Math.atan2(dy, dx); // 弧度
        angle = radian / Math.PI * 180;
        // For left (2) and right (1), movement the wrong way becomes 180 - angle; for up (3) and
        // down (4), on-course movement becomes 90 - angle and the wrong way 90 + angle.
        if (direction == 2) {
            if (startX <= endX) {
                angle = 180 - angle;
            } else if (startX > endX) {

            } else {
                angle = 0;
            }
        } else if (direction == 1) {
            if (startX <= endX) {

            } else if (startX > endX) {
                angle = 180 - angle;
            } else {
                angle = 0;
            }
        } else if (direction == 4) {
            if (startY <= endY) {
                angle = 90 - angle;
            } else if (startY > endY) {
                angle = 90 + angle;
            } else {
                angle = 0;
            }
        } else if (direction == 3) {
            if (startY < endY) {
                angle = 90 + angle;
            } else if (startY >= endY) {
                angle = 90 - angle;
            } else {
                angle = 0;
            }
        }
        return angle;
    }

    public int getPointCount() {
        return touchPoints.size();
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public boolean isDistanceEnough(double distance) {
        return distance >= minDistance;
    }

    public View getView() {
        return targetView;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setAdItem(AdConfig2 adItem) {
        this.adItem = adItem;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setSlideHelper(SlideView slideHelper) {
        this.slideHelper = slideHelper;
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any throwable from handleTouch is logged and the event is still reported as consumed.
        try {
            return handleTouch(v, event);
        } catch (Throwable e) {
            VADLog.e("DynamicSlideManager", "onTouch error" + e.getMessage());
        }
        return true;
    }
}
