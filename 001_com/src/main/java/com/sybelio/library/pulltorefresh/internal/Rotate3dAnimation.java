/*
 * Rotates a view about the Y axis with perspective. Each frame interpolates the angle between
 * fromDegrees and toDegrees and moves the camera along Z by depthZ scaled by progress. setParam
 * must be called before the animation runs, since every field otherwise stays zero. The Camera is
 * created in initialize, which the animation framework calls before applyTransformation.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的三维旋转动画，参数由 setParam 给出
 */
public class Rotate3dAnimation extends Animation {

    private float fromDegrees;
    private float toDegrees;
    private float centerX;
    private float centerY;
    private float depthZ;
    private boolean reverse;
    private Camera camera;

    public Rotate3dAnimation() {
    }

    public void setParam(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, going from 0 to 90 degrees at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        Matrix matrix = t.getMatrix();
        camera.save();
        if (reverse) {
            // With reverse set, depth grows from 0 to depthZ over the run; without it, depth
            // starts at depthZ and shrinks to 0.
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera matrix and back afterwards makes the
        // turn happen about (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
