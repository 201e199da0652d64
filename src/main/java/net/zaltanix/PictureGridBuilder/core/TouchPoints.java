package net.zaltanix.PictureGridBuilder.core;

/**
 * Snapshot of a set of pointers received on touch events.
 * <p/>
 * A set of touch points can have:
 * <ul>
 * <li>a set of pointer IDs (ways of figuring which pointer is which from one event to the
 * next).</li>
 * <li>The x/y positions of each pointer</li>
 * <li>The current 2 pointer distance and angle</li>
 * <li>Time this information was recorded</li>
 * <li>An active flag</li>
 * </ul>
 */

public class TouchPoints
{

    /**
     * This code represents an integer square root algorithm.
     *
     * @param value integer to calculate the sqrt of
     * @return the integer square root of value
     */
    private int integerSqrt(int value)
    {
        // Bitwise integer square root. It tries each result bit from 2^15 down and keeps the bit
        // when value still covers it. The result is floor(sqrt(value)), for example 17 gives 4. A
        // negative value gives 0.
        int shift = 15;
        int mask = 1 << shift;
        int result = 0;
        while (true)
        {
            int m = ((result << 1) + mask) << shift;
            if (value >= m)
            {
                result += mask;
                value -= m;
            }
            mask >>= 1;
            if (mask <= 0)
            {
                return result;
            }
            shift--;
        }
    }

    private float[] xs;
    private float[] ys;
    private float[] pressures;
    private int[] pointerIds;
    private int pointerCount;
    private float centerX;
    private float centerY;
    private float centerPressure;
    private float deltaX;
    private float deltaY;
    private float span;
    private float squaredDistance;
    private float angle;
    private boolean active;
    private boolean multiTouch;
    private int action;
    private boolean distanceValid;
    private boolean angleValid;
    private boolean spanValid;
    /**
     * Package-private, so code in this package may read or set it directly.
     */
    long timeMillis;

    {
        // The fixed capacity is 20 pointers; setPointers with more than 20 pointers throws
        // ArrayIndexOutOfBoundsException.
        xs = new float[20];
        ys = new float[20];
        pressures = new float[20];
        pointerIds = new int[20];
    }

    /**
     * Construct objects that will have their fields set later with setPointers()
     */
    public TouchPoints()
    {
    }

    /**
     * Initialize this class's data fields.
     *
     * @param pointerCount   number of pointers which have data input
     * @param xValues        x values from this pointer capture
     * @param yValues        y values for this pointer capture
     * @param pressureValues pressures for this pointer capture
     * @param ids            pointer IDs for this pointer capture
     * @param action         action code for this capture
     * @param active         active flag
     * @param time           time of this capture
     */
    final void setPointers(int pointerCount, float[] xValues, float[] yValues,
                           float[] pressureValues, int[] ids, int action,
                           boolean active, long time)
    {

        this.timeMillis = time;
        this.action = action;
        // The input arrays need at least pointerCount entries, and always at least one, because
        // index 0 is read even when pointerCount is 0.
        this.pointerCount = pointerCount;

        // Populate field arrays
        for (int i = 0; i < pointerCount; i++)
        {
            this.xs[i] = xValues[i];
            this.ys[i] = yValues[i];
            this.pressures[i] = pressureValues[i];
            this.pointerIds[i] = ids[i];
        }

        // Set any object WITHOUT arrays
        this.active = active;
        this.multiTouch = (pointerCount >= 2) ? true : false;



        if (multiTouch)
        {
            // center is average of the two points
            this.centerX = ((xValues[0] + xValues[1]) * 0.5F);
            this.centerY = ((yValues[0] + yValues[1]) * 0.5F);
            this.centerPressure = ((pressureValues[0] + pressureValues[1]) * 0.5F);
            // The deltas are absolute values and lose direction; getAngle reads xs and ys directly
            // to keep the sign.
            this.deltaX = Math.abs(xValues[1] - xValues[0]);
            this.deltaY = Math.abs(yValues[1] - yValues[0]);

        }
        else
        {
            // center is just the point
            // with a single touch the deltas are zeroed
            this.centerX = xValues[0];
            this.centerY = yValues[0];
            this.centerPressure = pressureValues[0];
            this.deltaY = 0.0F;
            this.deltaX = 0.0F;
        }

        // Cached span, distance and angle are marked stale, so the getters recompute them on their
        // next call.
        this.angleValid = false;
        this.spanValid = false;
        this.distanceValid = false;
    }

    /**
     * Custom code to copy the touch point information to a different touch point
     * @param other TouchPoints object to copy from
     */
    public void copyFrom(TouchPoints other)
    {
        this.pointerCount = other.pointerCount;
        // Only the first pointerCount slots are copied; later slots keep whatever they held
        // before.
        for (int i = 0; i < this.pointerCount; ++i)
        {
            this.xs[i] = other.xs[i];
            this.ys[i] = other.ys[i];
            this.pressures[i] = other.pressures[i];
            this.pointerIds[i] = other.pointerIds[i];
        }

        this.centerX = other.centerX;
        this.centerY = other.centerY;
        this.centerPressure = other.centerPressure;
        this.deltaX = other.deltaX;
        this.deltaY = other.deltaY;
        this.span = other.span;
        this.squaredDistance = other.squaredDistance;
        this.angle = other.angle;
        this.active = other.active;
        this.action = other.action;
        this.multiTouch = other.multiTouch;
        // The valid flags are copied together with the cached values, so results already computed
        // on other are reused here.
        this.spanValid = other.spanValid;
        this.distanceValid = other.distanceValid;
        this.angleValid = other.angleValid;
        this.timeMillis = other.timeMillis;
    }

    /**
     * @return The set may have multiple active points.
     */
    public boolean isMultiTouch()
    {
        return multiTouch;
    }

    /**
     * Can be combined to get the vector of a pair of points.
     *
     * @return 0 if there is only one point.
     */
    public float getDeltaX()
    {
        return multiTouch ? deltaX : 0.0F;
    }

    /**
     * Can be combined with getDeltaX() to get the vector of a pair of points.
     *
     * @return 0 if there is only one point.
     */
    public float getDeltaY()
    {
        return multiTouch ? deltaY : 0.0F;
    }

    /**
     * Get the squared distance between points<br/>
     * This can be used to calculate span without the sqrt function.
     *
     * @return 0.0F if there is only one point.
     */
    public float getSquaredDistance()
    {
        if (!distanceValid)
        {
            // Example: deltas of 3 and 4 give 25.
            if (multiTouch)
            {
                // if you use pythagorean theorem, the second value is the distance squared... FYI
                squaredDistance = ((deltaX * deltaX) + (deltaY * deltaY));
            }
            else
            {
                squaredDistance = 0.0F;
            }
            distanceValid = true;
        }
        return squaredDistance;
    }

    /**
     * The distance between the two points, computed from the square root of
     * {@link #getSquaredDistance()} and never less than either delta.
     *
     * @return span between the two points.
     */
    public float getSpan()
    {
        if (!spanValid)
        {
            if (!multiTouch)
            {
                span = 0.0F;
            }
            else
            {
                float spanSquared = getSquaredDistance();
                // Scaling by 256 and dividing the root by 16 gives sqrt with a step of 1/16. For
                // squared distance 25: 256*25 = 6400, root 80, 80/16 = 5.0. The (int) cast
                // saturates above about 8.4 million, which caps the root near 2896.
                span = (spanSquared == 0.0F) ? 0.0F
                        :
                        ((integerSqrt((int) ((256 * spanSquared)))) / 16.0F);
                // Truncation can leave the root up to 1/16 below the true distance, so span is
                // raised to at least each delta.
                if (span < deltaX)
                {
                    span = deltaX;
                }
                if (span < deltaY)
                {
                    span = deltaY;
                }
            }
            spanValid = true;
        }
        return span;
    }

    /**
     * Angle of the line formed between the first 2 points.
     *
     * @return 0.0F if there is only 1 point.
     */
    public float getAngle()
    {
        if (!angleValid)
        {
            if (!multiTouch)
            {
                angle = 0.0F;
            }
            else
            {
                // atan2 returns radians in (-pi, pi], and the sign depends on which pointer is
                // index 0.
                angle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
            }
            angleValid = true;
        }
        return angle;
    }

    /**
     * Number of pointers.
     */
    public int getPointerCount()
    {
        return pointerCount;
    }

    /**
     * Centroid of the pointers.
     */
    public float getCenterX()
    {
        return centerX;
    }

    /**
     * X positions of the pointers.
     */
    public float[] getXs()
    {
        // This returns the internal 20-slot array; only the first getPointerCount() entries are
        // current.
        return xs;
    }

    /**
     * Centroid of the pointers.
     */
    public float getCenterY()
    {
        return centerY;
    }

    /**
     * Y positions of the pointers.
     */
    public float[] getYs()
    {
        return ys;
    }

    /**
     * Pressures of the pointers.
     */
    public float[] getPressures()
    {
        return pressures;
    }

    /**
     * @return the active flag
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Time that these points were recorded.
     */
    public long getTimeMillis()
    {
        return timeMillis;
    }
}
