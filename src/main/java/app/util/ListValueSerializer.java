package app.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import t6.o_2;

final class ListValueSerializer extends o_2 {
  public static final ListValueSerializer INSTANCE = new ListValueSerializer();
  
  
  private ListValueSerializer(){
    super();
  }
  
  
  // Type byte 128 marks a ListValue encoded as a plain list
  @Override
  protected Object g(byte type, ByteBuffer buffer){
    if (type != ((byte)128))
      return super.g(type, buffer);
    
    var decoded = f(buffer);
    // Non-List decoded values, null included, give null rather than a ListValue.
    return ((decoded instanceof List<?>) 
      ? (List<?>)decoded 
      : null) != null
        ? ListValue.Companion.fromList((decoded instanceof List<?>) 
          ? (List)decoded 
          : null)
        : null;
  }
  
  @Override
  protected void p(ByteArrayOutputStream stream, Object value){
    if (!(value instanceof ListValue)) 
      super.p(stream, value);
    else {
      // Write the 128 marker before the values; g expects it first.
      stream.write(128);
      p(stream, ((ListValue)value).getValues());
    }
  }
}
