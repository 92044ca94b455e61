/*
 * Lays out the splash screen's content at a fixed 360 by 640 size and renders it into a PNG under
 * target, using native graphics mode so that the drawing is real.
 */
package systems.calnerio.rpgmakermv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: starts SplashActivity from the manifest's
 * launcher entry and saves a picture of its screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        SplashActivity splash = AppRun.splash();
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        int width = 360;
        int height = 640;
        // Measuring and laying out by hand with EXACTLY specs gives the view its size outside a
        // window; drawing without this step would give it no size.
        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through any transparent part of the layout in the saved PNG.
        canvas.drawColor(0xFFFFFFFF);
        content.draw(canvas);
        // The path is relative to the working directory the test runs in.
        File file = new File("target/splash.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Splash screen saved to " + file);
    }
}
