/*
 * Keeps integer identifiers for named text-appearance and widget styles as static fields; the
 * abstract class only groups these values.
 */
package app.attributes;

public abstract class StyleRes {

  
  public static int TextAppearance_Compat_Notification=2131755466;
  
  public static int TextAppearance_Compat_Notification_Info=2131755467;
  
  public static int TextAppearance_Compat_Notification_Line2=2131755469;
  
  public static int TextAppearance_Compat_Notification_Time=2131755472;
  
  public static int TextAppearance_Compat_Notification_Title=2131755474;
  
  public static int Widget_Compat_NotificationActionContainer=2131755800;
  
  public static int Widget_Compat_NotificationActionText=2131755801;
  
  public static int Widget_Support_CoordinatorLayout=2131756082;
}
