package melvadex.calculator_free;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

/**
 * Starts the app as a phone would: mvn -B test -Dtest=Launcher [-Dqualifiers=…] [-Dtaps="x,y x,y>x,y back …"].
 * Prints the top activity's name and writes its window to target/screen.png.
 */
@RunWith(Launcher.Screen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  /** Takes the screen from -Dqualifiers, a phone in portrait by default. */
  public static class Screen extends RobolectricTestRunner {
    public Screen(Class<?> testClass) throws InitializationError {
      super(testClass, defaultInjector().bind(GlobalConfigProvider.class, () -> new Config.Builder()
          .setQualifiers(System.getProperty("qualifiers", "w411dp-h891dp-port-xxhdpi")).build()).build());
    }
  }

  @Test
  public void run() throws Exception {
    Phone phone = new Phone();
    for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
      if (tap.equals("back")) {
        phone.back();
      } else if (tap.contains(">")) {
        String[] from = tap.split(">")[0].split(","), to = tap.split(">")[1].split(",");
        phone.swipe(Float.parseFloat(from[0]), Float.parseFloat(from[1]),
            Float.parseFloat(to[0]), Float.parseFloat(to[1]));
      } else if (!tap.isEmpty()) {
        String[] xy = tap.split(",");
        phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
      }
    }
    System.out.println("Top activity: " + phone.top().getClass().getName());
    phone.screenshot("target/screen.png");
  }
}
