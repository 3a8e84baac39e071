/*
 * Tests JavaConnect.initSecurityManager in two settings. In this JVM, a permissive policy lets it
 * install an AppletSecurity. In a child JVM that forbids security managers, the engine must report
 * failure.
 */
package com.fendarel.inscript;

import static org.junit.Assert.*;

import java.nio.file.Path;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import org.junit.Test;
import sun.applet.AppletSecurity;

public class JavaConnectTest
{
  @Test
  public void installsAppletSecurityAndKeepsIt()
  {
    Policy policy = Policy.getPolicy();
    // Granting every permission lets the test install the manager and later set it back to null
    // without being refused.
    Policy.setPolicy(new Policy()
    {
      @Override
      public boolean implies(ProtectionDomain domain, Permission permission)
      {
        return true;
      }
    });
    try
    {
      assertTrue(JavaConnect.initSecurityManager());
      SecurityManager manager = System.getSecurityManager();
      assertTrue(manager instanceof AppletSecurity);
      // A second call must still succeed and keep the same manager.
      assertTrue(JavaConnect.initSecurityManager());
      assertSame(manager, System.getSecurityManager());
    }
    finally
    {
      // Restoring both here keeps later tests from running under the manager or the open policy.
      System.setSecurityManager(null);
      Policy.setPolicy(policy);
    }
  }

  @Test
  public void failsWhenTheJvmRefuses() throws Exception
  {
    // With no file arguments, Engine.main only prints the initSecurityManager result; disallow
    // makes any attempt to set a manager throw, and the merged error stream captures the error
    // line too.
    Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
      "--limit-modules", "java.se", "-Djava.security.manager=disallow",
      "-Djava.library.path=" + System.getProperty("java.library.path"),
      "-cp", System.getProperty("java.class.path"), "inscript.Engine").redirectErrorStream(true).start();
    String output = new String(start.getInputStream().readAllBytes());
    assertTrue(output, output.contains("initSecurityManager: false"));
    assertTrue(output, output.contains("JavaConnect error: Could not initialize SecurityManager!"));
  }
}
