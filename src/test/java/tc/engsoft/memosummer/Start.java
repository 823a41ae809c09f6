/*
 * Builds the activity named by the activity property (CatMemoActivity by default) under
 * Robolectric, optionally with a background number as an extra, and runs the main looper until
 * idle. It then draws every window into one bitmap, printing each window's visible text as it
 * goes. The bitmap is written to target/screen.png, so that directory must exist.
 */
package tc.engsoft.memosummer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts an activity under Robolectric, prints every text shown in its windows and draws them to
 * target/screen.png. Not a test: run it as
 * mvn -q -B test -Dtest=Start [-Dactivity=CatMemoConfig] [-Dbackground=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test public void start() throws Exception {
    Class<? extends Activity> activity = Class.forName("tc.engsoft.memosummer."
        + System.getProperty("activity", "CatMemoActivity")).asSubclass(Activity.class);
    Intent intent = new Intent();
    if (System.getProperty("background") != null) {
      intent.putExtra(CatMemoConfig.EXTRA_BACKGROUND, Integer.parseInt(System.getProperty("background")));
    }
    Robolectric.buildActivity(activity, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
    // The sort runs in ascending window type, so lower types are drawn first and windows.get(0)
    // sets the canvas size; List.sort is stable, so windows of equal type keep their order.
    windows.sort(Comparator.comparingInt(w -> ((LayoutParams) w.getLayoutParams()).type));
    Bitmap screen = Bitmap.createBitmap(windows.get(0).getWidth(), windows.get(0).getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screen);
    for (View window : windows) {
      LayoutParams lp = (LayoutParams) window.getLayoutParams();
      // Dimming covers everything drawn so far; a dimAmount of 0.6 gives alpha (int)(0.6 * 255) =
      // 153 of black before this window is drawn.
      if ((lp.flags & LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawARGB((int) (lp.dimAmount * 255), 0, 0, 0);
      Rect at = new Rect();
      // Places the window by its gravity on the screen; a 600x400 CENTER dialog on a 1080x1920
      // screen gets at.left 240 and at.top 760.
      Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), at);
      // save and restore keep each translation to its own window.
      canvas.save();
      canvas.translate(at.left, at.top);
      window.draw(canvas);
      canvas.restore();
      print(window);
    }
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Depth-first, in child order; a view that is not VISIBLE is skipped with its whole subtree.
   */
  static void print(View v) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println(((TextView) v).getText());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
  }
}
