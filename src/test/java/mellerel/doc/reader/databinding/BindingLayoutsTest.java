/*
 * Lists the compiled main classes folder that sits beside this test's own class file and loads
 * each class in it whose file name ends in Binding.class. It calls each one's static inflate into
 * a new FrameLayout under a themed application context. A throwing inflate has its cause recorded,
 * so every binding is tried before one assertion reports all failures together.
 */
package mellerel.doc.reader.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mellerel.doc.reader.R;

/** Every binding class in the build inflates its own layout and finds all the views it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppCompatTheme));
    // The test's class folder, e.g. .../test-classes/mellerel/doc/reader/databinding, becomes
    // .../classes/mellerel/doc/reader/databinding, so the build must name its output folders this
    // way.
    File dir = new File(getClass().getResource("BindingLayoutsTest.class").toURI()).getParentFile();
    File mainDir = new File(dir.getPath().replace("test-classes", "classes"));
    List<String> failures = new ArrayList<>();
    int count = 0;
    for (String name : mainDir.list()) {
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      Class<?> c = Class.forName("mellerel.doc.reader.databinding." + name.replace(".class", ""));
      FrameLayout parent = new FrameLayout(inflater.getContext());
      try {
        try {
          c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
              .invoke(null, inflater, parent, true);
        } catch (NoSuchMethodException e) {
          // A <merge> layout's binding takes the parent it merges into.
          c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
        }
        count++;
      } catch (InvocationTargetException e) {
        // Only exceptions thrown inside inflate are collected; a missing method or class ends the
        // test at once.
        failures.add(c.getSimpleName() + ": " + e.getCause());
      }
    }
    assertTrue(String.join("\n", failures), failures.isEmpty());
    // Guards against an empty or wrong folder listing passing with no bindings checked.
    assertTrue(count > 0);
  }
}
