/*
 * Maps animation time to progress along a drawn curve: the constructor samples the path once into
 * parallel xs/ys tables at even arc-length steps, and each getInterpolation call binary-searches
 * xs for t and linearly blends the two neighbouring ys values.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public final class PathInterpolator implements Interpolator {
    
    private final static float SP=0.002f;
    public final float[] xs;
    public final float[] ys;
    
    public PathInterpolator(Path path) {
        PathMeasure pm = new PathMeasure(path, false);
        float pathLength = pm.getLength();
        // Takes a sample every 0.002 units of arc length, roughly 500 per unit, plus one so that
        // both ends of the path are included.
        int len = (int)(pathLength/SP) + 1;
        xs = new float[len];
        ys = new float[len];
        float[] pos = new float[2];
        for (int i=0; i < len; i++) {
            pm.getPosTan(i*pathLength/(len-1), pos, null);
            xs[i] = pos[0];
            ys[i] = pos[1];
        }
    }

    @Override
    public float getInterpolation(float t) {
    	if (t <= 0) return 0;
    	else if (t >= 1) return 1;
        // Binary search for the sampled segment that contains t
        int l=0, h=xs.length-1;
        // The search relies on xs rising along the path and stops once l and h are adjacent
        // samples that bracket t.
        while (h-l>1) {
            int e=(l+h)/2;
            if (t<xs[e]) h=e;
            else l=e;
        }
        return xs[h]==xs[l] ? ys[l] : ys[l] + (ys[h]-ys[l]) * ((t-xs[l])/(xs[h]-xs[l]));
    }
}
