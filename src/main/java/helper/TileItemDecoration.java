package helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of a list: the given number of pixels at each side and below every row, and
 * above the first one.
 */
public class TileItemDecoration extends RecyclerView.ItemDecoration
{
    private final int space;

    public TileItemDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        if (parent.getChildAdapterPosition(view) == 0)
        {
            outRect.top = space;
        }
    }
}
