package com.fendarel.inscript;

import sun.applet.AppletSecurity;

public final class JavaConnect
{
  /**
   * JavaConnect constructor. 
   * This is a container of java enabled functions.
   */
  private JavaConnect()
  {
  }

  /**
   * Initialize the SecurityManager, installing an AppletSecurity
   * if none is set yet.
   *
   * @return true on success, false if an error occurred.
   */
  public static boolean initSecurityManager()
  {
    boolean result = false;
    try 
    {
      // An existing manager is kept and not replaced.
      if(System.getSecurityManager() == null) 
      {
        System.setSecurityManager(new AppletSecurity());
      }
      // Also true when a manager was already installed and nothing changed.
      result = true;
    } 
    catch(Exception e) 
    {
      System.err.println("JavaConnect error: Could not initialize SecurityManager!\n"+e);
    }
    return result;
  }
}
