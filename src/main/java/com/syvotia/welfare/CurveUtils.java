/*
 * Appends a half-circle arc between two points onto a Path as two cubic Béziers, each covering a
 * quarter circle. The chord's midpoint is the centre and half its length is the radius; the
 * clockwise flag picks which side of the chord the arc bulges to.
 */
package com.syvotia.welfare;

import android.graphics.Path;
import android.graphics.PointF;

public class CurveUtils {

    /**
     * Precondition: the path's current point must already be start, since cubicTo draws from
     * wherever the path last ended.
     */
    public static void addArc(PointF start, PointF end, Path path, boolean clockwise) {
        PointF middle = new PointF(start.x + (end.x - start.x)/2, start.y + (end.y - start.y)/2);
        float r = (float) Math.sqrt(Math.pow(middle.x - start.x, 2) + Math.pow(middle.y - start.y, 2));

        // Control-point offset for approximating a quarter circle with one cubic: the radius times
        // the well-known factor near 0.552.
        float magic = r * 0.55191505F;

        // The first curve ends on the outermost point of the half circle, the second one at the end point.
        float x1, y1, x2, y2, peakX, peakY, x3, y3, x4, y4;
        // Equal x means a vertical chord; every other case places control points as for a
        // horizontal chord, with k giving the direction of travel. Example: start (0,0), end
        // (0,10), clockwise: r = 5, magic ≈ 2.76; the first curve goes via (2.76,0) and (5,2.24)
        // to peak (5,5), the second via (5,7.76) and (2.76,10) to (0,10).
        if (start.x == end.x) {
            int k = end.y - start.y > 0 ? 1 : -1;
            if (clockwise) {
                x1 = start.x + magic * k;
                y1 = start.y;
                peakX = middle.x + r * k;
                peakY = middle.y;
                x2 = peakX;
                y2 = middle.y - magic * k;
                x3 = peakX;
                y3 = middle.y + magic * k;
                x4 = end.x + magic * k;
                y4 = end.y;
            }
            else {
                x1 = start.x - magic * k;
                y1 = start.y;
                peakX = middle.x - r * k;
                peakY = middle.y;
                x2 = peakX;
                y2 = middle.y - magic * k;
                x3 = peakX;
                y3 = middle.y + magic * k;
                x4 = end.x - magic * k;
                y4 = end.y;
            }
        }
        else {
            int k = end.x - start.x > 0 ? 1 : -1;
            if (clockwise) {
                x1 = start.x;
                y1 = start.y - magic * k;
                peakX = middle.x;
                peakY = middle.y - r * k;
                x2 = middle.x - magic * k;
                y2 = peakY;
                x3 = middle.x + magic * k;
                y3 = peakY;
                x4 = end.x;
                y4 = end.y - magic * k;
            }
            else {
                x1 = start.x;
                y1 = start.y + magic * k;
                peakX = middle.x;
                peakY = middle.y + r * k;
                x2 = middle.x - magic * k;
                y2 = peakY;
                x3 = middle.x + magic * k;
                y3 = peakY;
                x4 = end.x;
                y4 = end.y + magic * k;
            }
        }

        path.cubicTo(x1, y1, x2, y2, peakX, peakY);
        path.cubicTo(x3, y3, x4, y4, end.x, end.y);
    }
}
