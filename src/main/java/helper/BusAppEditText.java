package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that, from each of its three constructors, loads the trebuc.ttf asset font and
 * applies it; createFromAsset runs again for every new instance.
 */
public class BusAppEditText extends EditText
{
    public BusAppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusAppEditText(Context context) {
        super(context);
        init();
    }

    public BusAppEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/trebuc.ttf");
        setTypeface(tf);
    }
}
