/*
 * Exposes three values of the session passed at construction through the provider interface. Each
 * method forwards to one session getter, with no caching here.
 */
package unnamed;

public class SessionStoreProvider implements com.calroto.sdk.lsdka.lsdkh.f.a {
  final com.calroto.sdk.lsdka.a client;
  final com.calroto.sdk.lsdka.b session;

  public SessionStoreProvider(com.calroto.sdk.lsdka.a client, com.calroto.sdk.lsdka.b session) {
    this.client = client;
    this.session = session;
  }

  @Override
  public com.calroto.sdk.lsdka.lsdke.f a() {
    return this.session.j();
  }

  @Override
  public com.calroto.sdk.lsdka.lsdkd.f b() {
    return this.session.l();
  }

  @Override
  public String c() {
    return this.session.i();
  }
}
