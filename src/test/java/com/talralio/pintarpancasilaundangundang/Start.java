/*
 * Starts MainActivity as the tests do, then prints the action bar subtitle and the name and
 * description of each laid-out row. It then draws the window's decor view into an ARGB bitmap and
 * saves it as PNG. NATIVE graphics mode is what lets draw produce real pixels here.
 */
package com.talralio.pintarpancasilaundangundang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android starts its launcher: prints what the list shows
 * and writes a picture of the window to target/start.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start();
        System.out.println("Subtitle: " + activity.getSupportActionBar().getSubtitle());
        RecyclerView rv = activity.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.nama)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.keterangan)).getText());
        }
        View window = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if the width or height
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compress fails; FileOutputStream throws if
        // the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
