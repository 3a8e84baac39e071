/*
 * Stand-in for the native half of the InScript engine: implements the
 * natives of netscape.javascript.JSObject by handing each to the Java half,
 * inscript.Engine, and creates JSObjects, JSExceptions and plugins the way
 * the engine's host code does, through JNI.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

/* Calls the static method name of inscript.Engine with the given arguments. */
static jobject engine(JNIEnv *env, const char *name, const char *sig, ...)
{
  jclass cls = (*env)->FindClass(env, "inscript/Engine");
  jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
  jobject result = NULL;
  va_list args;
  va_start(args, sig);
  if (sig[strlen(sig) - 1] == 'V')
    (*env)->CallStaticVoidMethodV(env, cls, method, args);
  else
    result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
  va_end(args);
  return result;
}

/* Creates an object of the class name through its constructor sig. */
static jobject create(JNIEnv *env, const char *name, const char *sig, ...)
{
  jclass cls = (*env)->FindClass(env, name);
  jobject result;
  va_list args;
  va_start(args, sig);
  result = (*env)->NewObjectV(env, cls, (*env)->GetMethodID(env, cls, "<init>", sig), args);
  va_end(args);
  return result;
}

JNIEXPORT jobject JNICALL Java_netscape_javascript_JSObject_getWindow(JNIEnv *env, jclass cls, jobject applet)
{
  return engine(env, "getWindow", "(Ljava/applet/Applet;)Lnetscape/javascript/JSObject;", applet);
}

JNIEXPORT void JNICALL Java_netscape_javascript_JSObject_jsAddToGCRoot(JNIEnv *env, jclass cls, jint jsobj)
{
  engine(env, "jsAddToGCRoot", "(I)V", jsobj);
}

JNIEXPORT void JNICALL Java_netscape_javascript_JSObject_jsRemoveFromGCRoot(JNIEnv *env, jclass cls, jint jsobj)
{
  engine(env, "jsRemoveFromGCRoot", "(I)V", jsobj);
}

JNIEXPORT jobject JNICALL Java_netscape_javascript_JSObject_jsEval(JNIEnv *env, jclass cls, jint jsobj, jstring js)
{
  return engine(env, "jsEval", "(ILjava/lang/String;)Ljava/lang/Object;", jsobj, js);
}

JNIEXPORT jobject JNICALL Java_netscape_javascript_JSObject_jsCall(JNIEnv *env, jclass cls, jint jsobj, jstring name, jobjectArray args)
{
  return engine(env, "jsCall", "(ILjava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;", jsobj, name, args);
}

JNIEXPORT jobject JNICALL Java_netscape_javascript_JSObject_jsGetMember(JNIEnv *env, jclass cls, jint jsobj, jstring name)
{
  return engine(env, "jsGetMember", "(ILjava/lang/String;)Ljava/lang/Object;", jsobj, name);
}

JNIEXPORT jobject JNICALL Java_netscape_javascript_JSObject_jsGetSlot(JNIEnv *env, jclass cls, jint jsobj, jint index)
{
  return engine(env, "jsGetSlot", "(II)Ljava/lang/Object;", jsobj, index);
}

JNIEXPORT void JNICALL Java_netscape_javascript_JSObject_jsRemoveMember(JNIEnv *env, jclass cls, jint jsobj, jstring name)
{
  engine(env, "jsRemoveMember", "(ILjava/lang/String;)V", jsobj, name);
}

JNIEXPORT void JNICALL Java_netscape_javascript_JSObject_jsSetMember(JNIEnv *env, jclass cls, jint jsobj, jstring name, jobject value)
{
  engine(env, "jsSetMember", "(ILjava/lang/String;Ljava/lang/Object;)V", jsobj, name, value);
}

JNIEXPORT void JNICALL Java_netscape_javascript_JSObject_jsSetSlot(JNIEnv *env, jclass cls, jint jsobj, jint index, jobject value)
{
  engine(env, "jsSetSlot", "(IILjava/lang/Object;)V", jsobj, index, value);
}

JNIEXPORT jobject JNICALL Java_inscript_Engine_newJSObject(JNIEnv *env, jclass cls, jint pointer)
{
  return create(env, "netscape/javascript/JSObject", "(I)V", pointer);
}

JNIEXPORT jobject JNICALL Java_inscript_Engine_newJSException(JNIEnv *env, jclass cls, jobject jsException)
{
  return create(env, "netscape/javascript/JSException", "(Lnetscape/javascript/JSObject;)V", jsException);
}

JNIEXPORT jint JNICALL Java_inscript_Engine_pointer(JNIEnv *env, jclass cls, jobject jsobj)
{
  jclass jsObject = (*env)->GetObjectClass(env, jsobj);
  return (*env)->GetIntField(env, jsobj, (*env)->GetFieldID(env, jsObject, "jsObjectPointer", "I"));
}

JNIEXPORT void JNICALL Java_inscript_Engine_initPlugin(JNIEnv *env, jclass cls, jobject plugin, jint peer, jobject window)
{
  jclass pluginClass = (*env)->FindClass(env, "netscape/plugin/Plugin");
  (*env)->SetIntField(env, plugin, (*env)->GetFieldID(env, pluginClass, "peer", "I"), peer);
  (*env)->SetObjectField(env, plugin, (*env)->GetFieldID(env, pluginClass, "window", "Lnetscape/javascript/JSObject;"), window);
  (*env)->CallVoidMethod(env, plugin, (*env)->GetMethodID(env, pluginClass, "init", "()V"));
}

JNIEXPORT void JNICALL Java_inscript_Engine_destroyPlugin(JNIEnv *env, jclass cls, jobject plugin)
{
  jclass pluginClass = (*env)->FindClass(env, "netscape/plugin/Plugin");
  (*env)->CallVoidMethod(env, plugin, (*env)->GetMethodID(env, pluginClass, "destroyNPP", "()V"));
}
