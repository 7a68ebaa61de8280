/*
 * Wraps another provider and caches the first value it returns, reusing that value for every later
 * get. The first call uses double-checked locking on the volatile value field. After that the
 * delegate is dropped.
 */
package unnamed;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
   private static final Object UNINITIALIZED = new Object();
   private volatile Provider<T> delegate;
   private volatile Object value;

   private ScopedProvider(Provider<T> delegate) {
      this.value = UNINITIALIZED;
      assert delegate != null;

      this.delegate = delegate;
   }

   @Override
   public T get() {
      // Reading the volatile field once into a local keeps the set-value path to a single volatile
      // read.
      Object result = this.value;
      if(result == UNINITIALIZED) {
         synchronized(this) {
            result = this.value;
            if(result == UNINITIALIZED) {
               result = this.delegate.get();
               // Re-read after the delegate returns: a recursive get on this provider from inside
               // the delegate may already have stored a value, which is accepted only if it is the
               // same object.
               Object current = this.value;
               if(current != UNINITIALIZED && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result);
               }

               this.value = result;
               // Clearing the delegate after storing the value means later calls never reach it.
               this.delegate = null;
            }
         }
      }

      return (T)result;
   }

   public static <T> Provider<T> create(Provider<T> delegate) {
      Preconditions.requireNonNull(delegate);
      // A provider that is already scoped is returned as is, so wrapping twice adds no second
      // cache layer.
      if(delegate instanceof ScopedProvider) {
         return delegate;
      }
      return new ScopedProvider<>(delegate);
   }
}
