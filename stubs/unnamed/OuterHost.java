// Stands in for the messaging SDK: the TLS setup of its REST client.
package unnamed;

class OuterHost {
}
