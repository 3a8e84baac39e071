// LiveConnect both ways: run by the engine stand-in's start (see README.md).
var out = java.lang.System.out;
var Test = Packages.com.fendarel.Test;

// JavaScript reaching Java
var t = new Test();
t.voidMethod();
out.println("plus(1, 2.5) = " + t.plus(1, 2.5));
t.str2 = t.str2 + " (from JavaScript)";
Test.sd = Test.sd * 2;
out.println("str2 = " + t.str2 + ", sstr2 = " + Test.sstr2 + ", l = " + t.l + ", sd = " + Test.sd);
out.println("strA2[1] = " + t.strA2[1] + ", bAA[2][1] = " + t.bAA[2][1]
  + ", stringAMethod().length = " + t.stringAMethod().length);
out.println("objectMethod(t) === t: " + (t.objectMethod(t) === t) + ", nullMethod() = " + t.nullMethod());

// Java reaching JavaScript
var win = Packages.netscape.javascript.JSObject.getWindow(new java.applet.Applet());
win.setMember("answer", 42);
out.println("getMember('answer') = " + win.getMember("answer"));
out.println("eval('answer / 4') = " + win.eval("answer / 4"));
out.println("call('parseInt', ['ff', 16]) = " + win.call("parseInt", ["ff", 16]));
var arr = win.eval("[10, 20, 30]");
arr.setSlot(1, "twenty");
out.println("array after setSlot(1): " + arr + ", getSlot(2) = " + arr.getSlot(2));
win.removeMember("answer");
out.println("after removeMember: " + win.getMember("answer"));
out.println("window equals window: " + win.equals(win.eval("this")) + ", equals array: " + win.equals(arr));

// A JavaScript error reaching Java
try {
  win.eval("throw 'out of cheese'");
} catch (e) {
  out.println("caught JSException: " + e.javaException.getMessage()
    + ", type " + e.javaException.getWrappedExceptionType());
}

// A plugin's life
var plugin = new Packages.netscape.plugin.Plugin();
Packages.inscript.Engine.startPlugin(plugin);
out.println("plugin active: " + plugin.isActive() + ", peer " + plugin.getPeer()
  + ", window is the window: " + plugin.getWindow().equals(win));
Packages.inscript.Engine.destroyPlugin(plugin);
out.println("plugin active after destroy: " + plugin.isActive());
