/*
 * Maps color names to integer identifiers through static int fields, grouped in an abstract class
 * so the names can be used without an instance.
 */
package app.resources;

public abstract class ColorRes {

  
  public static int asar=2131034141;
  
  public static int black=2131034146;
  
  public static int blue=2131034147;
  
  public static int blue1=2131034148;
  
  public static int blue1_trans=2131034149;
  
  public static int blue2=2131034150;
  
  public static int blue3=2131034151;
  
  /**
   * The colorPrimary, colorPrimaryDark and colorAccent entries sit among the plain colors; the
   * order of the fields has no effect on their values.
   */
  public static int colorAccent=2131034171;
  
  public static int colorPrimary=2131034172;
  
  public static int colorPrimaryDark=2131034173;
  
  public static int green=2131034280;
  
  public static int grey=2131034281;
  
  public static int grey2=2131034282;
  
  public static int grey3=2131034283;
  
  public static int grey4=2131034284;
  
  public static int isyak=2131034287;
  
  public static int maghrib=2131034603;
  
  public static int red=2131034774;
  
  public static int subuh=2131034781;
  
  public static int transparent=2131034793;
  
  public static int white=2131034794;
  
  public static int zohor=2131034795;
}
