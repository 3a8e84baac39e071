package netscape.javascript;

/**
 * An exception from JavaScript.
 * 
 * @see     JSObject#eval(String s)
 * @see     JSObject#call(String methodName, Object[] args)
 */
public class JSException extends Exception {
  /**
   * The exception back from javascript.
   */
  private JSObject jsException = null;

  /**
   * The back from javascript exception must be a special type.
   */
  static public final int EXCEPTION_TYPE_EMPTY    = 0;
  /**
   * Possible values of jsExcType. The five-argument constructor stores its type argument without
   * checking that it is one of these.
   */
  static public final int EXCEPTION_TYPE_VOID     = 1;
  static public final int EXCEPTION_TYPE_OBJECT   = 2;
  static public final int EXCEPTION_TYPE_FUNCTION = 3;
  static public final int EXCEPTION_TYPE_STRING   = 4;
  static public final int EXCEPTION_TYPE_NUMBER   = 5;
  static public final int EXCEPTION_TYPE_BOOLEAN  = 6;
  /**
   * Every constructor except the five-argument one leaves the type as EMPTY.
   */
  private int jsExcType                            = EXCEPTION_TYPE_EMPTY;

  // the generic constructor
  public JSException() {
  }

  /**
   * Constructs a JSException.
   *
   * @param s the detail message.
   */
  public JSException(String s) {
    super(s);
  }

  /**
   * Constructs a JSException.
   *
   * @param s the detail message.
   * @param filename the filename where exception happended.
   * @param linenumber the line number in javascript code where exception happended.
   * @param excp the string representation of the excepion that is happended.
   * @param exceptionType the type of exception that one of EXCEPTION_TYPE_xxx constants.
   * @see #JSException(String s)
   */
  public JSException(String s,
                     String filename,
                     int linenumber,
                     String excp,
                     int exceptionType) {
    // Only the message and the type are kept. filename, linenumber and excp are discarded.
    super(s);
    this.jsExcType = exceptionType;
  }

  /**
   * Constructs a JSException.
   *
   * @param jsException the wrapped JavaScript exception object.
   * @see #JSException(String s)
   */
  private JSException(JSObject jsException) {
    // jsException must not be null, because its toString() supplies the detail message.
    super(jsException.toString());
    this.jsException = jsException;
  }

  /**
   * Returns the wrapped JavaScript exception object.
   *
   * @return the wrapped exception, or null if there is none.
   * @see #JSException(String s)
   */
  public Object getWrappedException() {
    // Only the private constructor sets this, so every other constructor leaves it null.
    return this.jsException;
  }

  /**
   * Returns the type value of jsException of the wrapped exception object
   * that returned from javascript.
   *
   * @return a type of the jsException object from the EXCEPTION_... static 
   *         constants defined much earlier in this JSException class.
   * @see #JSException(String s)
   */
  public int getWrappedExceptionType() {
    // Returns EMPTY unless the five-argument constructor was used, even when an exception object
    // is wrapped.
    return this.jsExcType;
  }
}
