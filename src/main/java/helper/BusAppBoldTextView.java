package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, from each of its three constructors, loads the bold YanoneKaffeesatz font from
 * assets and applies it, so views from XML or code get the same face.
 */
public class BusAppBoldTextView extends TextView
{
    public BusAppBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusAppBoldTextView(Context context) {
        super(context);
        init();
    }

    public BusAppBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/YanoneKaffeesatz-Bold.otf");
        setTypeface(tf);
    }
}
