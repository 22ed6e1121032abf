/*
 * Holds the two integer identifiers for the blue and clear widget entries.
 */
package app.resources;

public abstract class WidgetRes {

  
  public static int widget_blue=2131428651;
  
  public static int widget_clear=2131428652;
}
