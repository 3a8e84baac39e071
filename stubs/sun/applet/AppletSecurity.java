/*
 * Stand-in for sun.applet.AppletSecurity, the applet security manager that
 * the JDK shipped up to version 8. JavaConnect installs it at the JVM's start.
 */
package sun.applet;

/**
 * A security manager for applets; here the JDK's plain SecurityManager.
 */
public class AppletSecurity extends SecurityManager
{
  /**
   * Constructs the security manager.
   */
  public AppletSecurity()
  {
  }
}
