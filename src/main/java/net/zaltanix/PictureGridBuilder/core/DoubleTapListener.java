package net.zaltanix.PictureGridBuilder.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that reads the owner's current state and restores it on a double tap.
 */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final TouchHelper owner;

    DoubleTapListener(TouchHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        // The state read from the current touch points is stored on the owner before it is
        // restored, so the owner keeps that snapshot.
        this.owner.state = this.owner.stateStore.read(this.owner.touchPoints);
        this.owner.stateStore.restore(this.owner.state, this.owner.touchPoints);
        // Returning true marks the double tap as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
    }
}
