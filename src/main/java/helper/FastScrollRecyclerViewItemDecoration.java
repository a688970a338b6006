/*
 * Draws the fast-scroll index over a FastScrollRecyclerView after its children are drawn. Each
 * frame it reads the parent's letter list, current letter, flag and geometry fields. When a letter
 * is active, it dims the whole list, prints that letter large at the centre and highlights it in
 * the index column. Otherwise only the index column is drawn, with each letter one slot-height
 * below the last.
 */
package helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration
{

    private Context mContext;

    public FastScrollRecyclerViewItemDecoration(Context context)
    {
        mContext = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);

        // The parent must be a FastScrollRecyclerView, or the cast throws ClassCastException;
        // nothing is cached, so the fields are reread on every draw.
        FastScrollRecyclerView view = ((FastScrollRecyclerView)parent);
        float width = view.scaledWidth;
        float x = view.sx;
        float height = view.scaledHeight;
        float y = view.sy;
        String[] sections = view.sections;
        String section = view.section;
        boolean showLetter = view.showLetter;


        if(section != null & showLetter && !section.equals(""))
        {
            Paint backPaint = new Paint();
            backPaint.setColor(Color.BLACK);
            // Alpha 100 of 255 leaves the list visible under a translucent black layer.
            backPaint.setAlpha(100);
            c.drawRect(0,0,parent.getWidth(), parent.getHeight(),backPaint);
        }


        if(section != null & showLetter && !section.equals(""))
        {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(100);
            paint.setAntiAlias(true);
            paint.setFakeBoldText(true);
            paint.setStyle(Paint.Style.FILL);

            // Centres a letter taken to be about 100 px wide: a 1080 px canvas gives xPos 490.
            int xPos = (c.getWidth() - 100) / 2;
            // Ascent is negative, so this centres the glyph on the midline: with ascent -90 and
            // descent 20 on a 1920 px canvas, yPos = 960 + 35 = 995.
            int yPos = (int) ((c.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;

            c.drawText(section.toUpperCase(), xPos, yPos, paint);
        }


        // One Paint serves every letter; both branches reset colour, alpha, boldness and size, so
        // nothing carries over between letters.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < sections.length; i++)
        {


            if(section != null & showLetter && !section.equals("") && section != null && sections[i].toUpperCase().equals(section.toUpperCase()))
            {
                paint.setColor(Color.WHITE);
                paint.setAlpha(255);
                paint.setFakeBoldText(true);
                paint.setTextSize(width / 2);
                // Letter i's baseline is at the bottom of slot i: with sy 100, no top padding and
                // scaledHeight 40, letters 0 and 2 land at 140 and 220.
                c.drawText(sections[i].toUpperCase(), x + paint.getTextSize() / 2, y + parent.getPaddingTop()+ (height *  (i + 1)), paint);

                paint.setTextSize(width);
                c.drawText("•", (x - (paint.getTextSize() / 3)), y + parent.getPaddingTop()+ (height *  (i + 1)) + height/ 3, paint);

            }
            else
            {
                paint.setColor(Color.BLUE);
                paint.setAlpha(200);
                paint.setFakeBoldText(false);
                paint.setTextSize(width / 2);
                c.drawText(sections[i].toUpperCase(), x + paint.getTextSize() / 2, y + parent.getPaddingTop()+ (height *  (i + 1)), paint);
            }
        }


    }
}
