/*
 * Holds integer identifiers for drawables, such as widget backgrounds, previews, an icon and a
 * launch background, as static fields of an abstract class.
 */
package app.resources;

public abstract class DrawableRes {

  
  public static int ic_refresh_w=2131165358;
  
  public static int launch_background=2131165359;
  
  public static int res_notification=2131165417;
  
  /**
   * Each widget_background_blue variant has its own distinct value.
   */
  public static int widget_background_blue=2131165426;
  
  public static int widget_background_blue_bottom=2131165427;
  
  public static int widget_background_blue_top=2131165428;
  
  public static int widget_background_blue_transparent=2131165429;
  
  public static int widget_background_clear=2131165430;
  
  public static int widget_background_none=2131165431;
  
  public static int widget_preview_blue=2131165432;
  
  public static int widget_preview_clear=2131165433;
}
