/*
 * Holds a position, an overall and per-axis scale, and a rotation. Both setters store a zero scale
 * as 1. The per-axis scale and rotation getters return 1 or 0 unless their flag is set.
 */
package net.zaltanix.PictureGridBuilder.path;

public class Placement {
    public boolean hasRotation;
    public boolean hasScaleX;
    public boolean hasScaleY;
    public float rotation;
    public float scale;
    public float scaleX;
    public float scaleY;
    public float x;
    public float y;

    public float getX() {
        return this.x;
    }

    /**
     * Leaves the three flags as they were, so after setValues on a new Placement with rotation 30,
     * getRotation still returns 0.
     */
    public void setValues(float x, float y, float scaleX, float scaleY, float scale, float rotation) {
        this.x = x;
        this.y = y;
        // Zero means no scale: setValues(0, 0, 0, 2, 0, 0) stores scaleX 1, scaleY 2 and scale 1.
        this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
        this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        this.scale = scale == 0.0f ? 1.0f : scale;
        this.rotation = rotation;
    }

    public void setValuesWithFlags(float x, float y, boolean hasScaleX, float scaleX, boolean hasScaleY, float scaleY, float scale, boolean hasRotation, float rotation) {
        this.x = x;
        this.y = y;
        this.hasScaleX = hasScaleX;
        this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
        this.hasScaleY = hasScaleY;
        this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        this.scale = scale == 0.0f ? 1.0f : scale;
        this.hasRotation = hasRotation;
        this.rotation = rotation;
    }

    public float getY() {
        return this.y;
    }

    public float getScaleX() {
        return !this.hasScaleX ? 1.0f : this.scaleX;
    }

    public float getScaleY() {
        return !this.hasScaleY ? 1.0f : this.scaleY;
    }

    public float getScale() {
        return !this.hasScaleY ? 1.0f : this.scale;
    }

    public float getRotation() {
        return !this.hasRotation ? 0.0f : this.rotation;
    }
}
