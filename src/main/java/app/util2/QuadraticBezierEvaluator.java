/*
 * Animator evaluator that moves a Point along a quadratic Bezier curve from the start value to the
 * end value, pulled toward a fixed control point.
 */
package app.util2;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class QuadraticBezierEvaluator implements TypeEvaluator<Point> {

    public final Point controlPoint;

    public QuadraticBezierEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        // At t = 0 this is the start and at t = 1 the end; start 0, control 100, end 0 at t = 0.5
        // give 0 + 50 + 0 = 50, and the results are truncated to int.
        float x = (1 - t) * (1 - t) * startValue.x + 2 * (1 - t) * t * controlPoint.x + t * t * endValue.x;
        float y = (1 - t) * (1 - t) * startValue.y + 2 * (1 - t) * t * controlPoint.y + t * t * endValue.y;
        return new Point((int) x, (int) y);
    }
}
