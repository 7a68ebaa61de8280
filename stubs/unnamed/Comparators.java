// Stands in for the messaging SDK: compares struct fields (its copy of Thrift's base helper).
package unnamed;

public class Comparators {
    public static int compare(Object a, Object b) {
        return 0;
    }
}
