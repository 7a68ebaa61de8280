/*
 * Maps a model class and a resource class to a loader factory, builds loaders lazily through build
 * and caches them per pair. Lookups try the exact model class first, then any registered
 * supertype. Misses are cached as a sentinel so repeated failures skip the search, and
 * registerFactory clears the whole cache so later builds see new registrations. Both public
 * methods are synchronized on the registry, which guards the two unsynchronized maps.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ModelLoaderRegistry
{
  /**
   * Sentinel cached for pairs that have no factory; build turns it back into null.
   */
  private static final SizedResourceFetcher NULL_LOADER = new NullLoader();
  private final Context appContext;
  private final Map<Class, Map<Class, ResourceLoaderFactory>> factories = new HashMap();
  /**
   * Built loaders keyed by model class, then by resource class; every registration empties it.
   */
  private final Map<Class, Map<Class, SizedResourceFetcher>> loaderCache = new HashMap();

  public ModelLoaderRegistry(Context paramContext)
  {
    // Keeping the application context avoids holding onto a shorter-lived context passed in by the
    // caller.
    this.appContext = paramContext.getApplicationContext();
  }

  private <T, Y> void cacheLoader(Class<T> paramClass, Class<Y> paramClass1, SizedResourceFetcher<T, Y> paramSizedResourceFetcher)
  {
    Map<Class, SizedResourceFetcher> localMap = this.loaderCache.get(paramClass);
    if (localMap == null)
    {
      localMap = new HashMap();
      this.loaderCache.put(paramClass, localMap);
    }
    localMap.put(paramClass1, paramSizedResourceFetcher);
  }

  private <T, Y> void cacheNullLoader(Class<T> paramClass, Class<Y> paramClass1)
  {
    cacheLoader(paramClass, paramClass1, NULL_LOADER);
  }

  private <T, Y> SizedResourceFetcher<T, Y> getCachedLoader(Class<T> paramClass, Class<Y> paramClass1)
  {
    Map<Class, SizedResourceFetcher> localMap = this.loaderCache.get(paramClass);
    // Null here means the pair has not been looked up since the last clear, unlike the sentinel,
    // which means it was looked up and not found.
    return localMap != null ? localMap.get(paramClass1) : null;
  }

  private <T, Y> ResourceLoaderFactory<T, Y> findFactory(Class<T> paramClass, Class<Y> paramClass1)
  {
    Map<Class, ResourceLoaderFactory> localMap1 = this.factories.get(paramClass);
    ResourceLoaderFactory localResourceLoaderFactory = null;
    if (localMap1 != null)
      localResourceLoaderFactory = localMap1.get(paramClass1);
    if (localResourceLoaderFactory == null)
    {
      // fall back to a factory registered for a supertype of the model class
      for (Class localClass : this.factories.keySet())
      {
        // HashMap key order is unspecified, so when several registered supertypes match, which
        // one's factory wins is not fixed.
        if (!localClass.isAssignableFrom(paramClass))
          continue;
        Map<Class, ResourceLoaderFactory> localMap2 = this.factories.get(localClass);
        if (localMap2 == null)
          continue;
        localResourceLoaderFactory = localMap2.get(paramClass1);
        if (localResourceLoaderFactory != null)
          return localResourceLoaderFactory;
      }
    }
    return localResourceLoaderFactory;
  }

  public synchronized <T, Y> SizedResourceFetcher<T, Y> build(Class<T> paramClass, Class<Y> paramClass1)
  {
    SizedResourceFetcher localSizedResourceFetcher = getCachedLoader(paramClass, paramClass1);
    if (localSizedResourceFetcher != null)
    {
      // Example: a first build for a pair with no factory caches the sentinel and returns null; a
      // second call returns null here without rescanning.
      if (NULL_LOADER.equals(localSizedResourceFetcher))
        return null;
      return localSizedResourceFetcher;
    }
    ResourceLoaderFactory localResourceLoaderFactory = findFactory(paramClass, paramClass1);
    if (localResourceLoaderFactory != null)
    {
      localSizedResourceFetcher = localResourceLoaderFactory.createLoader(this.appContext, this);
      cacheLoader(paramClass, paramClass1, localSizedResourceFetcher);
    }
    else
    {
      cacheNullLoader(paramClass, paramClass1);
    }
    return localSizedResourceFetcher;
  }

  public synchronized <T, Y> ResourceLoaderFactory<T, Y> registerFactory(Class<T> paramClass, Class<Y> paramClass1, ResourceLoaderFactory<T, Y> paramResourceLoaderFactory)
  {
    // Cached loaders and sentinels may be stale once a factory changes, so all of them are
    // dropped.
    this.loaderCache.clear();
    Map<Class, ResourceLoaderFactory> localMap = this.factories.get(paramClass);
    if (localMap == null)
    {
      localMap = new HashMap();
      this.factories.put(paramClass, localMap);
    }
    ResourceLoaderFactory localResourceLoaderFactory = localMap.put(paramClass1, paramResourceLoaderFactory);
    if (localResourceLoaderFactory != null)
    {
      // the replaced factory is only reported when no other registration still uses it
      for (Map<Class, ResourceLoaderFactory> localMap2 : this.factories.values())
      {
        if (localMap2.containsValue(localResourceLoaderFactory))
        {
          localResourceLoaderFactory = null;
          break;
        }
      }
    }
    return localResourceLoaderFactory;
  }
}
