/*
 * Holds integer identifiers as static fields of an abstract class, one field per attribute name,
 * so code can refer to attributes by these names without creating an instance.
 */
package app.attributes;

public abstract class AttrRes {

  
  /**
   * Every field here is non-final, so callers read its current value at run time instead of an
   * inlined constant, and it cannot be used as a switch case label.
   */
  public static int alpha=2130903089;
  
  public static int coordinatorLayoutStyle=2130903332;
  
  public static int font=2130903493;
  
  public static int fontProviderAuthority=2130903495;
  
  public static int fontProviderCerts=2130903496;
  
  public static int fontProviderFetchStrategy=2130903497;
  
  public static int fontProviderFetchTimeout=2130903498;
  
  public static int fontProviderPackage=2130903499;
  
  public static int fontProviderQuery=2130903500;
  
  public static int fontStyle=2130903502;
  
  public static int fontVariationSettings=2130903503;
  
  public static int fontWeight=2130903504;
  
  public static int keylines=2130903596;
  
  public static int layout_anchor=2130903606;
  
  public static int layout_anchorGravity=2130903607;
  
  public static int layout_behavior=2130903608;
  
  public static int layout_dodgeInsetEdges=2130903657;
  
  public static int layout_insetEdge=2130903667;
  
  public static int layout_keyline=2130903668;
  
  public static int statusBarBackground=2130903990;
  
  public static int ttcIndex=2130904177;
}
