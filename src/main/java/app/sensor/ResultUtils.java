/*
 * Returns the exception held by a kotlin Result failure, or null for any other value.
 */
package app.sensor;

import kotlin.Result.Failure;

import java.io.Serializable;

public abstract class ResultUtils implements Serializable {

  public static final Throwable exceptionOrNull(Object obj) {
    if (obj instanceof Failure) {
      return ((Failure) obj).exception;
    }
    return null;
  }
}
