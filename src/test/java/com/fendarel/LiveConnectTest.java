/*
 * Checks that script in the engine's window can create a Java object by its package path, call its
 * methods, read and write its instance and static fields and arrays, and pass Java objects back.
 */
package com.fendarel;

import static org.junit.Assert.*;

import inscript.Engine;
import netscape.javascript.JSObject;

public class LiveConnectTest
{
  @org.junit.Test
  public void scriptReachesTest()
  {
    Engine.load();
    JSObject window = JSObject.getWindow(null);
    Test test = (Test)window.eval("var t = new Packages.com.fendarel.Test(); t");
    assertEquals(3.5, window.eval("t.voidMethod(); t.plus(1, 2.5)"));
    assertEquals("Hallo Objekt-Welt!|Hallo Klassen-Welt!|43|def|3|Welt|-11", window.eval(
      "[t.str2, Packages.com.fendarel.Test.sstr2, t.l, t.strA2[1], t.bAA[2][1], t.stringAMethod()[2], t.shortAMethod()[0]].join('|')"));
    window.eval("t.str1 = 'set'; Packages.com.fendarel.Test.si = 7");
    assertEquals("set", test.str1);
    assertEquals(7, Test.si);
    // Wrapped Java values are unwrapped on the way back, so the very same instance returns.
    assertSame(test, window.eval("t.objectMethod(t)"));
    assertNull(window.eval("t.nullMethod()"));
  }
}
