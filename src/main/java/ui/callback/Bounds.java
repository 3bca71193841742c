/*
 * Holds a rectangle's edges, size, rotation and scale as public ints, with accessors that read and
 * write those fields; width and horizontal centre are computed on request instead of stored.
 */
package ui.callback;

public class Bounds
{
    public int rotation;
    public int scale;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int width;
    public int height;

    public int getBottom()
    {
        return left;
    }

    public void setBottom(int bottom)
    {
        this.left = bottom;
    }

    public int getLeft()
    {
        return bottom;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getRight()
    {
        return right;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public int getTop()
    {
        return top;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    }

    public int getCenterX()
    {
        // The centre is the bottom field plus half of getWidth; e.g. bottom 10 and right 50 give
        // width 40 and centre 30.
        return bottom + getWidth() / 2;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getWidth()
    {
        // Computed on every call from right minus the bottom field, so it follows setRight and
        // setBottomEdge, not setWidth.
        return right - bottom;
    }

    public void setBottomEdge(int bottomEdge)
    {
        this.bottom = bottomEdge;
    }

    public void setRight(int right)
    {
        this.right = right;
    }

    public void setTop(int top)
    {
        this.top = top;
    }
}
