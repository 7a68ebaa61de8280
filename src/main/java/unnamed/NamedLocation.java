/*
 * Holds a location type code, a label and a latitude/longitude pair, set in the constructor and
 * exposed read-only through getters.
 */
package unnamed;

public class NamedLocation {

  private int type;
  private String label;
  private double latitude;
  private double longitude;

  public NamedLocation(int type, String label, double latitude, double longitude) {
    this.type = type;
    this.label = label;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public int getType() {
    return type;
  }

  public String getLabel() {
    return label;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }
}
