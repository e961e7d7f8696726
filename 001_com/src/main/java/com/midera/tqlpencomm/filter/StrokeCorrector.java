/*
 * Streams pen dots through a small filter that drops isolated or far-flung points before passing
 * them on. Each correct_point call converts one dot to absolute coordinates, appends it to the
 * pending buffer and to the current stroke in strokes, then returns zero or more copies ready for
 * output. Pending holds up to three dots, so output normally lags input by two dots; a pen-up, or
 * a pen-down arriving before the previous stroke ended, flushes the buffer. Distance limits adapt
 * to the average segment length of recent strokes, and state persists between calls, so dots must
 * reach one instance in arrival order.
 */
package com.midera.tqlpencomm.filter;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: StrokeCorrector
 * @Description: 笔迹矫正，过滤异常点
 */
public class StrokeCorrector {
    public static final String VERSION = "StrokeCorrector v0.6 2017/09/01 12:08";

    /**
     * Number of strokes kept in history before a new pen-down triggers relearning the limits and
     * dropping the oldest stroke.
     */
    private static final int WINDOW_SIZE = 3;
    private static final int SEGMENT_WINDOW = 3;
    /**
     * Largest allowed difference, in radians, between two segment directions; detection rules that
     * test direction fire only beyond it.
     */
    private static final double ANGLE_THRESHOLD = 0.6981317007977318;
    /**
     * Multiplier from the learned average segment length to maxLimitDist.
     */
    private static final double MIN_DIST_FACTOR = 10;

    private static final Dot.DotType DOWN_TYPE = Dot.DotType.PEN_DOWN;
    private static final Dot.DotType MOVE_TYPE = Dot.DotType.PEN_MOVE;
    private static final Dot.DotType UP_TYPE = Dot.DotType.PEN_UP;

    private String source = "ocr";
    private int batchCount = 0;
    private int inputCount = 0;
    private int outputCount = 0;

    /**
     * Starts at 5, with maxLimitDist at 50, until enough strokes exist to learn from; the learned
     * value is also floored at 5.
     */
    private double minLimitDist = 5;
    private double maxLimitDist = minLimitDist * MIN_DIST_FACTOR;
    /**
     * Dots received but not yet emitted, at most three while the checks run.
     */
    private List<Dot> pending = new ArrayList<>();
    /**
     * Recent strokes, each opened by a pen-down, used to estimate average segment length; the last
     * entry is the stroke being drawn.
     */
    private List<List<Dot>> strokes = new ArrayList<>();

    // point cloning
    private static Dot copyDot(Dot p) {
        // Rebuilds through the full constructor, so ab_x/ab_y are recomputed and color returns to
        // its default instead of being copied.
        return new Dot(p.Counter, p.SectionID, p.OwnerID, p.BookID, p.PageID, p.timelong, p.x, p.y, p.fx, p.fy, p.force, p.angle, p.type);
    }

    // to abs_point
    private Dot convertPoint(Dot p) {
        // Mutates the caller's dot in place and counts it as input.
        inputCount++;
        p.ab_x = Dot.toAbsolute(p.x, p.fx);
        p.ab_y = Dot.toAbsolute(p.y, p.fy);
        return p;
    }

    public void clearCache() {
        // Limits and counters keep their values; only buffered dots and stroke history are
        // discarded.
        pending.clear();
        strokes.clear();
    }

    public List<Dot> correct_point(Dot p) {
        p = convertPoint(p);

        List<Dot> result = new ArrayList<>();
        if (p.type == DOWN_TYPE) {
            if (pending.size() > 0) {
                Dot tail_point = pending.get(pending.size() - 1);
                // A pen-down after a buffered dot that is not a pen-up means the previous stroke
                // never closed: a pen-up copy of the last buffered dot is appended, everything
                // buffered is emitted, and the new dot starts a fresh stroke and buffer without
                // any filtering.
                if (tail_point.type != UP_TYPE) {
                    Dot upup = copyDot(tail_point);
                    upup.type = UP_TYPE;
                    pending.add(upup);
                    strokes.get(strokes.size() - 1).add(upup);
                    // flush
                    List<Dot> flush_points = copyPoints(pending);
                    pending.clear();
                    List<Dot> stroke = new ArrayList<>();
                    stroke.add(p);
                    strokes.add(stroke);
                    pending.add(p);
                    return copyPoints(flush_points);
                }
            }

            // Example: an average segment of 3 is floored to 5, giving limits 5 and 50, while an
            // average of 12 gives 12 and 120. The oldest stroke is removed after measuring, so
            // history holds WINDOW_SIZE entries once the new stroke is added.
            if (strokes.size() >= WINDOW_SIZE) {
                double segment_avg_dist = averageSegmentLength(strokes);
                segment_avg_dist = Math.max(5, segment_avg_dist);
                minLimitDist = segment_avg_dist;
                maxLimitDist = segment_avg_dist * MIN_DIST_FACTOR;
                strokes.remove(0);
            }
            List<Dot> stroke = new ArrayList<>();
            stroke.add(p);
            strokes.add(stroke);
        } else {
            // A move or up with no stroke history opens a stroke, so later removals by index have
            // a list to act on.
            if (strokes.isEmpty()) {
                List<Dot> strokeList = new ArrayList<>();
                strokeList.add(p);
                strokes.add(strokeList);
            } else {
                strokes.get(strokes.size() - 1).add(p);
            }
        }

        pending.add(p);

        // A pen-up arriving with nothing else buffered is discarded and taken back out of the
        // stroke it was just appended to.
        if (pending.size() == 1) {
            Dot head_point = pending.get(0);
            if (head_point.type == Dot.DotType.PEN_UP) {
                pending.clear();
                if (!strokes.isEmpty()) {
                    List<Dot> curStroke = strokes.get(strokes.size() - 1);
                    curStroke.remove(curStroke.size() - 1);
                }
                return copyPoints(result);
            }
        }

        if (pending.size() == 2) {
            Dot head_point = pending.get(0);
            Dot cur_point = pending.get(1);
            // A two-dot stroke whose ends lie farther apart than maxLimitDist is dropped whole,
            // from both pending and stroke history.
            if (head_point.type == DOWN_TYPE && cur_point.type == UP_TYPE) {
                if (distance(head_point, cur_point) > maxLimitDist) {
                    pending.clear();
                    strokes.remove(strokes.size() - 1);
                    return copyPoints(result);
                }
            }
        }

        if (pending.size() == 3) {
            Dot head_point = pending.get(0);
            Dot cur_point = pending.get(1);
            Dot pre_point = pending.get(2);
            int fly_point_index = detectFlyPoint(head_point, cur_point, pre_point);
            // A down, move, up triple with any flagged point is treated as a stray stroke and
            // discarded entirely.
            if (fly_point_index != -1 && head_point.type == DOWN_TYPE && cur_point.type == MOVE_TYPE && pre_point.type == UP_TYPE) {
                pending.clear();
                strokes.remove(strokes.size() - 1);
                return copyPoints(result);
            }

            if (fly_point_index != -1) {
                // Removing a pen-down promotes its successor to pen-down, and removing a pen-up
                // demotes its predecessor to pen-up with zero force, so the stroke stays
                // bracketed.
                if (pending.get(fly_point_index).type == DOWN_TYPE && fly_point_index < 3) {
                    //删除的是down点时，将下一个点改成down点
                    pending.get(fly_point_index + 1).type = DOWN_TYPE;
                } else if (pending.get(fly_point_index).type == UP_TYPE && fly_point_index > 1) {
                    pending.get(fly_point_index - 1).type = UP_TYPE;
                    //前一个点是up点，压感置为0
                    pending.get(fly_point_index - 1).force = 0;
                }
                List<Dot> curStroke = strokes.get(strokes.size() - 1);
                // The three pending dots are the last three of the current stroke, so index i sits
                // at size - (3 - i): index 0 at size - 3, index 2 at size - 1.
                curStroke.remove(curStroke.size() - (3 - fly_point_index));

                pending.remove(fly_point_index);
            }

            // fly_point_index =-1，无异常点
            if (fly_point_index == -1 && p.type != UP_TYPE) {
                // 未命中并且当前点非结束点，缓存的第一个点作为输出
                if (pending.size() > 0) {
                    result.add(pending.get(0));
                }
                // 第一个点已输出
                pending.remove(0);
                return copyPoints(result);
            }
        }

        //pen-up返回
        if (p.type == UP_TYPE) {
            List<Dot> flush_points = copyPoints(pending);
            pending.clear();
            return copyPoints(flush_points);
        }
        return copyPoints(result);
    }

    // calculate flying point
    private int detectFlyPoint(Dot head_point, Dot cur_point, Dot pre_point) {
        // Checks four rules in order and returns the first match: the index (0, 1 or 2) of the dot
        // to drop, or -1. Near is half of maxLimitDist, long is four times it and very long eight
        // times. For example, with maxLimitDist 50, a middle move dot lying 60 from both
        // neighbours whose ends are 20 apart, with directions differing beyond the threshold,
        // yields 1.
        double dist_01 = distance(head_point, cur_point);
        double dist_02 = distance(head_point, pre_point);
        double dist_12 = distance(cur_point, pre_point);
        double angle_01 = normalizeAngle(angleBetween(head_point, cur_point));
        double angle_02 = normalizeAngle(angleBetween(head_point, pre_point));
        double angle_12 = normalizeAngle(angleBetween(cur_point, pre_point));

        double near_dist = maxLimitDist / 2;
        double longlong_dist = maxLimitDist * 4;
        double very_longlong_dist = maxLimitDist * 2 * 4;

        // 第一个点为down，头尾点距离大于maxLimitDist，中间点接近尾端，将第一个点当做异常点，删除第一个
        if (head_point.type == DOWN_TYPE && differsBeyond(angle_01, angle_12, ANGLE_THRESHOLD) &&
                (
                        (dist_01 > maxLimitDist && dist_12 < near_dist && dist_02 > maxLimitDist) ||
                                (dist_01 > longlong_dist && dist_12 < maxLimitDist && dist_02 > longlong_dist)
                )) {
            return 0;
        }

        // 中间点与首尾点距离较远，删除第二个点
        if ((cur_point.type == MOVE_TYPE && differsBeyond(angle_01, angle_12, ANGLE_THRESHOLD) &&
                dist_01 > maxLimitDist && dist_12 > maxLimitDist && dist_02 < near_dist)
                ||
                (
                        ((dist_01 > longlong_dist && dist_12 > longlong_dist && dist_02 < maxLimitDist) || //首尾点距离较近，中间点位置单独很远的命中这里将删除中间点
                                (dist_01 > very_longlong_dist && dist_02 > very_longlong_dist && dist_12 < near_dist)) //点集偏移，头部点迭代不掉的出现在这里
                )
                ) {
            // The two alternatives after the first group apply regardless of dot types and
            // directions.
            return 1;
        }

        // 开始点为down，结束点为move且与开始点距离较远，删除结束点
        if (head_point.type == DOWN_TYPE && pre_point.type == MOVE_TYPE && dist_02 > maxLimitDist) {
            // This rule needs no direction change: any down-to-move jump beyond maxLimitDist drops
            // the move.
            return 2;
        }

        // 第一个点为move，中间点接近尾端且远离第一个点，删除第一个点
        if (head_point.type == MOVE_TYPE && differsBeyond(angle_01, angle_12, ANGLE_THRESHOLD) &&
                dist_01 > maxLimitDist && dist_12 < near_dist && dist_02 > maxLimitDist) {
            return 0;
        }
        return -1;
    }

    // to copy
    private List<Dot> copyPoints(List<Dot> points) {
        // Every call counts one batch and adds the list size to outputCount, even for an empty
        // list.
        List<Dot> result = new ArrayList<>();
        for (Dot p : points) {
            result.add(copyDot(p));
        }

        outputCount += points.size();
        ++batchCount;
        return result;
    }

    //spot distance
    private static double distance(Dot p1, Dot p2) {
        double dx = p1.ab_x - p2.ab_x;
        double dy = p1.ab_y - p2.ab_y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static double angleBetween(Dot p1, Dot p2) {
        // Direction from p2 to p1 in radians, between -π and π.
        double x = p1.ab_x - p2.ab_x;
        double y = p1.ab_y - p2.ab_y;
        return Math.atan2(y, x);
    }

    private static double averageSegmentLength(List<List<Dot>> strokes) {
        // Mean length of consecutive-dot segments across all strokes. Single-dot strokes add
        // nothing, and with no segments the result is 0, which the caller raises to 5.
        double total = 0;
        int count = 0;

        for (int s = 0; s < strokes.size(); ++s) {
            List<Dot> stroke = strokes.get(s);
            for (int p = 1; p < stroke.size(); ++p) {
                total += distance(stroke.get(p - 1), stroke.get(p));
                ++count;
            }
        }

        if (count > 0) {
            total /= count;
        }

        return total;
    }

    private static double normalizeAngle(double angle) {
        // Maps atan2 output into 0 to 2π, e.g. -π/2 becomes 3π/2.
        if (angle < 0) {
            angle += Math.PI * 2;
        }
        return angle;
    }

    private static boolean differsBeyond(double a0, double a1, double bound) {
        // Plain difference with no wrap-around, so directions of 0.1 and 6.2 radians count as 6.1
        // apart.
        return Math.abs(a0 - a1) > bound;
    }
}
