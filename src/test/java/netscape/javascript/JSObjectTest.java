/*
 * Exercises the JSObject bridge against the engine: evaluating and calling script, named and
 * indexed members, equality, GC-root counting, and how JavaScript throws become JSException. The
 * engine is loaded and the window fetched once for the whole class.
 */
package netscape.javascript;

import static org.junit.Assert.*;

import inscript.Engine;
import org.junit.BeforeClass;
import org.junit.Test;

public class JSObjectTest {
  private static JSObject window;

  @BeforeClass
  public static void loadEngine() {
    Engine.load();
    window = JSObject.getWindow(null);
  }

  @Test
  public void getWindowGivesTheWindow() {
    // The window's this is the global object itself, so both sides refer to one JavaScript object.
    assertEquals(window.eval("this"), JSObject.getWindow(null));
  }

  @Test
  public void evalAndCallRunJavaScript() {
    // Engine.toJava turns every JavaScript number into a Double and undefined into null, hence
    // 3.5, 6.0 and null.
    assertEquals(3.5, window.eval("1 + 2.5"));
    assertEquals(Boolean.TRUE, window.eval("'a' + 'b' == 'ab'"));
    assertNull(window.eval("undefined"));
    JSObject object = (JSObject)window.eval("({ times: function(a, b) { return a * b; }, toString: function() { return 'x'; } })");
    assertEquals(6.0, object.call("times", new Object[] { 2, 3 }));
    assertEquals("x", object.toString());
  }

  @Test
  public void namedMembers() {
    Object javaObject = new StringBuilder();
    window.setMember("member", javaObject);
    assertSame(javaObject, window.getMember("member"));
    // An int stored here reads back as 2.0 for that reason, while a Java object comes back as the
    // stored instance.
    window.setMember("member", 2);
    assertEquals(2.0, window.getMember("member"));
    window.setMember("member", window);
    assertEquals(window, window.eval("member"));
    window.removeMember("member");
    assertEquals("undefined", window.eval("typeof member"));
  }

  @Test
  public void indexedMembers() {
    JSObject array = (JSObject)window.eval("[1, 2]");
    array.setSlot(2, "three");
    assertEquals("three", array.getSlot(2));
    assertEquals(3.0, array.getMember("length"));
  }

  @Test
  public void equalsWhenTheSameObject() {
    // toJSObject reuses one pointer per JavaScript object, so two lookups of same match and a
    // fresh literal does not.
    JSObject object = (JSObject)window.eval("var same = {}; same");
    assertEquals(object, window.getMember("same"));
    assertNotEquals(object, window.eval("({})"));
  }

  @Test
  public void gcRootsKeepTheObjectUntilFinalized() {
    JSObject first = (JSObject)window.eval("({ n: 1 })");
    JSObject second = (JSObject)first.eval("this");
    // Both JSObjects share one pointer; each finalize releases one root, and only when none remain
    // is the pointer dropped, so the next access throws.
    first.finalize();
    assertEquals(1.0, second.getMember("n"));
    second.finalize();
    assertThrows(JSException.class, () -> second.getMember("n"));
  }

  @Test
  public void javaScriptErrorsComeBackAsJSException() {
    // A thrown Error comes back as a JSObject, a thrown string keeps its string type, and a syntax
    // error also surfaces as JSException.
    JSException thrown = assertThrows(JSException.class, () -> window.eval("throw new Error('x')"));
    assertEquals("Error: x", thrown.getMessage());
    assertEquals("x", ((JSObject)thrown.getWrappedException()).getMember("message"));
    thrown = assertThrows(JSException.class, () -> window.eval("throw 'text'"));
    assertEquals("text", thrown.getMessage());
    assertEquals(JSException.EXCEPTION_TYPE_STRING, thrown.getWrappedExceptionType());
    assertThrows(JSException.class, () -> window.eval("var = ;"));
  }
}
