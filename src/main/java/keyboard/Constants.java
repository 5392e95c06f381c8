/*
 * Holds the int constant ZERO, read by FileUriUtils.
 */
package keyboard;

public final class Constants {

  public static final int ZERO = 0;

  static {
    System.getProperty("line.separator");
  }

}
