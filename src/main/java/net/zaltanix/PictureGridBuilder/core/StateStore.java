/*
 * Declares the callbacks a pinch-zoom helper uses to select, read, apply and restore object state
 * against TouchPoints. State is an untyped Object, so each implementation chooses its type.
 */
package net.zaltanix.PictureGridBuilder.core;

import net.zaltanix.PictureGridBuilder.objects.ItemEditor;

/**
 * State storage for pinch-zoom objects.
 */
public interface StateStore
{
    public void selectObject(Object state, TouchPoints touchPoints);

    public Object read(TouchPoints touchPoints);

    public void getPositionAndScale(Object state, ItemEditor transform);

    public boolean tryApply(Object state, ItemEditor transform, TouchPoints touchPoints);

    public void restore(Object state, TouchPoints touchPoints);
}
