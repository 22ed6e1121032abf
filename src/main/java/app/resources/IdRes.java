/*
 * Holds integer identifiers for view elements as static fields, pairing label and value entries by
 * name, such as tvLSubuh with tvSubuh, plus background, date, location, icon, refresh and
 * container ids.
 */
package app.resources;

public abstract class IdRes {

  
  /**
   * The bg fields cover six names, one more than the matching color fields, because syuruk has no
   * color entry.
   */
  public static int bgAsar=2131230821;
  
  public static int bgIsyak=2131230822;
  
  public static int bgMaghrib=2131230823;
  
  public static int bgSubuh=2131230824;
  
  public static int bgSyuruk=2131230825;
  
  public static int bgZohor=2131230826;
  
  public static int icon=2131231058;
  
  public static int refresh=2131231234;
  
  public static int tvAsar=2131231369;
  
  public static int tvDate=2131231370;
  
  public static int tvIsyak=2131231371;
  
  public static int tvLAsar=2131231372;
  
  public static int tvLIsyak=2131231373;
  
  public static int tvLMaghrib=2131231374;
  
  public static int tvLSubuh=2131231375;
  
  public static int tvLSyuruk=2131231376;
  
  public static int tvLZohor=2131231377;
  
  public static int tvLocation=2131231378;
  
  public static int tvMaghrib=2131231379;
  
  public static int tvSubuh=2131231380;
  
  public static int tvSyuruk=2131231381;
  
  public static int tvZohor=2131231382;
  
  public static int widget_container=2131231399;
}
