/*
 * Wraps a list of values so the channel codec can carry it as one value, and fromList rebuilds it
 * from a decoded list.
 */
package app.util;

import java.util.List;

/**
 * A list of values sent over the platform channel as one value; ListValueSerializer writes it
 * under type byte 128.
 */
public final class ListValue {
  public static final Companion Companion = new Companion();

  private final List<Object> values;

  public ListValue(List<Object> values){
    // The list is kept as given, not copied, so later changes to it show through getValues.
    this.values = values;
  }

  public List<Object> getValues(){
    return values;
  }

  public static final class Companion {
    private Companion(){
    }

    // The decoded list is the values list itself
    public ListValue fromList(List<Object> list){
      return new ListValue(list);
    }
  }
}
