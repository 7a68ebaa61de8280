/*
 * Builds a feed list from the request returned by createMyRecentYaksRequest: loadInBackground
 * delegates to loadYaks, which runs the request with the inherited timestamp as its minimum
 * duration. It turns the response messages into Positioned items and sorts them. If the request
 * throws or returns null, it returns the loader's existing result instead of an empty list.
 */
package com.dradetor.yak.data.loader.feed;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.MyRecentYaksResponse;
import unnamed.Positioned;

public class MyYaksLoader extends FeedLoader {

  public MyYaksLoader(Context context, long seed, int distance) {
    super(context, seed, distance);
  }

  public static class Factory extends FeedLoaderBuilder {
    public Factory() {
      // Type id 4 here must stay equal to what getLoaderType returns.
      super(4);
    }
  }

  @Override public int getLoaderType() {
    return 4;
  }

  public List<Positioned> loadYaks() {
    MyRecentYaksResponse response;
    try {
      response =
          NetworkBridge.getInstance().createMyRecentYaksRequest().setMinDuration(timestamp).execute();
    } catch (Exception e) {
      // Every exception is swallowed, and the current result is returned through an unchecked raw
      // List cast.
      return (List) this.getResult();
    }
    if (response != null) {
      // The response's isCanDm flag is passed along with the messages, and sortYaks sets the
      // order.
      List<Positioned> yaks = sortYaks(Yak.listAsInterfaces(response.getMessages(), response.isCanDm()));
      return yaks;
    } else {
      return (List) this.getResult();
    }
  }

  @Override
  public List<Positioned> loadInBackground() {
    return loadYaks();
  }
}
