/*
 * Keeps its own stack of activity controllers and sends input to whichever window is on top. After
 * each action it calls settle, which advances the paused clock through idle and then brings the
 * stack in line with what the app started or finished. Time passes only inside idle, which runs
 * main-looper tasks in due order. Each input method settles before it returns, so the next call
 * acts on the screen that results.
 */
package melvadex.calculator_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Does a phone's part for the app under Robolectric: starts the manifest's launcher activity,
 * delivers touches and back presses to the top window, starts the activities that the app asks
 * for and hands a finished one's result back to the one below.
 */
public final class Phone {
  /**
   * Oldest first, top last. The constructor pushes the launcher activity, and only quit empties
   * the stack, after which top() would throw.
   */
  private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();

  public Phone() {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    start(intent);
  }

  public Activity top() {
    return mStack.get(mStack.size() - 1).get();
  }

  /** The top window: a dialog over the activity, or the activity's own. */
  public View topWindow() {
    List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
    // The last registered root view is taken as the top window. With none listed, the activity's
    // decor view is used.
    return views.isEmpty() ? top().getWindow().getDecorView() : views.get(views.size() - 1);
  }

  public void tap(float x, float y) {
    touch(x, y, 50);
  }

  public void touch(float x, float y, long holdMs) {
    press(x, y, x, y, holdMs, 0);
  }

  /** Drags a finger from one point to another in ten moves over holdMs. */
  public void drag(float x1, float y1, float x2, float y2, long holdMs) {
    press(x1, y1, x2, y2, holdMs, 10);
  }

  private void press(float x1, float y1, float x2, float y2, long holdMs, int moves) {
    View window = topWindow();
    int[] origin = new int[2];
    // Events go straight to the window view, so screen coordinates are made relative to its
    // origin. A dialog placed away from the screen corner still gets the right point.
    window.getLocationOnScreen(origin);
    long down = SystemClock.uptimeMillis();
    enterTouchMode(window);
    send(window, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1 - origin[0], y1 - origin[1], 0));
    // Without moves the whole hold passes between down and up, so a long enough holdMs lets
    // delayed long-press handling run.
    if (moves == 0) idle(holdMs);
    for (int i = 1; i <= moves; i++) {
      // Integer division: holdMs 300 over 10 moves waits 30 ms per step, and 305 also gives 30,
      // dropping the remainder.
      idle(holdMs / moves);
      send(window, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
          x1 + (x2 - x1) * i / moves - origin[0], y1 + (y2 - y1) * i / moves - origin[1], 0));
    }
    send(window, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2 - origin[0], y2 - origin[1], 0));
    settle();
  }

  /** Taps the middle of a view of the top window. */
  public void tap(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    tap(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
  }

  /** The first view of the top window, depth first, that the test accepts; null if none. */
  public View find(Predicate<View> test) {
    return find(topWindow(), test);
  }

  /** The first text view of the top window that shows the given text; null if none. */
  public TextView findText(String text) {
    return (TextView) find(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
  }

  private static View find(View view, Predicate<View> test) {
    if (test.test(view)) return view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), test);
        if (found != null) return found;
      }
    }
    return null;
  }

  public void back() {
    View window = topWindow();
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    settle();
  }

  /** Leaves the app and ends it: every activity is stopped and destroyed. A new Phone starts it again. */
  public void quit() {
    // Only the top activity is resumed, so only it is paused and stopped. The ones below were
    // already stopped when they were covered and need only destroy.
    mStack.remove(mStack.size() - 1).pause().stop().destroy();
    while (!mStack.isEmpty()) mStack.remove(mStack.size() - 1).destroy();
    idle(2000);
  }

  /** Lets time pass for animations and posted work, then follows the activities started or finished. */
  public void settle() {
    // Loops so that chains are followed: a new activity may start another at once, and a finish
    // may reveal one that also finishes.
    idle(2000);
    while (true) {
      ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
      // An intent without a component, such as an implicit one, has still been taken off the
      // queue, so the loop moves on without starting anything.
      if (started != null && started.intent.getComponent() != null) {
        mStack.get(mStack.size() - 1).pause().stop();
        start(started.intent);
      } else if (top().isFinishing() && mStack.size() > 1) {
        ActivityController<? extends Activity> finished = mStack.remove(mStack.size() - 1);
        ShadowActivity finishedShadow = shadowOf(finished.get());
        finished.pause();
        Activity below = top();
        // The result reaches the activity below before it restarts and resumes. receiveResult
        // matches the request by the finished activity's own intent.
        shadowOf(below).receiveResult(finished.get().getIntent(),
            finishedShadow.getResultCode(), finishedShadow.getResultIntent());
        mStack.get(mStack.size() - 1).restart().resume();
        finished.stop().destroy();
        idle(2000);
      } else if (started == null) {
        return;
      }
    }
  }

  private void start(Intent intent) {
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> activityClass = (Class<? extends Activity>)
          Class.forName(intent.getComponent().getClassName());
      // setup runs create, start, postCreate, resume and visible, so the new activity is the
      // resumed top on return.
      mStack.add(Robolectric.buildActivity(activityClass, intent).setup());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    idle(2000);
  }

  /**
   * Runs the main thread's work for the given time. Each task takes a millisecond, as a frame takes
   * time on a device, so animations that post their next frame at once still come to an end.
   */
  public static void idle(long ms) {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    long end = SystemClock.uptimeMillis() + ms;
    while (true) {
      long next = looper.getNextScheduledTaskTime().toMillis();
      if (next == 0 || next > end) break;
      // The clock jumps to the task's due time and never moves back, so the task reads the time it
      // was scheduled for.
      ShadowSystemClock.advanceBy(Math.max(0, next - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
      looper.runOneTask();
      // With this millisecond, an animation that reposts itself at once ends the loop after about
      // ms tasks, around 2000 for idle(2000).
      ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
    }
    // The clock then moves to the deadline even if the queue emptied early, so idle(ms) always
    // advances time by at least ms.
    ShadowSystemClock.advanceBy(Math.max(0, end - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
  }

  /** A finger puts the window in touch mode, as a device's input pipeline does before handing on the event. */
  private static void enterTouchMode(View window) {
    ReflectionHelpers.callInstanceMethod(window.getViewRootImpl(), "ensureTouchMode",
        ReflectionHelpers.ClassParameter.from(boolean.class, true));
  }

  private static void send(View window, MotionEvent event) {
    window.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Draws the top activity's window, and each window shown over it (not those of activities below), into a PNG file. */
  public void screenshot(String path) throws IOException {
    View decor = top().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
    // Windows after the decor in the list are the ones over it. If the decor is missing, indexOf
    // gives -1 and every window is drawn.
    for (View window : windows.subList(windows.indexOf(decor) + 1, windows.size())) {
      int[] origin = new int[2];
      window.getLocationOnScreen(origin);
      // Before each overlaid window, a translucent black fill dims everything drawn so far; alpha
      // 0x66 is about 40%.
      canvas.drawColor(0x66000000);
      canvas.save();
      canvas.translate(origin[0], origin[1]);
      window.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
