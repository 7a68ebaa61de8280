// Stands in for the image loader's request manager tree node (Glide's RequestManagerTreeNode) as
// its copies use it: RequestManager only keeps one, and EmptyCallback declares no member.
package unnamed;

public interface Listener2 {
}
