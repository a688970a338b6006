package helper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * A RecyclerView with a letter index at its right edge. The letters are the keys of the adapter's
 * FastScrollRecyclerViewInterface.getMapIndex(); FastScrollRecyclerViewItemDecoration draws them
 * from the public fields here. Touching a letter scrolls its first row to the top.
 */
public class FastScrollRecyclerView extends RecyclerView
{
    // One letter cell, in dp.
    private static final int INDEX_WIDTH = 25;
    private static final int INDEX_HEIGHT = 18;

    /**
     * False makes the next draw rebuild the letters from the adapter; set it false after a new
     * adapter or index.
     */
    public boolean setupThings = false;
    public float scaledWidth, scaledHeight;
    public float sx, sy;
    public String[] sections;
    public String section;
    public boolean showLetter = false;

    private boolean indexTouched = false;

    public FastScrollRecyclerView(Context context)
    {
        super(context);
    }

    public FastScrollRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas c)
    {
        if (!setupThings && getAdapter() instanceof FastScrollRecyclerViewInterface)
        {
            setupThings();
        }
        super.onDraw(c);
    }

    /**
     * Sorts the index letters and centres their column vertically at the right edge.
     */
    private void setupThings()
    {
        sections = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex().keySet().toArray(new String[0]);
        Arrays.sort(sections);

        float density = getResources().getDisplayMetrics().density;
        scaledWidth = INDEX_WIDTH * density;
        scaledHeight = INDEX_HEIGHT * density;
        sx = getWidth() - getPaddingRight() - 1.2f * scaledWidth;
        sy = (getHeight() - scaledHeight * sections.length) / 2;
        setupThings = true;
    }

    /**
     * The column is there only while the index decoration is on the list. Row i spans the height
     * above the baseline the decoration draws letter i on.
     */
    private boolean isOnIndex(float x, float y)
    {
        float top = sy + getPaddingTop();
        return sections != null && getItemDecorationCount() > 0
                && x >= sx && y >= top && y < top + scaledHeight * sections.length;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Taken from the rows, so a letter over a clickable row still scrolls.
        return (event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnIndex(event.getX(), event.getY()))
                || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN)
        {
            indexTouched = isOnIndex(event.getX(), event.getY());
        }
        if (!indexTouched)
        {
            return super.onTouchEvent(event);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            indexTouched = false;
            showLetter = false;
        }
        else
        {
            // A drag past either end stays on the first or last letter.
            int i = (int) ((event.getY() - sy - getPaddingTop()) / scaledHeight);
            section = sections[Math.max(0, Math.min(sections.length - 1, i))];
            showLetter = true;
            Integer position = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex().get(section);
            if (position != null)
            {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
        invalidate();
        return true;
    }
}
