/*
 * Stand-in for the InScript JavaScript engine, the native program that starts
 * the JVM and hosts the LiveConnect classes. Its JNI library (engine.c) hands
 * the natives of netscape.javascript.JSObject to this class, which runs the
 * JavaScript in Rhino.
 */
package inscript;

import com.fendarel.inscript.JavaConnect;
import java.applet.Applet;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import netscape.javascript.JSException;
import netscape.javascript.JSObject;
import netscape.plugin.Plugin;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * The engine's Java half: one window, the pointers of the JavaScript objects
 * handed to Java, and the start.
 */
public final class Engine
{
  /** The JavaScript objects handed to Java, by pointer. */
  private static final Map<Integer, Scriptable> objects = new HashMap<>();

  /** The pointer of each JavaScript object handed to Java. */
  private static final Map<Scriptable, Integer> pointers = new IdentityHashMap<>();

  /** The count of JSObjects holding each pointer. */
  private static final Map<Integer, Integer> roots = new HashMap<>();

  /** The last pointer and the last plugin peer given out. */
  private static int last = 0, peers = 0;

  static
  {
    System.loadLibrary("inscript");
  }

  /** The window: the standard objects and LiveConnect. */
  private static final Scriptable window = ContextFactory.getGlobal().call(cx -> cx.initStandardObjects());

  /** The engine's own JSObject for the window, which keeps it alive. */
  private static final JSObject windowObject = toJSObject(window);

  private Engine()
  {
  }

  /**
   * Loads the engine: its library and its window. Call it before any
   * JSObject call.
   */
  public static void load()
  {
  }

  /**
   * Starts the engine: loads it, reads the JavaScript files named, installs
   * the security manager and runs the files in the window.
   *
   * @param args the JavaScript files to run.
   * @throws Exception when a file can't be read or its JavaScript fails.
   */
  public static void main(String[] args) throws Exception
  {
    load();
    String[] sources = new String[args.length];
    for (int i = 0; i < args.length; i++)
      sources[i] = Files.readString(Path.of(args[i]));
    System.out.println("initSecurityManager: " + JavaConnect.initSecurityManager());
    for (int i = 0; i < args.length; i++)
    {
      String source = sources[i], file = args[i];
      run(pointer(windowObject), (cx, scope) -> cx.evaluateString(scope, source, file, 1, null));
    }
  }

  /**
   * Starts a plugin: gives it a peer of its own and the window, then calls
   * its init().
   *
   * @param plugin the plugin to start.
   */
  public static void startPlugin(Plugin plugin)
  {
    initPlugin(plugin, ++peers, windowObject);
  }

  /**
   * Destroys a plugin through its destroyNPP().
   *
   * @param plugin the plugin to destroy.
   */
  public static native void destroyPlugin(Plugin plugin);

  private static native void initPlugin(Plugin plugin, int peer, JSObject window);

  private static native JSObject newJSObject(int pointer);

  private static native JSException newJSException(JSObject jsException);

  private static native int pointer(JSObject jsobj);

  private static Context enter()
  {
    Context cx = Context.enter();
    cx.setOptimizationLevel(-1);
    return cx;
  }

  private static JSObject getWindow(Applet applet)
  {
    return windowObject;
  }

  private static synchronized void jsAddToGCRoot(int jsobj)
  {
    roots.merge(jsobj, 1, Integer::sum);
  }

  private static synchronized void jsRemoveFromGCRoot(int jsobj)
  {
    if (roots.computeIfPresent(jsobj, (pointer, count) -> count > 1 ? count - 1 : null) == null)
      pointers.remove(objects.remove(jsobj));
  }

  private static Object jsEval(int jsobj, String js) throws JSException
  {
    return run(jsobj, (cx, object) -> cx.evaluateString(object, js, "eval", 1, null));
  }

  private static Object jsCall(int jsobj, String methodName, Object[] args) throws JSException
  {
    return run(jsobj, (cx, object) -> ScriptableObject.callMethod(cx, object, methodName,
      args == null ? new Object[0] : Arrays.stream(args).map(Engine::toJS).toArray()));
  }

  private static Object jsGetMember(int jsobj, String name) throws JSException
  {
    return run(jsobj, (cx, object) -> ScriptableObject.getProperty(object, name));
  }

  private static Object jsGetSlot(int jsobj, int index) throws JSException
  {
    return run(jsobj, (cx, object) -> ScriptableObject.getProperty(object, index));
  }

  private static void jsRemoveMember(int jsobj, String name) throws JSException
  {
    run(jsobj, (cx, object) -> ScriptableObject.deleteProperty(object, name));
  }

  private static void jsSetMember(int jsobj, String name, Object value) throws JSException
  {
    run(jsobj, (cx, object) -> { ScriptableObject.putProperty(object, name, toJS(value)); return null; });
  }

  private static void jsSetSlot(int jsobj, int index, Object value) throws JSException
  {
    run(jsobj, (cx, object) -> { ScriptableObject.putProperty(object, index, toJS(value)); return null; });
  }

  /**
   * Runs an action on the JavaScript object at a pointer: its result comes
   * back as a Java value, an error in JavaScript as a JSException.
   */
  private static Object run(int jsobj, BiFunction<Context, Scriptable, Object> action) throws JSException
  {
    Scriptable object;
    synchronized (Engine.class)
    {
      object = objects.get(jsobj);
    }
    if (object == null)
      throw new JSException("No JavaScript object at pointer " + jsobj, null, 0, null, JSException.EXCEPTION_TYPE_OBJECT);
    Context cx = enter();
    try
    {
      return toJava(action.apply(cx, object));
    }
    catch (RhinoException e)
    {
      Object value = e instanceof JavaScriptException ? ((JavaScriptException)e).getValue() : null;
      if (value instanceof Scriptable)
        throw newJSException(toJSObject((Scriptable)value));
      int type = value instanceof CharSequence ? JSException.EXCEPTION_TYPE_STRING
        : value instanceof Number ? JSException.EXCEPTION_TYPE_NUMBER
        : value instanceof Boolean ? JSException.EXCEPTION_TYPE_BOOLEAN
        : JSException.EXCEPTION_TYPE_OBJECT;
      throw new JSException(e.details(), e.sourceName(), e.lineNumber(), e.details(), type);
    }
    finally
    {
      Context.exit();
    }
  }

  /** A JSObject for a JavaScript object, with the object's own pointer. */
  private static synchronized JSObject toJSObject(Scriptable object)
  {
    Integer jsobj = pointers.get(object);
    if (jsobj == null)
    {
      jsobj = ++last;
      pointers.put(object, jsobj);
      objects.put(jsobj, object);
    }
    return newJSObject(jsobj);
  }

  private static synchronized Object toJS(Object value)
  {
    return value instanceof JSObject ? objects.get(pointer((JSObject)value)) : Context.javaToJS(value, window);
  }

  private static Object toJava(Object value)
  {
    if (value instanceof Wrapper)
      return ((Wrapper)value).unwrap();
    if (value == Scriptable.NOT_FOUND || Undefined.isUndefined(value))
      return null;
    if (value instanceof Scriptable)
      return toJSObject((Scriptable)value);
    if (value instanceof Number)
      return ((Number)value).doubleValue();
    return value instanceof CharSequence ? value.toString() : value;
  }
}
