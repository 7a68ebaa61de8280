/*
 * Glide local URI fetcher that loads a URI as an InputStream from the ContentResolver and closes
 * that stream when Glide releases the resource.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.LocalUriFetcher;

public class UriStreamFetcher extends LocalUriFetcher
{
  public UriStreamFetcher(Context paramContext, Uri paramUri)
  {
    super(paramContext, paramUri);
  }

  protected void closeStream(InputStream paramInputStream)
    throws IOException
  {
    paramInputStream.close();
  }

  protected InputStream openInputStream(Uri paramUri, ContentResolver paramContentResolver)
    throws FileNotFoundException
  {
    return paramContentResolver.openInputStream(paramUri);
  }

  protected Object loadResource(Uri paramUri, ContentResolver paramContentResolver)
    throws FileNotFoundException
  {
    // FileNotFoundException from the resolver propagates to Glide unchanged.
    return openInputStream(paramUri, paramContentResolver);
  }

  protected void close(Object paramObject)
    throws IOException
  {
    // The cast assumes the object is the stream that loadResource returned.
    closeStream((InputStream)paramObject);
  }
}
