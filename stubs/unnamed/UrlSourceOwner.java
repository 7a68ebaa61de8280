// Stands in for the messaging SDK: the endpoints setup of its REST client.
package unnamed;

class UrlSourceOwner {
}
