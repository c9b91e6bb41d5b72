/*
 * Computes fling distance from velocity and the velocity needed for a distance, using the spline
 * deceleration model with friction and a coefficient based on screen density.
 * getSplineFlingDistance and getSplineFlingVelocity are inverses through the same log term.
 */
package app.widget;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {


    private static final float INFLEXION = 0.35f;

    /**
     * Static and shared, so each new instance overwrites it with the density of its own context.
     */
    public static float physicalCoeff;


    /**
     * Evaluates to about 2.358.
     */
    public static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    public static float friction = ViewConfiguration.getScrollFriction();


    public FlingCalculator(Context context) {
        // For example, density 3 gives 480 ppi and a physicalCoeff of about 155,672.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // 386.0878 ≈ gravity (m/s²) * inches per meter; 0.84 is the tuning factor
        physicalCoeff = ppi * 386.0878f * 0.84f;
    }

    public final double getSplineDeceleration(int velocity) {
        // Uses the absolute value, so the sign of the velocity has no effect; velocity 0 gives
        // negative infinity, and the fling distance becomes 0.
        return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
    }

    public final double getDurationForDistance(double dis) {
        // Returns the log term that getSplineFlingVelocity exponentiates, (d−1)/d · ln(dis /
        // (friction · coeff)).
        return (decelerationRate - 1.0) * Math.log(dis / (friction * physicalCoeff)) / decelerationRate;
    }

    public double getSplineFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return friction * physicalCoeff * Math.exp(decelerationRate / decelMinusOne * l);
    }

    public int getSplineFlingVelocity(double dis) {
        return Math.abs((int) (Math.exp(getDurationForDistance(dis)) * friction * physicalCoeff / INFLEXION));
    }
}
