package com.selmelor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: runs the app from its launcher under Robolectric until the main
 * screen shows, saves that screen to target/start.png and prints the texts it shows. Its name is
 * outside surefire's default includes, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        MainActivity main = App.start();
        View screen = main.getWindow().getDecorView();
        // App.start has laid the screen out; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, the module root under Maven.
        File file = new File("target/start.png");
        // mkdirs lets the first run work before target exists.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even if compress throws.
            out.close();
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println(App.texts(screen));
    }
}
