package app.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import io.flutter.plugin.common.StandardMessageCodec;

final class ListValueSerializer extends StandardMessageCodec {
  public static final ListValueSerializer INSTANCE = new ListValueSerializer();
  
  
  private ListValueSerializer(){
    super();
  }
  
  
  // Type byte 128 marks a ListValue encoded as a plain list
  @Override
  protected Object readValueOfType(byte type, ByteBuffer buffer){
    if (type != ((byte)128))
      return super.readValueOfType(type, buffer);
    
    var decoded = readValue(buffer);
    // Non-List decoded values, null included, give null rather than a ListValue.
    return decoded instanceof List<?> ? ListValue.Companion.fromList((List)decoded) : null;
  }
  
  @Override
  protected void writeValue(ByteArrayOutputStream stream, Object value){
    if (!(value instanceof ListValue)) 
      super.writeValue(stream, value);
    else {
      // Write the 128 marker before the values; readValueOfType expects it first.
      stream.write(128);
      writeValue(stream, ((ListValue)value).getValues());
    }
  }
}
