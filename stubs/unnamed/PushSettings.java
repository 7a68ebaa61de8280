// Stands in for the messaging SDK: the settings sent with a push token.
package unnamed;

public class PushSettings {
}
