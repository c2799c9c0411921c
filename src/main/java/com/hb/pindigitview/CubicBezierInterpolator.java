/*
 * Maps an animation fraction through a cubic Bézier easing curve with fixed end points (0,0) and
 * (1,1) and two control points given to the constructor. getInterpolation first inverts the
 * curve's x polynomial by Newton-Raphson to find the curve parameter t, then evaluates the y
 * polynomial at that t. sampleCurveX must run before sampleCurveDerivativeX, because it fills the
 * x coefficient fields that the derivative reads, and those fields are rewritten on every sample.
 */
package com.hb.pindigitview;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    protected PointF startPoint, endPoint;
    protected PointF cubicCoefficients = new PointF();
    protected PointF quadraticCoefficients = new PointF();
    protected PointF linearCoefficients = new PointF();

    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    /**
     * Only x is range-checked; keeping both x values in [0, 1] makes x(t) monotonic, so
     * solveCurveX has a single answer, while y may leave [0, 1] to overshoot.
     */
    public CubicBezierInterpolator(PointF start, PointF end) throws IllegalArgumentException {
        if (start.x < 0 || start.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (end.x < 0 || end.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        startPoint = start;
        endPoint = end;
    }

    private float sampleCurveX(float t) {
        linearCoefficients.x = 3 * startPoint.x;
        quadraticCoefficients.x = 3 * (endPoint.x - startPoint.x) - linearCoefficients.x;
        cubicCoefficients.x = 1 - linearCoefficients.x - quadraticCoefficients.x;
        // Horner form of c*t + b*t^2 + a*t^3. For control x values 0.62 and 0.23, c=1.86, b=-3.03,
        // a=2.17, and t=0.5 gives about 0.444.
        return t * (linearCoefficients.x + t * (quadraticCoefficients.x + t * cubicCoefficients.x));
    }

    private float sampleCurveDerivativeX(float t) {
        // The derivative c + 2b*t + 3a*t^2 uses whatever coefficients the last sampleCurveX call
        // stored.
        return linearCoefficients.x + t * (2 * quadraticCoefficients.x + 3 * cubicCoefficients.x * t);
    }

    protected float sampleCurveY(float t) {
        linearCoefficients.y = 3 * startPoint.y;
        quadraticCoefficients.y = 3 * (endPoint.y - startPoint.y) - linearCoefficients.y;
        cubicCoefficients.y = 1 - linearCoefficients.y - quadraticCoefficients.y;
        return t * (linearCoefficients.y + t * (quadraticCoefficients.y + t * cubicCoefficients.y));
    }

    protected float solveCurveX(float x) {
        // Starts from the guess t = x, which is exact for a linear curve; there are at most 13
        // steps, and the last t is returned even if it is not within 0.001.
        float t2 = x;
        float derivative, x2;

        // Newton-Raphson iterations to find t for the given x
        for (int i = 1; i < 14; i++) {
            x2 = sampleCurveX(t2) - x;
            if (Math.abs(x2) < 0.001) {
                break;
            }

            derivative = sampleCurveDerivativeX(t2);
            t2 -= x2 / derivative;
        }
        return t2;
    }

    @Override
    public float getInterpolation(float timeInMillis) {
        // The input fraction is treated as the curve's x, and the result is the curve's y at the
        // matching t.
        return sampleCurveY(solveCurveX(timeInMillis));
    }

}
