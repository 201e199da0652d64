/*
 * Carries a position, scales and an angle. The getters for the scales and the angle return neutral
 * values (1 or 0) unless setPoseWithFlags set the matching flag.
 */
package com.km.phototimes.view;

public class Pose {

    float x;

    public float getX() {
        return x;
    }

    float y;

    float widthScale;

    float heightScale;

    float uniformScale;

    float angle;

    boolean hasWidthScale;
    boolean hasHeightScale;
    boolean hasAngle;

    protected void setPose(float x, float y, float widthScale, float heightScale, float uniformScale, float angle) {
        this.x = x;
        this.y = y;
        // A zero scale is stored as 1. setPose leaves the has-flags untouched, so the getters
        // still depend on whatever flags were set before.
        this.widthScale = (widthScale != 0) ? widthScale : 1;
        this.heightScale = (heightScale != 0) ? heightScale : 1;
        this.uniformScale = (uniformScale != 0) ? uniformScale : 1;
        this.angle = angle;
    }

    public void setPoseWithFlags(float x, float y, boolean hasXscale, float widthScale, boolean hasYscale,
                          float heightScale, float uniformScale, boolean hasAngle, float angle) {
        this.x = x;
        this.y = y;
        this.hasWidthScale = hasXscale;
        this.widthScale = (widthScale != 0) ? widthScale : 1;
        this.hasHeightScale = hasYscale;
        this.heightScale = (heightScale != 0) ? heightScale : 1;
        this.uniformScale = (uniformScale != 0) ? uniformScale : 1;
        this.hasAngle = hasAngle;
        this.angle = angle;
    }

    public float getY() {
        return y;
    }


    public float getWidthScale() {
        if (!hasWidthScale) {
            return 1;
        }
        return widthScale;
    }


    public float getHeightScale() {
        if (!hasHeightScale) {
            return 1;
        }
        return heightScale;
    }

    public float getUniformScale() {
        // Gated by hasHeightScale, the same flag getHeightScale checks; while that flag is false
        // this returns 1 whatever uniformScale holds.
        if (!hasHeightScale) {
            return 1;
        }
        return uniformScale;
    }

    public float getAngle() {
        // Without hasAngle the stored angle is ignored and 0 is returned, so the caller's rotation
        // is reset.
        if (!hasAngle) {
            return 0;
        }
        return angle;
    }
}
