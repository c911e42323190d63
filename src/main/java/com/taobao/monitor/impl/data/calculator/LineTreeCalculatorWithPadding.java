/*
 * Measures what fraction of a target view's on-screen area is covered by the union of padded
 * ViewInfo rectangles, so overlapping boxes are not counted twice. calculate clips each box to the
 * target and turns it into a start event at its left x and an end event at its right x. It sorts
 * the events and sweeps across them while a segment tree over the target's y range tracks how many
 * rows are covered. Between consecutive x positions, the covered height times the x distance is
 * added to the total. Line objects come from, and go back to, a small static pool shared by all
 * instances.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;

import com.taobao.monitor.impl.data.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 基于扫描线和线段树计算覆盖面积比例
 */
public class LineTreeCalculatorWithPadding {

    /**
     * One sweep event: position is the x where it happens, and start and end give the inclusive y
     * range it covers.
     */
    private static class Line {

        // 0表示start，1表示end
        int kind;
        int position;
        int start;
        int end;


        /**
         * Holds reusable Line objects; release keeps at most 100 of them and drops the rest.
         */
        private static Queue<Line> pool = new LinkedList<Line>();

        static void release(Line line) {
            if (pool.size() < 100) {
                pool.add(line);
            }
        }

        /**
         * kind is not reset here, so the caller must set it after obtaining a line.
         */
        static Line obtain(int position, int start, int end) {
            Line line = pool.poll();

            if (line == null) {
                line = new Line();
            }

            line.position = position;
            line.start = start;
            line.end = end;

            return line;
        }
    }

    /**
     * Orders events by x ascending; at equal x, a start (kind 0) sorts before an end (kind 1).
     */
    private static class LineComparator implements Comparator<Line> {

        @Override
        public int compare(Line o1, Line o2) {
            if (o1.position > o2.position) {
                return 1;
            } else if (o1.position == o2.position) {
                // 需要保证start比end先遍历到
                if (o1.kind == o2.kind) {
                    return 0;
                }
                return o1.kind == 0 ? -1 : 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Node of a lazily built segment tree over an inclusive y range; count is how many active
     * segments cover the whole node, and covered is how many of its rows are covered by any
     * segment.
     */
    private static class Tree {
        // 线段树结构
        int count;
        Tree left = null;
        Tree right = null;
        int start;
        int end;

        // 区间内被线段覆盖的pixel数量
        int covered;

        /**
         * A node created with a positive count starts fully covered, which is how a child of an
         * already covered parent inherits that state.
         */
        Tree(int count, int start, int end) {
            if (count > 0) {
                covered = end - start + 1;
            }

            this.count = count;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Adds (s true) or removes (s false) segment p's y range and refreshes covered on the way back
     * up. Example: a node [0,9] with count 0, a left child [0,4] with covered 5 and a right child
     * [5,9] with covered 0 gets covered 5.
     */
    private void update(Tree t, Line p, boolean s) {
        int start = t.start;
        int end = t.end;

        // The node lies fully inside the segment, so its count changes and the same change is
        // pushed into existing children. Those children also lie fully inside, so their counts
        // stay in step.
        if (start >= p.start && end <= p.end) {
            if (s) {
                t.count += 1;
            } else {
                t.count -= 1;
            }

            if (t.left != null) {
                update(t.left, p, s);
            }
            if (t.right != null) {
                update(t.right, p, s);
            }

            // 如果count>0证明肯定有线段覆盖
            if (t.count > 0) {
                t.covered = t.end - t.start + 1;
            } else {
                t.covered = 0;
                if (t.left != null) {
                    t.covered += t.left.covered;
                }
                if (t.right != null) {
                    t.covered += t.right.covered;
                }
            }
        } else {
            // Partial overlap: split at mid, create missing halves with the parent's count, and
            // recurse only into the halves the segment reaches.
            int mid = (start + end) / 2;
            if (mid >= p.start) {
                if (t.left == null) {
                    t.left = new Tree(t.count, start, mid);
                }
                update(t.left, p, s);
            }
            if (mid < p.end) {
                if (t.right == null) {
                    t.right = new Tree(t.count, mid + 1, t.end);
                }
                update(t.right, p, s);
            }

            // A missing half has no count of its own, so the parent's count stands in for it; the
            // parent counts as fully covered only when both halves are.
            t.count = Math.min(t.left == null ? t.count : t.left.count,
                    t.right == null ? t.count : t.right.count);


            // 如果count>0证明肯定有线段覆盖
            if (t.count > 0) {
                t.covered = t.end - t.start + 1;
            } else {
                t.covered = 0;
                if (t.left != null) {
                    t.covered += t.left.covered;
                }
                if (t.right != null) {
                    t.covered += t.right.covered;
                }
            }
        }
    }

    /**
     * Returns the covered area divided by the target's clipped area. It returns 0 for an empty
     * list, for a target with no visible area, or when no box survives clipping.
     */
    public float calculate(View target, List<ViewInfo> viewInfoList, View rootView) {

        if (viewInfoList.size() == 0) {
            return 0;
        }

        int[] location = ViewUtils.getViewLocation(target, rootView);

        // Target bounds are clipped to the screen; bottom and right are exclusive here.
        int top = Math.max(0, location[1]);
        int bottom = Math.min(ViewUtils.screenHeight, location[1] + target.getHeight());

        int left = Math.max(0, location[0]);
        int right = Math.min(ViewUtils.screenWidth, location[0] + target.getWidth());

        // 输入的View面积
        int area = Math.max(0, (right - left)) * Math.max(0, (bottom - top));

        if (area == 0) {
            return 0;
        }

        ArrayList<Line> lineList = new ArrayList<>();

        for (ViewInfo viewInfo : viewInfoList) {

            // Each box is grown by its padding and then clipped to the target's bounds before it
            // becomes events.
            int vInfoTop = Math.max(top, viewInfo.top - viewInfo.topPadding);
            int vInfoBottom = Math.min(bottom, viewInfo.bottom + viewInfo.bottomPadding);

            // 上下边界无交集时跳过
            if (vInfoTop > vInfoBottom) {
                continue;
            }

            int vInfoLeft = Math.max(left, viewInfo.left - viewInfo.leftPadding);
            int vInfoRight = Math.min(right, viewInfo.right + viewInfo.rightPadding);

            // Both events carry the box's clipped y range.
            Line startLine = Line.obtain(vInfoLeft, vInfoTop, vInfoBottom);
            startLine.kind = 0;
            Line endLine = Line.obtain(vInfoRight, vInfoTop, vInfoBottom);
            endLine.kind = 1;

            lineList.add(startLine);
            lineList.add(endLine);
        }

        if (lineList.size() == 0) {
            return 0;
        }

        // 依照x升序排序
        Collections.sort(lineList, new LineComparator());

        // 建树
        Tree root = new Tree(0, top, bottom);

        // lastPos starts at 0 and the tree is empty before the first update, so the first event
        // never adds area.
        int lastPos = 0;
        int covered = 0;

        for (Line line : lineList) {
            int position = line.position;

            // position发生变化
            if (position > lastPos) {
                // covered counts rows inclusively, so one run from y 10 to 50 gives 41, and
                // subtracting 1 gives the height 40 that matches area. Example: a 100 by 100
                // target at the origin and one box with left 10, right 30, top 20, bottom 40 and
                // padding 10 becomes x 0..40, y 10..50. At x 40 the sum gains 40 * 40 = 1600, so
                // the result is 1600 / 10000 = 0.16.
                if (root.covered > 1) { // covered大于1时才计入面积
                    covered += (root.covered - 1) * (position - lastPos);
                }
                // Area is added before the update below, so the strip up to this x uses the
                // coverage left by earlier events.
                lastPos = position;
            }

            // 添加或者移除
            update(root, line, line.kind == 0);
        }

        float result = 1.0F * covered / area;

        // Lines go back to the pool only after the sweep is done with them.
        for (Line line : lineList) {
            if (line != null) {
                Line.release(line);
            }
        }

        return result;
    }

}
