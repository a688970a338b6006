package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An AppCompatTextView that, from each of its three constructors, loads the trebuc.ttf asset font
 * and applies it, so both XML inflation and code creation get the same typeface.
 */
public class BusAppTextView extends AppCompatTextView
{
    public BusAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusAppTextView(Context context) {
        super(context);
        init();
    }

    public BusAppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/trebuc.ttf");
        setTypeface(tf);
    }
}
