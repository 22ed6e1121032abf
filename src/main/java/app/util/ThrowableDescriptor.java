/*
 * Turns a throwable into three strings: simple class name, toString text, and cause with stack
 * trace.
 */
package app.util;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import java.util.List;

public abstract class ThrowableDescriptor {

  
  public static final List<String> describe(Throwable e){
    return collectDetails(e);
  }
  

  // Class name, message and a combined cause/stack trace line
  private static final List<String> collectDetails(Throwable e){
    // A null cause prints as the text null, and a null throwable fails at getClass.
    return CollectionsKt.listOf(
      e.getClass().getSimpleName(), 
      e.toString(), 
      "Cause: "+e.getCause()+", Stacktrace: "+ Log.getStackTraceString(e)
    );
  }
}
