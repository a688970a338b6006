package com.obmetra.dunamis.busapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (`mvn -q test -Dtest=LaunchApp`), not a test: its name matches none
 * of the suite's patterns. With the stand-in server started by AppTest, it opens the launcher
 * through the manifest's launcher intent as Android would, prints what the first screen shows and
 * saves it to target/launcher.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvServerList);
        int error = com.google.android.material.R.id.snackbar_text;
        waitFor(() -> list.getChildCount() > 0 || activity.findViewById(error) != null);
        System.out.println("Launcher " + activity.getLocalClassName() + " shows:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvServerNames)).getText());
        }
        if (activity.findViewById(error) != null) {
            System.out.println("  error: " + ((TextView) activity.findViewById(error)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launcher.png");
    }
}
