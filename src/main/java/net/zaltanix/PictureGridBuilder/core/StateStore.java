package net.zaltanix.PictureGridBuilder.core;

import net.zaltanix.PictureGridBuilder.objects.Transform;

/**
 * State storage for pinch-zoom objects.
 */
public interface StateStore
{
    /**
     * State is passed as Object, so each implementation picks its own concrete type and must cast
     * it.
     */
    public void write(Object state, TouchPoints touchPoints);

    public Object read(TouchPoints touchPoints);

    public void apply(Object state, Transform transform);

    public boolean tryApply(Object state, Transform transform, TouchPoints touchPoints);

    public void restore(Object state, TouchPoints touchPoints);
}
