/*
 * Checks that the engine starts a plugin by calling its init and giving it a nonzero peer and the
 * window, and that destroying it calls destroy and deactivates it.
 */
package netscape.plugin;

import static org.junit.Assert.*;

import inscript.Engine;
import java.util.ArrayList;
import java.util.List;
import netscape.javascript.JSObject;
import org.junit.Test;

public class PluginTest {
  @Test
  public void engineStartsAndDestroysPlugin() {
    Engine.load();
    List<String> calls = new ArrayList<>();
    Plugin plugin = new Plugin() {
      public void init() { calls.add("init"); }
      public void destroy() { calls.add("destroy"); }
    };
    Engine.startPlugin(plugin);
    assertTrue(plugin.isActive());
    // startPlugin pre-increments its peer counter, so the first peer is 1.
    assertNotEquals(0, plugin.getPeer());
    assertEquals(JSObject.getWindow(null), plugin.getWindow());
    Engine.destroyPlugin(plugin);
    assertFalse(plugin.isActive());
    assertEquals(List.of("init", "destroy"), calls);
  }
}
