/*
 * Draws a divider drawable under each child the RecyclerView currently has laid out, spanning the
 * width inside its left and right padding.
 */
package helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.dunamis.busapp.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration
{
    private Drawable mDivider;


    public SimpleDividerItemDecoration(Context context)
    {

        // Loaded once and shared by all children, so its bounds are reset before every draw.
        mDivider = context.getResources().getDrawable(R.drawable.list_drawer);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts below the child's bottom margin: with bottom 200, margin 8 and intrinsic
            // height 2, the divider fills 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
