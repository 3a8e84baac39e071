package netscape.plugin;

import netscape.javascript.JSObject;

/**
 * A plugin is a supplemental application which is executed in 
 * the context of the browser.
 */
public class Plugin {
  /**
   * The peer handle of the plugin; zero when the plugin is not active.
   */
  private int peer  = 0;

  /**
   * The JavaScript window of the browser for the plugin.
   */
  private JSObject window = null;

  /**
   * Initializes the plugin. Does nothing by default.
   */
  public void init() {}

  /**
   * Destroys the plugin. Does nothing by default.
   */
  public void destroy() {}

  /**
   * Returns the peer handle of the plugin instance.
   */
  public int getPeer() {
    return this.peer;
  }

  /**
   * Returns the JavaScript window of the plugin instance.
   */
  public JSObject getWindow() {
    return this.window;
  }

  /**
   * Returns if the plugin still not destroyed.
   */
  public boolean isActive() {
    // peer is the only activity flag, so a zero handle means the plugin is inactive.
    return (peer != 0);
  }

  /**
   * Destroys the plugin and clears its peer handle.
   */
  private void destroyNPP() {
    // destroy() runs before peer is cleared, so overrides still see isActive() as true.
    destroy();
    peer = 0;
  }
}
