/*
 * Checked exception that holds one IOException as its cause and hands it back typed, through both
 * getCause and getIOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Wraps an IOException as its cause.
 */
public final class IoWrapperException extends Exception {  
  @Override
  public Throwable getCause() {  
    return getIOException();
  }

  public IoWrapperException(IOException cause) {  
    super(cause);
  }

  public IOException getIOException() {  
    return (IOException) super.getCause();
  }
}
