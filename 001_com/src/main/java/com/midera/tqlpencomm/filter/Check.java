/*
 * Cleans up a live stream of pen dots, one call at a time. CheckDot buffers the dots of the
 * current stroke, repairs pen-down and pen-up types, and passes the geometry to one of three
 * filters that pull stray dots toward their neighbours or mark stroke breaks. A position is an
 * integer part plus a fraction in 1/128 units, and every rule decides from segment lengths and
 * from angles built by the helpers at the end. While a stroke goes on, filterWindow emits the dot
 * two places behind the newest one; at pen-up, filterShortStroke emits a whole stroke of up to
 * five dots, or filterStrokeTail emits the three dots still held. The buffer and the returned list
 * are instance state, so one instance serves one dot stream in order, and each result list is
 * reused by the next call.
 */
package com.midera.tqlpencomm.filter;

import com.midera.tqlpencomm.bean.Dot;

import java.util.ArrayList;
import java.util.List;

import static com.midera.tqlpencomm.bean.Dot.DotType.PEN_DOWN;
import static com.midera.tqlpencomm.bean.Dot.DotType.PEN_MOVE;
import static com.midera.tqlpencomm.bean.Dot.DotType.PEN_UP;

public class Check {
    /**
     * Segment length that separates short steps from long jumps. Like the next two fields it is
     * package-private, so same-package code can tune it. Many rules double it, for example 2 * 4 =
     * 8.
     */
    int distanceThreshold = 4;
    /**
     * Angle in degrees, read by a single rule in the five-dot stroke case.
     */
    int angleThreshold = 140;
    /**
     * Scales the small distance limits: 0.2 * distanceScale is 0.1 and 0.5 * distanceScale is
     * 0.25. filterWindow also compares segments to it directly.
     */
    float distanceScale = 0.5f;
    /**
     * Dots of the current stroke, oldest first, kept until a pen-up or a forced stroke break
     * clears them. The filters move these Dot objects in place and read the last five, or all of
     * them for a short stroke.
     */
    private List<Dot> dotBuffer = new ArrayList<>();
    /**
     * List handed back by CheckDot. The same instance is cleared at the start of each call, so a
     * caller must copy its contents before calling again.
     */
    private List<Dot> outputDots = new ArrayList<>();

    /**
     * Compares every position, page, counter, force, time and type field below, and a single
     * difference, even in timelong alone, makes the dots distinct. CheckDot uses it to ignore an
     * exact repeat of the last buffered dot.
     */
    private boolean isSameDot(Dot dot0, Dot dot1) {
        if (dot0.SectionID != dot1.SectionID) {
            return false;
        }
        if (dot0.OwnerID != dot1.OwnerID) {
            return false;
        }
        if (dot0.BookID != dot1.BookID) {
            return false;
        }
        if (dot0.PageID != dot1.PageID) {
            return false;
        }
        if (dot0.x != dot1.x) {
            return false;
        }
        if (dot0.fx != dot1.fx) {
            return false;
        }
        if (dot0.y != dot1.y) {
            return false;
        }
        if (dot0.fy != dot1.fy) {
            return false;
        }
        if (dot0.angle != dot1.angle) {
            return false;
        }
        if (dot0.Counter != dot1.Counter) {
            return false;
        }
        if (dot0.force != dot1.force) {
            return false;
        }
        if (dot0.timelong != dot1.timelong) {
            return false;
        }

        if (dot0.type != dot1.type) {
            return false;
        }
        return true;
    }

    // Moves dot just before dot1 and returns dot.
    private Dot shiftBefore(Dot dot, Dot dot1, Dot dot2) {
        // Joins the integer part and the 1/128 part into one float, then steps 0.01 down on both
        // axes. Example: dot1 at x 10, fx 0 gives 9.99, so dot gets x 9 and fx (int)(0.99 * 128) =
        // 126. The int cast truncates toward zero, so for negative coordinates both parts come out
        // negative.
        float x = dot1.x + dot1.fx / 128.0f;
        float y = dot1.y + dot1.fy / 128.0f;
        x -= 0.01f;
        y -= 0.01f;
        dot.x = (int) x;
        dot.fx = (int) ((x - dot.x) * 128);
        dot.y = (int) y;
        dot.fy = (int) ((y - dot.y) * 128);
        return dot;
    }

    // Moves dot2 just after dot1 and returns dot2.
    private Dot shiftAfter(Dot dot, Dot dot1, Dot dot2) {
        // Uses the same split as shiftBefore, but 0.01 up: dot1 at x 10, fx 0 gives 10.01, so dot2
        // gets x 10 and fx (int)1.28 = 1, which is 1/128 past dot1 on each axis. Callers pass the
        // dot to move last, so shiftAfter(d1, d2, d3) puts d3 just past d2.
        float x = dot1.x + dot1.fx / 128.0f;
        float y = dot1.y + dot1.fy / 128.0f;
        x += 0.01f;
        y += 0.01f;
        dot2.x = (int) x;
        dot2.fx = (int) ((x - dot2.x) * 128);
        dot2.y = (int) y;
        dot2.fy = (int) ((y - dot2.y) * 128);
        return dot2;
    }

    // Filters a whole stroke of at most five dots.
    private List<Dot> filterShortStroke(List<Dot> outputDots, List<Dot> buffer) {
        // Runs only at pen-up, with 1 to 5 buffered dots. Each branch emits every dot of the
        // stroke once, in buffer order, after moving some of them in place. A single dot is
        // emitted unchanged.
        if (buffer.size() == 1) {
            Dot d0 = buffer.get(0);
            outputDots.add(d0);
        } else if (buffer.size() == 2) {
            Dot d0 = buffer.get(0);
            Dot d1 = buffer.get(1);
            float dist0 = distance(buffer.get(0), buffer.get(1));
            // A two-dot stroke longer than 4 units collapses: d1 is placed one fraction step from
            // d0 on both axes. For example, with d0 at x 10, fx 0 and d1 at x 20, d1 becomes x 10,
            // fx 1.
            if (dist0 > 4) {

                d1.x = d0.x;
                d1.fx = d0.fx + 1;

                d1.y = d0.y;
                d1.fy = d0.fy + 1;

            }
            // The helpers move and return the same objects, so the buffer is rebuilt with the same
            // dots in the same order before they are emitted.
            buffer.clear();
            buffer.add(d0);
            buffer.add(d1);
            outputDots.add(d0);
            outputDots.add(d1);
        } else if (buffer.size() == 3) {
            Dot d0 = buffer.get(0);
            Dot d1 = buffer.get(1);
            Dot d2 = buffer.get(2);
            // Decisions use the two segment lengths and the angle at d1, all measured before any
            // move, so the end checks below still see the original geometry.
            float dist0 = distance(d0, d1);
            float dist1 = distance(d1, d2);
            float m0 = slope(d0, d1);
            float m1 = slope(d1, d2);
            float a1 = angleAt(d0, d1, d2);
            // A long first step, a short second step, a sharp turn and a first step over five
            // times the second make d0 the stray, so d0 is pulled to just before d1.
            if (dist0 > distanceThreshold) {
                if (dist1 < distanceThreshold) {
                    if (a1 < 120 && dist0 > 5 * dist1) {
                        Dot tmp = shiftBefore(d0, d1, d2);
                        d0 = tmp;
                    }
                } else {
                    // When both steps are long, a sharp turn with near-equal lengths, or any turn
                    // under 30 degrees, moves d1 to the averaged position.
                    if ((a1 < 120 && Math.abs(dist0 - dist1) < 1) || a1 < 30) {
                        d1 = averagePosition(d0, d1, d2);
                    }
                }
            } else {
                // With a short first step and a long second one, d2 is pulled to just past d1.
                // That needs either a turn under 150 with a second step five times longer, or a
                // first step under 1 with a second step ten times longer.
                if (dist1 > distanceThreshold) {
                    if (a1 < 150 && dist1 > 5 * dist0 || (dist0 < 1 && dist1 > 10 * dist0)) {

                        Dot tmp = shiftAfter(d0, d1, d2);
                        d2 = tmp;

                    }
                } else {

                    // When both steps are short, a tenfold length ratio picks which end dot is
                    // pulled in. Both tests can apply, because the first move does not change
                    // dist0 or dist1.
                    if (a1 < 120 && dist0 > (10 * dist1)) {
                        Dot tmp = shiftBefore(d0, d1, d2);
                        d0 = tmp;
                    }

                    if (a1 < 120 && dist1 > (10 * dist0)) {

                        Dot tmp = shiftAfter(d0, d1, d2);
                        d2 = tmp;

                    }
                }
            }

            // End checks on the original lengths: a tiny second step after a first step five times
            // longer, with a turn under 90 degrees, pulls d2 next to d1. The next check mirrors it
            // for d0.
            if (dist0 > 5 * dist1 && a1 < 90 && dist1 < 1) {

                Dot tmp = shiftAfter(d0, d1, d2);
                d2 = tmp;

            }

            if (dist1 > 5 * dist0 && a1 < 90 && dist0 < 1) {
                Dot tmp = shiftBefore(d0, d1, d2);
                d0 = tmp;
            }

            buffer.clear();
            buffer.add(d0);
            buffer.add(d1);
            buffer.add(d2);
            outputDots.add(d0);
            outputDots.add(d1);
            outputDots.add(d2);

        } else if (buffer.size() == 4) {
            Dot d0 = buffer.get(0);
            Dot d1 = buffer.get(1);
            Dot d2 = buffer.get(2);
            Dot d3 = buffer.get(3);

            // The tree below branches on which of the three segments are shorter than
            // distanceThreshold, then on the angles at d1 and d2.
            float dist0 = distance(d0, d1);
            float dist1 = distance(d1, d2);
            float dist2 = distance(d2, d3);
            float a1 = angleAt(d0, d1, d2);
            float a2 = angleAt(d1, d2, d3);

            if (dist0 < distanceThreshold) {
                if (dist1 > distanceThreshold) {
                    if (dist2 < distanceThreshold) {
                        if (a1 < 150 || (dist1 > dist0 * 10 && dist1 > 10 * dist2)) {
                            // a lone far dot: end the stroke at d1
                            d1.force = 0;
                            d1.type = PEN_UP;
                        }
                    } else if (a2 < 80) {
                        // First step short, middle and last steps long: a turn under 80 degrees at
                        // d2 moves d2 between d1 and d3.
                        d2 = averagePosition(d1, d2, d3);
                    }
                } else if (dist2 > distanceThreshold && a2 < 150) {
                    // First two steps short and last step long, with a turn at d2: d3 is pulled to
                    // just past d2.
                    d3 = shiftAfter(d1, d2, d3);
                }
            } else if (dist1 < distanceThreshold) {
                // From here on the first step is at least distanceThreshold long. When the other
                // two steps are short and d1 turns, d0 is pulled to just before d1.
                if (dist2 < distanceThreshold && a1 < 150) {
                    d0 = shiftBefore(d0, d1, d2);
                }
            } else if (dist2 < distanceThreshold) {
                // First two steps long and last step short: only a sharp turn at d1 averages d1.
                if (a1 < 120) {
                    d1 = averagePosition(d0, d1, d2);
                }
            } else {
                // When all three steps are long, each sharp turn averages its middle dot. The
                // average for d2 reads d1 after d1 may have moved.
                if (a1 < 120) {
                    d1 = averagePosition(d0, d1, d2);
                }
                if (a2 < 120) {
                    d2 = averagePosition(d1, d2, d3);
                }
            }
            // Uses a1, a2 and dist0 from before the moves, but angleAt(d0, d2, d3) is recomputed
            // on current positions. A sharp turn at d1 while d2 runs nearly straight pulls d0 in.
            if (a1 < 120 && (angleAt(d0, d2, d3) < 120 || dist0 < 1) && a2 > 150) {
                Dot tmp = shiftBefore(d0, d1, d2);
                d0 = tmp;
            }
            // When all three steps are under 1 unit, d1 is straight and d2 turns under 90 degrees,
            // d3 is pulled to just past d2.
            if (dist0 < 1 && dist1 < 1 && dist2 < 1 && a1 > 150 && a2 < 90) {
                Dot tmp = shiftAfter(d1, d2, d3);
                d3 = tmp;
            }
            buffer.clear();
            buffer.add(d0);
            buffer.add(d1);
            buffer.add(d2);
            buffer.add(d3);
            outputDots.add(d0);
            outputDots.add(d1);
            outputDots.add(d2);
            outputDots.add(d3);

        } else if (buffer.size() == 5) {
            Dot d0 = buffer.get(0);
            Dot d1 = buffer.get(1);
            Dot d2 = buffer.get(2);
            Dot d3 = buffer.get(3);
            Dot d4 = buffer.get(4);
            float dist0 = distance(d0, d1);
            float dist1 = distance(d1, d2);
            float dist2 = distance(d2, d3);
            float dist3 = distance(d3, d4);
            float a1 = angleAt(d0, d1, d2);
            float a2 = angleAt(d1, d2, d3);
            float a3 = angleAt(d2, d3, d4);
            float m0 = slope(d0, d1);
            float m1 = slope(d1, d2);
            float m2 = slope(d2, d3);
            float m3 = slope(d3, d4);
            // Five dots that are each within 0.5 of their neighbour are emitted untouched, and no
            // rule below runs.
            if (dist0 < 0.5 && dist1 < 0.5 && dist2 < 0.5 && dist3 < 0.5) {
                buffer.clear();
                buffer.add(d0);
                buffer.add(d1);
                buffer.add(d2);
                buffer.add(d3);
                buffer.add(d4);
                outputDots.add(d0);
                outputDots.add(d1);
                outputDots.add(d2);
                outputDots.add(d3);
                outputDots.add(d4);
                return outputDots;
            }
            // The tree tests each of the four segments in turn as short or long, so each leaf
            // handles one pattern of steps. Moves inside a leaf see earlier moves, but the dist
            // and a values stay as first measured.
            if (dist0 < distanceThreshold) {
                if (dist1 < distanceThreshold) {
                    if (dist2 < distanceThreshold) {
                        if (dist3 < distanceThreshold) {
                            if (a1 < 120) {
                                // angleAt(d0, d2, d3) is read on current positions. If the path
                                // from d0 runs straight through d2 to d3, d1 is the kink and goes
                                // to just before d2.
                                if (angleAt(d0, d2, d3) > 120)
                                    d1 = shiftBefore(d1, d2, d3);
                                // The one use of angleThreshold (140): a fairly open turn at d2,
                                // while the recomputed angle at d1 is still sharp, pulls d0 to d1.
                                if (a2 > angleThreshold && angleAt(d0, d1, d2) < 120)
                                    d0 = shiftBefore(d0, d1, d2);
                            }
                            if (a3 < 120 && (angleAt(d1, d2, d4) > 150 || a1 < 150)) {
                                d3 = shiftAfter(d1, d2, d3);
                            }

                            // A turn under 60 degrees at d2 moves d2 to the averaged position of
                            // d1 and d3.
                            if (a2 < 60)
                                d2 = averagePosition(d1, d2, d3);
                            // If d0 and d1 line up with the later dots, or d3 and d4 line up with
                            // d0 and d1, d2 is off the line and goes to just past d1.
                            if ((a2 < 120 && angleAt(d0, d1, d3) > 150 && angleAt(d0, d1, d4) > 150)
                                    || (angleAt(d0, d3, d4) > 150 && angleAt(d1, d3, d4) > 150)) {
                                d2 = shiftAfter(d0, d1, d2);
                            }
                        } else {
                            // First three steps short and last step long: d4 is pulled to just
                            // past d3 unless the path at d3 is 150 degrees or straighter.
                            if (a3 < 150) {
                                d4 = shiftAfter(d2, d3, d4);
                            }
                            if (a1 < 120) {
                                d1 = shiftBefore(d1, d2, d3);
                            }

                            if (a2 < 120) {
                                // move d2 to the crossing of lines d0-d1 and d3-d4
                                float x2p = intersectionX(d0, d1, d3, d4);
                                float y2p = intersectionY(d0, d1, d3, d4);
                                // Each crossing coordinate is split into an integer part and a
                                // 1/128 fraction. For parallel lines the divisor is zero; the int
                                // cast then turns NaN into 0 and an infinity into
                                // Integer.MAX_VALUE or MIN_VALUE.
                                d2.y = (int) y2p;
                                d2.fy = (int) ((y2p - d2.y) * 128);
                                d2.x = (int) x2p;
                                d2.fx = (int) ((x2p - d2.x) * 128);
                            }
                        }
                    } else {
                        // When the third step is long, d3 is averaged (turn under 80 at d3) and d1
                        // pulled to just before d2, but only if the fourth step is long too.
                        if (dist3 > distanceThreshold) {
                            if (a3 < 80) {
                                d3 = averagePosition(d2, d3, d4);
                            }
                            if (a1 < 120) {
                                d1 = shiftBefore(d1, d2, d3);
                            }
                        }
                    }
                } else {
                    // First step short, second long, third short: a long last step with a turn at
                    // d3 pulls d4 in. Otherwise a turn under 120 at d3 puts d3 just past d2.
                    if (dist2 < distanceThreshold) {
                        if (dist3 > distanceThreshold) {
                            if (a3 < 150)
                                d4 = shiftAfter(d2, d3, d4);
                        } else {
                            if (a3 < 120)
                                d3 = shiftAfter(d1, d2, d3);
                        }
                    } else {
                        if (dist3 < distanceThreshold) {
                            if (a2 < 80) {
                                d2 = averagePosition(d1, d2, d3);
                            }
                        } else {
                            if (a2 < 80) {
                                // The same crossing move as in the short-step case, here used when
                                // the second to fourth steps are long and d2 turns under 80
                                // degrees.
                                float x2p = intersectionX(d0, d1, d3, d4);
                                float y2p = intersectionY(d0, d1, d3, d4);
                                d2.y = (int) y2p;
                                d2.fy = (int) ((y2p - d2.y) * 128);
                                d2.x = (int) x2p;
                                d2.fx = (int) ((x2p - d2.x) * 128);
                            }
                            // The angle at d3 is measured again, because d2 may have just moved to
                            // the crossing.
                            if (angleAt(d2, d3, d4) < 150) {
                                d4 = shiftAfter(d2, d3, d4);
                            }
                        }
                    }
                }
            } else {
                if (dist1 < distanceThreshold) {
                    // First step long, second short: d0 is pulled to just before d1 on a turn at
                    // d1 with an open angle at d2, or when the first step is more than ten times
                    // the second.
                    if ((a1 < 150 && a2 > 150) || dist0 > 10 * dist1) {
                        d0 = shiftBefore(d0, d1, d2);
                    }
                    if (dist2 < distanceThreshold) {
                        if (dist3 < distanceThreshold) {
                            // d2 goes to the crossing of d0-d1 and d3-d4. d0 may already sit just
                            // before d1, which changes the first line.
                            if (a2 < 120) {
                                float x2p = intersectionX(d0, d1, d3, d4);
                                float y2p = intersectionY(d0, d1, d3, d4);
                                d2.y = (int) y2p;
                                d2.fy = (int) ((y2p - d2.y) * 128);
                                d2.x = (int) x2p;
                                d2.fx = (int) ((x2p - d2.x) * 128);
                            }
                            if (a3 < 120) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                        } else {
                            if (a3 < 150) {
                                d4 = shiftAfter(d2, d3, d4);
                            }
                        }
                    } else {
                        if (dist3 > distanceThreshold && a3 < 80) {
                            d3 = averagePosition(d2, d3, d4);
                        }
                    }
                } else {
                    // First two steps long, third short: a turn under 80 at d1 averages d1, then
                    // the last step decides whether d3 or d4 is pulled in.
                    if (dist2 < distanceThreshold) {
                        if (a1 < 80) {
                            d1 = averagePosition(d0, d1, d2);
                        }
                        if (dist3 < distanceThreshold) {
                            if (a3 < 120) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                        } else {
                            if (a3 < 150) {
                                d4 = shiftAfter(d2, d3, d4);
                            }
                        }
                    }
                }
            }

            // An extra pass when all four steps are long, still using the first measurements.
            if (dist0 > distanceThreshold && dist1 > distanceThreshold && dist2 > distanceThreshold && dist3 > distanceThreshold) {
                if (a1 < 150 || dist0 > 4 * dist1) {
                    if (a2 > 150 && a3 > 150) {
                        d0 = shiftBefore(d0, d1, d2);
                    }
                }
                if (a1 > 150 && a2 > 150) {
                    if (a3 < 120) {
                        d4 = shiftAfter(d2, d3, d4);
                    }
                }
                // When d0, d1, d3 and d1, d3, d4 are each nearly straight but d2 makes a spike
                // under 60 degrees, d2 is averaged between d1 and d3.
                if (angleAt(d0, d1, d3) > 150 && a2 < 60 && angleAt(d1, d3, d4) > 150) {
                    d2 = averagePosition(d1, d2, d3);
                }

            }
            // Second pass: d0a to d4a are the same objects as d0 to d4, so these distances and
            // angles reflect every move made above.
            if (buffer.size() == 5) {
                Dot d0a = buffer.get(0);
                Dot d1a = buffer.get(1);
                Dot d2a = buffer.get(2);
                Dot d3a = buffer.get(3);
                Dot d4a = buffer.get(4);
                float dist0a = distance(d0a, d1a);
                float dist1a = distance(d1a, d2a);
                float dist2a = distance(d2a, d3a);
                float dist3a = distance(d3a, d4a);
                float a1a = angleAt(d0, d1, d2);
                float a2a = angleAt(d1, d2, d3);
                float a3a = angleAt(d2, d3, d4);
                // Two long middle steps that meet at under 120 degrees at d2 put d2 just past d1.
                if (dist1a > distanceThreshold && dist2a > distanceThreshold && a2a < 120) {
                    d2 = shiftAfter(d0a, d1a, d2a);
                }

                // Long second and fourth steps with a sharp turn at d2 or d3 move both dots: d2
                // next to d1, then d3 next to the moved d2.
                if (dist1a > distanceThreshold && dist3a > distanceThreshold
                        && (a2a < 120 || a3a < 120)) {
                    d2 = shiftAfter(d0a, d1a, d2a);
                    d3 = shiftAfter(d1a, d2a, d3a);
                }

                // If d1 or d2 pinches toward d0 and d3 at under 60 degrees, d2 goes to just before
                // d3, then d1 to just before the new d2.
                if (dist0a > distanceThreshold && dist2a > distanceThreshold) {
                    if (angleAt(d0a, d1a, d3a) < 60 || angleAt(d0a, d2a, d3a) < 60) {
                        d2 = shiftBefore(d2, d3, d4);
                        d1 = shiftBefore(d1, d2, d3);
                    }

                }

            }
            buffer.clear();
            buffer.add(d0);
            buffer.add(d1);
            buffer.add(d2);
            buffer.add(d3);
            buffer.add(d4);
            outputDots.add(d0);
            outputDots.add(d1);
            outputDots.add(d2);
            outputDots.add(d3);
            outputDots.add(d4);
        }

        return outputDots;
    }

    // Filters the last five dots of a stroke that ends with a pen-up.
    private List<Dot> filterStrokeTail(List<Dot> outputDots, List<Dot> buffer) {
        // Runs at pen-up with six or more buffered dots, the pen-up dot last. d1 to d5 are the
        // last five; d1 and d2 were emitted by earlier filterWindow calls, so only d3, d4 and d5
        // are emitted here. Changes to d1 or d2 alter objects the caller already holds.
        int i = buffer.size();
        Dot d3 = buffer.get(i - 3);
        Dot d2 = buffer.get(i - 4);
        Dot d1 = buffer.get(i - 5);
        Dot d4 = buffer.get(i - 2);
        Dot d5 = buffer.get(i - 1);
        float dist0 = distance(d1, d2);
        float dist1 = distance(d2, d3);
        float dist2 = distance(d3, d4);
        float dist3 = distance(d4, d5);
        float a1 = angleAt(d1, d2, d3);
        float a2 = angleAt(d2, d3, d4);
        float a3 = angleAt(d3, d4, d5);
        float m0 = slope(d1, d2);
        float m1 = slope(d2, d3);
        float m2 = slope(d3, d4);
        float m3 = slope(d4, d5);
        // If d2, d3 and d4 disagree on page, d3 takes d1's page. If d2 and d4 differ, d4 takes
        // d2's page, and so does d5 when it also differs from d2.
        if (d2.PageID != d4.PageID || d3.PageID != d2.PageID) {
            d3.PageID = d1.PageID;
            if (d2.PageID != d4.PageID) {
                d4.PageID = d2.PageID;
                if (d2.PageID != d5.PageID) {
                    d5.PageID = d2.PageID;
                }
            }
        }

        // A nearly straight tail, or a tiny non-zero third step, emits d3 to d5 as they are.
        // Because && binds tighter than ||, the inner test reads a3 > 160, or 0.001 < dist2 < 0.1.
        if (a1 > 160 && a2 > 160 && (a3 > 160 || dist2 < 0.1 && dist2 > 0.001)) {
            List<Dot> tmpDot = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                tmpDot.add(buffer.get(i - 3 + j));
            }
            // Drops the buffer entries equal to the last three and appends d3, d4 and d5, so the
            // buffer ends with the dots as emitted.
            buffer.removeAll(tmpDot);
            buffer.add(d3);
            buffer.add(d4);
            buffer.add(d5);
            outputDots.add(d3);
            outputDots.add(d4);
            outputDots.add(d5);
            return outputDots;
        }
        // A lone long jump from d3 to d4, followed by an almost still d5, splits the stroke: d3
        // ends it and d4 starts the next. Example: dist1 0.1, dist2 3, dist3 0.05 and a2 100 pass
        // every test.
        if (dist2 > 2 && dist3 < 0.1 && dist2 > dist1 * 10 && dist2 > dist3 * 10 && a2 < 150) {
            d3.type = PEN_UP;
            d4.type = PEN_DOWN;
        }

        // The same split for a sharp turn at d2 or d3 when d4 and d5 nearly coincide. This one
        // needs no minimum jump length.
        if ((a2 < 90 || a1 < 90) && dist2 > dist1 * 10 && dist3 < 0.01) {
            d3.type = PEN_UP;
            d4.type = PEN_DOWN;
        }


        // The position rules below branch on whether dist1, dist2 and dist3 are under
        // distanceThreshold.
        if (dist1 < distanceThreshold) {
            if (dist2 < distanceThreshold) {
                // 0.2 * distanceScale is 0.1, so steps of 0.1 or less skip these rules.
                if (dist1 > 0.2 * distanceScale && dist2 > 0.2 * distanceScale && dist2 > 0.2 * distanceScale) {
                    if (a2 < 150) {

                        // d3 is pulled to just past d2 when the path bends at d3 but runs straight
                        // from d1 through d2 to d4, or from d2 through d4 to d5.
                        if (angleAt(d1, d2, d4) > 120 || angleAt(d2, d4, d5) > 120) {
                            if ((a1 < 150 || a3 < 150) && a3 > 90) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                        }
                    }
                }
                if (dist3 < distanceThreshold) {
                    if (dist1 > 0.2 * distanceScale && dist2 > 0.2 * distanceScale && dist2 > 0.2 * distanceScale) {
                        if (a3 > 90) {
                            // These four tests split the angle at d3 into bands (120 to 135, 90 to
                            // 120, 30 to 90, under 30). Each asks whether the neighbours line up
                            // without d3: the widest band needs all four straight angles, and the
                            // sharpest needs any one.
                            if (a2 > 120 && a2 < 135 && angleAt(d1, d2, d4) > 150 && angleAt(d1, d2, d5) > 150
                                    && angleAt(d1, d4, d5) > 150 && angleAt(d2, d4, d5) > 150) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                            if (a2 > 90 && a2 < 120 && ((angleAt(d1, d2, d4) > 150 && angleAt(d1, d2, d5) > 150) || (angleAt(d1, d4, d5) > 150 && angleAt(d2, d4, d5) > 150))) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                            if (a2 > 30 && a2 < 90 && ((angleAt(d1, d2, d4) > 150 && angleAt(d1, d2, d5) > 150) || (angleAt(d1, d4, d5) > 150 && angleAt(d2, d4, d5) > 150))) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                            if (a2 < 30 && (angleAt(d1, d2, d4) > 150 || angleAt(d1, d2, d5) > 150 || angleAt(d1, d4, d5) > 150 || angleAt(d2, d4, d5) > 150)) {
                                d3 = shiftAfter(d1, d2, d3);
                            }
                        }
                        // The same idea for d4: a bend at d4 while the rest is straight pulls d4
                        // to just past d3.
                        if (a3 > 120 && a3 < 135 && a2 < 150 && a1 > 150 && angleAt(d1, d2, d5) > 150 && angleAt(d2, d3, d5) > 150 && angleAt(d1, d3, d5) > 150) {
                            d4 = shiftAfter(d2, d3, d4);
                        }
                        if (a3 > 90 && a3 < 120 && a2 < 150 && (angleAt(d2, d3, d5) > 150 || angleAt(d1, d3, d5) > 150 || angleAt(d2, d5, d3) > 150 || angleAt(d5, d2, d3) > 150 || angleAt(d3, d2, d5) > 150 || angleAt(d3, d5, d2) > 150)) {
                            d4 = shiftAfter(d2, d3, d4);
                        }
                        if (a3 > 30 && a3 < 90 && a2 < 150 && (angleAt(d1, d2, d3) > 120 || angleAt(d1, d3, d5) > 150 || angleAt(d2, d5, d3) > 150 || angleAt(d5, d2, d3) > 150 || angleAt(d3, d2, d5) > 150 || angleAt(d3, d5, d2) > 150)) {
                            d4 = shiftAfter(d2, d3, d4);
                        }
                        // A near reversal at d4, with d5 back within 1 unit of d3, moves d4 to
                        // just before d3.
                        if (a3 < 30 && distance(d3, d5) < 1 && a2 < 150) {
                            d4 = shiftBefore(d4, d3, d5);
                        }
                        // A last step more than ten times the previous one, with a moderate turn
                        // at d4, pulls the pen-up dot d5 to just past d4.
                        if (dist3 > dist2 * 10 && a3 < 150 && a3 > 120) {
                            d5 = shiftAfter(d3, d4, d5);
                        }
                        if (dist2 > dist1 * 3 && angleAt(d3, d4, d5) < 120 && angleAt(d2, d3, d4) > 150 && (angleAt(d1, d2, d4) > 150 || angleAt(d1, d3, d4) > 150)) {
                            d5 = shiftAfter(d3, d4, d5);
                        }
                    }
                }

                // Long last step: the first matching case pulls d5 to just past d4. Example: dist2
                // 0.3, dist3 7 and a2 130 meet the first case, since 7 > 20 * 0.3 = 6.
                if (dist3 > distanceThreshold) {
                    if ((dist3 > dist2 * 20 || (a3 < 150 && dist3 > 5 * dist2)) && a2 > 120) {
                        d5 = shiftAfter(d3, d4, d5);
                    } else if (dist3 > 30 * dist2) {
                        d5 = shiftAfter(d3, d4, d5);
                    } else if (dist0 < 1 && dist1 < 1 && dist2 < 1 && dist3 > 8 && a3 < 140) {
                        d5 = shiftAfter(d3, d4, d5);
                    } else if (dist3 > 20 && dist2 < 2 && a3 < 120) {
                        d5 = shiftAfter(d3, d4, d5);
                    }
                }
            } else if (dist3 < distanceThreshold) {
                // dist1 short, dist2 long, dist3 short: a turn at d2 ends the stroke there with
                // zero force. d2 was already emitted, so this changes an object the caller already
                // received.
                if (a1 < 150) {
                    d2.force = 0;
                    d2.type = PEN_UP;
                }
            } else {
                // dist1 short, dist2 and dist3 long: d4 may move between d3 and d5 (its fraction
                // comes from d3), then d5 or d4 may be pulled in. Each of these reads the current
                // positions.
                if (a3 < 120 && (angleAt(d2, d3, d5) > 120 || angleAt(d5, d2, d3) > 120 || angleAt(d2, d5, d3) > 120)) {
                    d4 = averagePosition(d3, d4, d5);
                }
                if (a3 < 150 && a3 > 80) {
                    d5 = shiftAfter(d3, d4, d5);
                }
                if (a3 < 30) {
                    d4 = shiftAfter(d2, d3, d4);
                }
            }

        } else if (dist2 < distanceThreshold) {
            // dist1 long, dist2 short: a turn at d2 breaks the stroke, with d2 ending it and d3
            // starting the next.
            if (a1 < 150) {
                d2.force = 0;
                d2.type = PEN_UP;
                d3.type = PEN_DOWN;
            }
            if (dist3 < distanceThreshold) {
                if (a3 < 120) {
                    d4 = shiftAfter(d2, d3, d4);
                }
            } else {
                // In this branch a long last step always pulls d5 to just past d4.
                d5 = shiftAfter(d3, d4, d5);
            }
        } else if (dist3 < distanceThreshold) {
            // dist1 long, dist2 short or long: a turn under 80 at d3 moves d3 between d2 and d5.
            if (a2 < 80) {
                d3 = averagePosition(d2, d3, d5);
            }
        } else {
            if (a2 < 80) {
                d3 = averagePosition(d2, d3, d5);
            }
            if (angleAt(d2, d4, d5) < 150) {
                d5 = shiftAfter(d3, d4, d5);
            }
        }
        // The same tail rewrite as in the straight case above, after which d3 to d5 are emitted in
        // order.
        List<Dot> tmpDot = new ArrayList<>();
        for (int j = 0; j < 3; j++) {
            tmpDot.add(buffer.get(i - 3 + j));
        }
        buffer.removeAll(tmpDot);
        buffer.add(d3);
        buffer.add(d4);
        buffer.add(d5);
        outputDots.add(d3);
        outputDots.add(d4);
        outputDots.add(d5);
        return outputDots;
    }

    public List<Dot> CheckDot(Dot dot) {
        // Results of the previous call are dropped here, in the shared list.
        outputDots.clear();

        int bufferSize = dotBuffer.size();
        // The first dot of a buffer is only stored. Nothing can be filtered yet, so the result is
        // empty.
        if (bufferSize == 0) {
            dotBuffer.add(dot);
            return outputDots;
        } else if (bufferSize > 0) {

            Dot bDot = dotBuffer.get(bufferSize - 1);
            if (bDot.type == PEN_UP) {//if last dot is penup, and current dot is penmove, change current dot to pendown
                if (dot.type == PEN_MOVE) {
                    dot.type = PEN_DOWN;
                }
            }

            if (bDot.type == PEN_DOWN && dot.type == PEN_DOWN && bDot.Counter!=0) {//if last dot is pendown, and current dot is pendown and last dot counter not equal 0, set type to penup
                bDot.type = PEN_UP;
                bDot.Counter++;
                dotBuffer.add(bDot);
                outputDots.add(bDot);
                dotBuffer.clear();
                dotBuffer.add(dot);
                return outputDots;
            }

            // A pen-down right after a move dot means the stroke ended without a pen-up. The last
            // dot becomes a pen-up with its Counter raised by one and is emitted alone, and the
            // buffer restarts with just the new dot.
            if (bDot.type == PEN_MOVE && dot.type == PEN_DOWN) {
                bDot.type = PEN_UP;
                bDot.Counter++;
                dotBuffer.add(bDot);
                outputDots.add(bDot);
                dotBuffer.clear();
                dotBuffer.add(dot);
                return outputDots;
            }

            // An exact repeat of the last buffered dot is ignored and gives an empty result.
            if (isSameDot(bDot, dot)) {
                return outputDots;
            }

        }
        if (dot.type == PEN_UP) {// stroke ends: filter the buffered dots
            if (!isSameDot(dotBuffer.get(bufferSize - 1), dot))
                dotBuffer.add(dot);
            // With five dots or fewer, filterWindow (which needs five) never ran on this buffer,
            // so filterShortStroke emits the whole stroke. Longer strokes have only their last
            // three dots left to emit.
            if (dotBuffer.size() <= 5) {
                outputDots = filterShortStroke(outputDots, dotBuffer);
            } else {
                outputDots = filterStrokeTail(outputDots, dotBuffer);
            }
            // Ends the stroke, so the next dot starts a fresh buffer and gets an empty result.
            dotBuffer.clear();
        } else {// stroke goes on: filter the last five dots
            dotBuffer.add(dot);

            // From the fifth dot on, each new dot releases the dot two places behind it. Example:
            // down a, moves b, c, d, e, then up f gives nothing until e, which emits a, b and c; f
            // then emits d, e and f.
            if (dotBuffer.size() >= 5) {
                outputDots = filterWindow(outputDots, dotBuffer);

            }

        }
        return outputDots;
    }


    // Filters the dot three places from the end, using the last five buffered dots.
    private List<Dot> filterWindow(List<Dot> outputDots, List<Dot> buffer) {
        // i is at least 5. d3, at index i-3, is the dot this call emits; d4 and d5 are look-ahead.
        // d1 and d2 change position only in the first window, but the page fixes below may still
        // rewrite their PageID.
        int i = buffer.size();
        Dot d3 = buffer.get(i - 3);
        Dot d2 = buffer.get(i - 4);
        Dot d1 = buffer.get(i - 5);
        Dot d4 = buffer.get(i - 2);
        Dot d5 = buffer.get(i - 1);
        float dist0 = distance(d1, d2);
        float dist1 = distance(d2, d3);
        float dist2 = distance(d3, d4);
        float dist3 = distance(d4, d5);
        float a1 = angleAt(d1, d2, d3);
        float a2 = angleAt(d2, d3, d4);
        float a3 = angleAt(d3, d4, d5);
        float m0 = slope(d1, d2);
        float m1 = slope(d2, d3);
        float m2 = slope(d3, d4);
        float m3 = slope(d4, d5);
        // First window of the stroke: d1 and d2 have not been emitted yet, so they get their own
        // rules here and are emitted before d3.
        if (i == 5) {
            // A lone page mismatch among the first two dots is settled by whichever of them agrees
            // with d3.
            if (d1.PageID != d2.PageID && d2.PageID == d3.PageID) {
                d1.PageID = d3.PageID;
            }

            if (d1.PageID != d2.PageID && d1.PageID == d3.PageID) {
                d2.PageID = d1.PageID;
            }
            // Two steps of over 8 units each make d2 a far stray, so it is moved to just before
            // d3.
            if (dist0 > 2 * distanceThreshold && dist1 > 2 * distanceThreshold) {
                d2 = shiftBefore(d2, d3, d4);
            }

            // A long first step into a shorter second step marks d1 as the stray when the turn is
            // sharp or the ratio exceeds ten.
            if (dist0 > 2 * distanceThreshold && dist1 < 2 * distanceThreshold) {
                if (a1 < 120 || dist0 > 10 * dist1) {
                    d1 = shiftBefore(d1, d2, d3);
                }
            }

            if (dist0 > distanceThreshold) {
                if (dist1 > 2 * distanceThreshold && a1 < 60) {
                    d2 = shiftBefore(d2, d3, d4);
                } else {
                    if (dist2 > distanceThreshold) {
                        // If the path folds under 60 degrees at d2 or d3, relative to d1 and d4,
                        // both d3 and d2 are set to just before d4, so they end on the same spot.
                        if (angleAt(d1, d2, d4) < 60 || angleAt(d1, d3, d4) < 60) {
                            d3 = shiftBefore(d3, d4, d5);
                            d2 = shiftBefore(d2, d4, d5);
                        }
                    }
                }
            } else {

                if (dist1 > 2 * distanceThreshold) {
                    if (dist2 < 2 * distanceThreshold) {
                        // A long middle jump between short steps moves d2 to just before d3, then
                        // d1 to just before the new d2. With d3 at x 10, fx 0, d2 becomes x 9, fx
                        // 126 and d1 becomes x 9, fx 124.
                        if (a1 < 120 || (dist1 > 5 * dist0 && dist1 > 5 * dist2)) {
                            d2 = shiftBefore(d2, d3, d4);
                            d1 = shiftBefore(d1, d2, d3);
                        }
                    }
                }
            }

            if (dist0 > distanceThreshold && dist1 > distanceThreshold) {
                if (a1 < 120 && angleAt(d1, d3, d4) > 150) {
                    d2 = shiftBefore(d2, d3, d4);
                }
            }

            if (dist0 > 2 && dist1 > 2) {
                // When d1 and d3 nearly coincide and d2 is far from both, d2 is a spike out and
                // back, so it rejoins d3.
                if (distance(d1, d3) < 0.1 && a1 < 30) {
                    d2 = shiftBefore(d2, d3, d4);
                }
            }

            // Here distanceScale (0.5) serves as a plain length floor for the three steps.
            if (dist0 > distanceScale && dist1 > distanceScale && dist2 > distanceScale) {
                if (a3 < 150 && angleAt(d1, d2, d4) < 60 && angleAt(d1, d3, d4) < 60 && angleAt(d1, d2, d5) < 60 && angleAt(d1, d3, d5) < 60) {
                    d3 = shiftBefore(d3, d4, d5);
                    d2 = shiftBefore(d2, d3, d4);
                }
            }

            // For short, non-tiny first steps, d2 is pulled to d3 when it forms a corner that d1,
            // d3, d4 do not. The four tests split the angle at d2 into bands.
            if (dist0 > 0.4 && dist0 < distanceThreshold && dist1 > 0.2 && dist1 < distanceThreshold) {
                if (a1 < 135 && a1 > 90 && a2 < 150 && a3 < 150 && angleAt(d1, d3, d4) > 150) {
                    d2 = shiftBefore(d2, d3, d4);
                }
                if (a1 > 30 && a1 < 90 && angleAt(d1, d3, d4) > 150 && a2 < 120) {
                    d2 = shiftBefore(d2, d3, d4);
                }
                if (dist0 < 1 && dist1 < 1 && a1 > 30 && a1 < 60) {
                    d2 = shiftBefore(d2, d3, d4);
                }
                if (a1 < 30 && distance(d1, d3) < 1 && angleAt(d1, d3, d4) < 120 && a2 < 150) {
                    d2 = shiftBefore(d2, d3, d4);
                }
            }

            // A last pull of d1 toward d2, on a long first step or a sharp turn. The 0.05 floors
            // leave near-duplicate dots alone.
            if (((dist0 > 10 * dist1 && dist1 > 0.015) || (a1 < 120 && (dist0 > 4 * dist1 || a2 > 150))) && (dist0 > 0.05 && dist1 > 0.05))
                d1 = shiftBefore(d1, d2, d3);

            if (dist0 > 0.2 * distanceScale && dist1 > 0.5 * distanceScale && dist0 < 1 && dist1 < 1 && dist2 < 1 && a1 < 90 && a2 > 150 && angleAt(d1, d3, d4) < 120) {
                d1 = shiftBefore(d1, d2, d3);
            }

            // Because i is 5 here, these pairs fill slots 0 and 1: add at the index, then remove
            // the old entry shifted to index + 1. The same objects go back in.
            buffer.add(i - 5, d1);
            buffer.remove(i + 1 - 5);
            buffer.add(i - 4, d2);
            buffer.remove(i + 1 - 4);

            // The first window emits three dots: d1, d2 and, further down, d3.
            outputDots.add(d1);
            outputDots.add(d2);
        }

        // If d3's neighbours d2 and d4 agree on page and d3 does not, d3 takes d1's page.
        if (d2.PageID == d4.PageID && d2.PageID != d3.PageID) {
            d3.PageID = d1.PageID;
        }

        // When d2, d3 and d4 share a page, a different page at d1 or d5 is overwritten with it.
        // The next test does the same for d4 and d5 when d1, d2 and d3 agree.
        if (d2.PageID == d3.PageID && d3.PageID == d4.PageID && (d1.PageID != d3.PageID || d5.PageID != d3.PageID)) {
            d1.PageID = d3.PageID;
            d5.PageID = d3.PageID;
        }

        if (d1.PageID == d3.PageID && d3.PageID == d2.PageID && (d5.PageID != d3.PageID || d4.PageID != d3.PageID)) {
            d4.PageID = d3.PageID;
            d5.PageID = d3.PageID;
        }

        if (d1.PageID == d3.PageID && d3.PageID == d2.PageID && (d2.PageID != d3.PageID || d1.PageID != d3.PageID)) {
            d2.PageID = d3.PageID;
            d1.PageID = d3.PageID;
        }

        // Each rule from here decides d3 and returns once it has been emitted. The first match
        // wins, so a keep rule that emits d3 untouched blocks the shift rules below it. This one
        // catches a spike: with d2 at x 10, d3 at 13 and d4 at 10.3, d3 lands at x 10, fx 1.
        if (dist1 > 2 && dist2 > 2 && distance(d2, d4) < 0.5) {
            d3 = shiftAfter(d1, d2, d3);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        // Long jump, near stop, long jump: d3 and d4 are both pulled back. Only d3 is emitted; d4
        // is already moved and becomes d3 in the next call.
        if (dist1 > 2 * distanceThreshold && dist2 < 1 && dist3 > 2 * distanceThreshold) {
            d3 = shiftAfter(d1, d2, d3);
            d4 = shiftAfter(d2, d3, d4);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            buffer.add(i - 2, d4);
            buffer.remove(i + 1 - 2);
            outputDots.add(d3);
            return outputDots;
        }

        if (dist1 > distanceThreshold && dist2 > distanceThreshold && a2 < 30) {
            d3 = shiftAfter(d1, d2, d3);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        // The path runs straight through d2, d3 and d4, so d3 is kept.
        if (a1 > 160 && a2 > 160 && a3 > 160) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        if (dist0 < 0.016 && dist1 > 120 && dist2 < 2 * distanceThreshold && dist2 < dist3 * 10 && dist1 < 2 * distanceThreshold) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        // Keep rules built on angleAt(d1, d3, d5), the angle at d3 seen from two dots on each
        // side. A match emits d3 untouched.
        if (angleAt(d1, d3, d5) < 90 && a2 > 120) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        if (angleAt(d1, d3, d5) < 60 && a2 > 90) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        if (angleAt(d1, d3, d5) < 60 && a1 > 150 && a3 > 150) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        if (a2 > angleAt(d1, d3, d4) && a2 > angleAt(d2, d3, d5) && angleAt(d1, d3, d5) < 90) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        if (a1 > 150 && angleAt(d1, d3, d5) > 150 && a3 < 90) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }
        if (a2 > 160 && (a1 > 150 || a3 > 150)) {
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }

        // Both steps around d3 are short but not negligible. The nested rules weigh the angle a2
        // at d3 against how straight the path runs without d3, using angles through d1, d2, d4 and
        // d5.
        if (dist0 > 0.016 && dist1 < distanceThreshold && dist2 < distanceThreshold
                && ((dist1 > 0.2 * distanceScale && dist2 > 0.2 * distanceScale)
                || (dist1 > 1 && dist2 > 0.02) || (dist2 > 1 && dist1 > 0.02))) {
            // A very sharp turn at d3, with one side straight and the wider path also folding, is
            // kept.
            if (a2 < 30 && (a1 > 150 || a3 > 150)
                    && (angleAt(d1, d2, d5) < 60 || angleAt(d1, d4, d5) < 60)) {
                buffer.add(i - 3, d3);
                buffer.remove(i + 1 - 3);
                outputDots.add(d3);
                return outputDots;
            }
            // A very sharp turn with a bend on either side pulls d3 to just past d2.
            if (a2 < 30 && (a1 < 120 || a3 < 120)) {
                d3 = shiftAfter(d1, d2, d3);
                buffer.add(i - 3, d3);
                buffer.remove(i + 1 - 3);
                outputDots.add(d3);
                return outputDots;
            }
            if (a3 > a2 && a2 > 30 && a2 < 60 &&
                    (a1 < 120 || a3 < 120 || (a1 < 150 && a3 < 150 && (angleAt(d1, d2, d4) > 135 || angleAt(d1, d2, d5) > 135 ||
                            angleAt(d1, d4, d5) > 135 || angleAt(d2, d4, d5) > 135)))) {
                d3 = shiftAfter(d1, d2, d3);
                buffer.add(i - 3, d3);
                buffer.remove(i + 1 - 3);
                outputDots.add(d3);
                return outputDots;
            }
            // Applies when the turn at d3 is sharper than at d2 or d4 and the angle at d4 is over
            // 75. By band of a2, each rule either keeps d3 or pulls it to just past d2.
            if (a3 > 75 && (a2 < a3 || a2 < a1)) {
                if (a2 > 90 && a2 < 120 && (a1 > 150 || a3 > 150) &&
                        (angleAt(d1, d2, d5) < 90 || angleAt(d2, d4, d5) < 90)) {
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 > 90 && a2 < 120 && (a1 < 150 || a3 < 150) &&
                        (angleAt(d1, d2, d4) > 150 || angleAt(d1, d2, d5) > 150 ||
                                angleAt(d1, d4, d5) > 150 || angleAt(d2, d4, d5) > 150)) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 > 120 && a2 < 150 && a1 < 150 && a3 < 150 && angleAt(d1, d2, d4) > 150
                        && angleAt(d2, d4, d5) > 150 && angleAt(d1, d2, d5) > 150 && angleAt(d1, d4, d5) > 150) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 > 60 && a2 < 120 && a3 > 90 && (a1 < 150 || a3 < 150) &&
                        (angleAt(d1, d2, d4) > 150 || angleAt(d1, d2, d5) > 150 ||
                                angleAt(d1, d4, d5) > 150 || angleAt(d2, d4, d5) > 150)) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 < 120 && a2 > 60 && a1 > 150 && a3 > 150 &&
                        (angleAt(d1, d2, d4) > 160 || angleAt(d2, d4, d5) > 160)) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 < 90 && (a1 > 150 || a3 > 150) &&
                        (angleAt(d1, d2, d4) > 120 || angleAt(d2, d4, d5) > 120)) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 < 150 && a1 > 150 && a3 > 150 &&
                        angleAt(d1, d2, d4) > 160 && angleAt(d1, d2, d5) > 160 &&
                        angleAt(d1, d4, d5) > 160 && angleAt(d2, d4, d5) > 160) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 < 150 && (a1 > 150 || a3 > 150) &&
                        angleAt(d1, d2, d4) > 150 && angleAt(d1, d2, d5) > 150 &&
                        angleAt(d1, d4, d5) > 150 && angleAt(d2, d4, d5) > 150) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (a2 > 150 && a2 < 160 && a1 > 160 && a3 > 150 &&
                        ((angleAt(d1, d2, d4) > 160 && angleAt(d1, d2, d5) > 160) || (angleAt(d1, d4, d5) > 160
                                && angleAt(d2, d4, d5) > 160))) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                // && binds tighter than ||, so this fires when a2 < 150 and d1, d2, d4 are nearly
                // straight, or whenever the angle d2, d4, d5 is over 170.
                if (a2 < 150 && angleAt(d1, d2, d4) > 170 || angleAt(d2, d4, d5) > 170) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
                if (dist1 > 0.5 && dist2 > 0.5 && a2 > 120 && a2 < 160 &&
                        (a1 < 150 || a3 < 150) &&
                        ((angleAt(d1, d2, d4) > 160 && angleAt(d1, d2, d5) > 160) || (angleAt(d1, d4, d5) > 160 &&
                                angleAt(d2, d4, d5) > 160))) {
                    d3 = shiftAfter(d1, d2, d3);
                    buffer.add(i - 3, d3);
                    buffer.remove(i + 1 - 3);
                    outputDots.add(d3);
                    return outputDots;
                }
            }
        }

        // Long steps on both sides of d3, with a turn of 60 to 120 degrees, pull d3 to just past
        // d2 when any of the listed angle tests holds.
        if (dist1 > distanceThreshold && dist2 > distanceThreshold &&
                a2 > 60 && a2 < 120 && (angleAt(d1, d2, d4) > 150 || angleAt(d1, d2, d5) < 150 ||
                angleAt(d1, d4, d5) > 150 || angleAt(d2, d4, d5) > 150)) {
            d3 = shiftAfter(d1, d2, d3);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }
        if (dist1 > distanceThreshold && dist2 > distanceThreshold && a2 < 60 && dist0 < 1 && dist1 < 1) {
            d3 = shiftAfter(d1, d2, d3);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }
        if (dist1 > distanceThreshold && dist1 < 1 && dist2 > distanceThreshold && angleAt(d1, d2, d5) > 120) {
            d3 = shiftAfter(d1, d2, d3);
            d4 = shiftAfter(d2, d3, d4);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            buffer.add(i - 2, d4);
            buffer.remove(i + 1 - 2);
            outputDots.add(d3);
            return outputDots;
        }
        // Either step beside d3 is long and the turn at d3 is under 90 degrees, so d3 is pulled
        // in.
        if (((dist1 > distanceThreshold) || (dist2 > distanceThreshold))
                && a2 < 90 && (angleAt(d1, d2, d4) > 150 || angleAt(d1, d2, d5) < 150
                || angleAt(d1, d4, d5) > 150 || angleAt(d2, d4, d5) > 150)) {
            d3 = shiftAfter(d1, d2, d3);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            outputDots.add(d3);
            return outputDots;
        }
        // When d3 and d4 both sit in a hairpin between d2 and d5, they are pulled back in a chain:
        // d3 after d2, then d4 after the new d3. Only d3 is emitted now.
        if (angleAt(d2, d3, d5) < 30 && angleAt(d2, d4, d5) < 30) {
            d3 = shiftAfter(d1, d2, d3);
            d4 = shiftAfter(d2, d3, d4);
            buffer.add(i - 3, d3);
            buffer.remove(i + 1 - 3);
            buffer.add(i - 2, d4);
            buffer.remove(i + 1 - 2);
            outputDots.add(d3);
            return outputDots;
        }
        // No rule matched, so d3 is emitted unchanged.
        outputDots.add(d3);
        return outputDots;
    }

    private float distance(Dot p0, Dot p1) {
        float x0 = p0.x + p0.fx / 128.0f;
        float y0 = p0.y + p0.fy / 128.0f;
        float x1 = p1.x + p1.fx / 128.0f;
        float y1 = p1.y + p1.fy / 128.0f;
        // Euclidean distance after joining each integer coordinate with its 1/128 fraction.
        // Example: from (3 + 64/128, 0) to (0, 4) gives sqrt(3.5² + 4²), about 5.32.
        return (float) Math.sqrt(Math.pow(x0 - x1, 2.0) + Math.pow(y0 - y1, 2.0));
    }

    private float slope(Dot p0, Dot p1) {
        float x0 = p0.x + p0.fx / 128.0f;
        float y0 = p0.y + p0.fy / 128.0f;
        float x1 = p1.x + p1.fx / 128.0f;
        float y1 = p1.y + p1.fy / 128.0f;
        // Adding 0.001 to dx keeps a vertical pair finite: dx 0 and dy 1 give 1000.
        return (y0 - y1) / (x0 - x1 + 0.001f);
    }

    // Angle at p1 in degrees.
    private float angleAt(Dot p0, Dot p1, Dot p2) {
        int x0 = p0.x;
        int fx0 = p0.fx;
        int y0 = p0.y;
        int fy0 = p0.fy;
        int x1 = p1.x;
        int fx1 = p1.fx;
        int y1 = p1.y;
        int fy1 = p1.fy;
        int x2 = p2.x;
        int fx2 = p2.fx;
        int y2 = p2.y;
        int fy2 = p2.fy;
        // The law of cosines on the three side lengths gives the angle at p1, and dividing by
        // 3.1415 turns a straight line into about 180.005 and a full reversal into 0. If p1
        // coincides with p0 or p2, the result is 0/0, which is NaN, so every < or > test on it is
        // false and that rule does not fire.
        float dist0 = distance(p0, p1);
        float dist1 = distance(p0, p2);
        float dist2 = distance(p1, p2);
        float a0 = (float) (Math.acos((dist0 * dist0 + dist2 * dist2 - dist1 * dist1) / (2.0f * dist0 * dist2)));
        return 180.0f * a0 / 3.1415f;
    }


    /**
     * Y of the crossing of line p0-p1 with line p2-p3, solved from both line equations. Its
     * divisor is the negative of intersectionX's and is zero for parallel lines. Example:
     * (0,0)-(1,1) and (0,2)-(2,0) give 4 over 4, so y = 1.
     */
    private float intersectionY(Dot p0, Dot p1, Dot p2, Dot p3) {
        float x0 = p0.x + p0.fx / 128.0f;
        float y0 = p0.y + p0.fy / 128.0f;
        float x1 = p1.x + p1.fx / 128.0f;
        float y1 = p1.y + p1.fy / 128.0f;
        float x2 = p2.x + p2.fx / 128.0f;
        float y2 = p2.y + p2.fy / 128.0f;
        float x3 = p3.x + p3.fx / 128.0f;
        float y3 = p3.y + p3.fy / 128.0f;
        float dy01 = y1 - y0;
        float dy23 = y2 - y3;
        float dyProduct = dy01 * dy23;
        float dx23 = x2 - x3;
        return ((x2 - x0) * dyProduct - y2 * dy01 * dx23 + y0 * (x1 - x0) * dy23) / ((x1 - x0) * dy23 - dy01 * dx23);
    }

    // X of the crossing of line p0-p1 with line p2-p3.
    private float intersectionX(Dot p0, Dot p1, Dot p2, Dot p3) {
        float x0 = p0.x + p0.fx / 128.0f;
        float y0 = p0.y + p0.fy / 128.0f;
        float x1 = p1.x + p1.fx / 128.0f;
        float y1 = p1.y + p1.fy / 128.0f;
        float x2 = p2.x + p2.fx / 128.0f;
        float y2 = p2.y + p2.fy / 128.0f;
        float x3 = p3.x + p3.fx / 128.0f;
        float y3 = p3.y + p3.fy / 128.0f;
        float dx01 = x1 - x0;
        float dx23 = x2 - x3;
        float dy23 = y2 - y3;
        float dy01 = y1 - y0;
        // For (0,0)-(1,1) and (0,2)-(2,0): dx01 is 1, dx23 is -2, dy23 is 2 and dy01 is 1, so the
        // numerator -4 over the divisor -4 gives x = 1.
        return (dx01 * dx23 * (y2 - y0) - x2 * dx01 * dy23 + x0 * dy01 * dx23) / (dy01 * dx23 - dx01 * dy23);
    }

    // Moves p1 between p0 and p2 and returns p1.
    private Dot averagePosition(Dot p0, Dot p1, Dot p2) {
        float x0 = p0.x;
        int fx0 = p0.fx;
        float y0 = p0.y;
        int fy0 = p0.fy;
        // Only the integer part of p2 is read, and both fractions come from p0, so the result is
        // the midpoint of the integer parts plus p0's fraction. Example: p0 at 10 + 64/128 and p2
        // at 14 give x2 14.5 and xi 12.5, so p1 becomes x 12, fx 64.
        float x2 = p2.x + fx0 / 128.0f;
        float y2 = p2.y + fy0 / 128.0f;
        float xi = (x0 + fx0 / 128.0f + x2) / 2.0f;
        float yi = (y0 + fy0 / 128.0f + y2) / 2.0f;
        // Only p1 is written, and p1 itself is returned, so an assignment such as d1 =
        // averagePosition(d0, d1, d2) keeps the same buffered object.
        p1.x = (int) xi;
        p1.fx = (int) ((xi - p1.x) * 128);
        p1.y = (int) yi;
        p1.fy = (int) ((yi - p1.y) * 128);
        return p1;
    }

}
