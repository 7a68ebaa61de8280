/*
 * Bundles offsets, four strings and a tag array as public mutable fields.
 */
package unnamed;

public class ParsedData {
    public int[] offsets;
    public String name;
    public String title;
    public String url;
    public String label;
    public String[] tags;
}
