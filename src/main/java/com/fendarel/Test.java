/*
 * Gives a calling bridge fields and methods of many Java types, each field in instance and static
 * forms, some null and some preset, and logs to standard output when constructed or when
 * voidMethod runs. Callers can read and write the fields, call the methods, and compare results
 * with the known literals.
 */
package com.fendarel;

public class Test
{
  public Test()
  {
    // The log line shows the caller when a new instance was created.
    System.out.println("[LiveConnect] Test constructor called!");
  }

  public void    voidMethod()     {
    System.out.println("[LiveConnect] Object method called (void)");
  }
  public boolean bool             = false;

  public char    charMethod()     { return 'a'; }
  public char    c;
  public static char sc;

  /**
   * The new operator always gives a fresh boxed object holding 42.
   */
  public Integer integerMethod()  { return new Integer(42); }
  public Object  nullMethod()     { return null; }
  /**
   * The argument comes back unchanged, so any passed object or null can be checked on return.
   */
  public Object  objectMethod(Object arg) { return arg; }
  public Object  o                = null;
  public static Object  so        = null;

  public byte    b;
  public static byte    sb;

  public short   s;
  public static short   ss;

  public int     i;
  public static int si;

  public long    l                = 43L;
  public static long    sl        = 42L;

  public float   f;
  public static float sf;

  public double  d                = 8.15d;
  public static double  sd        = 47.11;

  public Integer zahl             = null;
  public static Integer szahl     = null;

  public String  str1             = null;
  public static String  sstr1     = null;

  public String  str2             = "Hallo Objekt-Welt!";
  public static String  sstr2     = "Hallo Klassen-Welt!";

  public String[] strA            = null;
  public static String [] sstrA   = null;

  public String[] strA2           = { "abc", "def" };
  public static String [] sstrA2  = { "ABC", "DEF" };

  public byte[] bA                = null;
  public static byte[] sbA        = null;

  /**
   * The cast turns 0xfe into -2, so the array holds -2, 3 and -1.
   */
  public byte[] bA2               = { (byte)0xfe, (byte)3, -1 };
  public static byte[] sbA2       = { 2, -3, 1 };

  public byte[][] bAA             = { new byte[0], {1}, {2, 3} };

  public String[][] strAA         = { new String[0], {"a"}, {"bc", "de"} };

  /**
   * The parameters hide the fields i and f, which stay untouched. The int is promoted to float
   * before the add, and the sum widens to double, so plus(1, 0.5f) returns 1.5.
   */
  public double plus(int i, float f) { return i + f; }

  public short[] shortAMethod()   { return new short[] { -11, +12, 13 }; }

  public String[] stringAMethod() { return new String[] { "Hallo", "", "Welt", "!" }; }
}
