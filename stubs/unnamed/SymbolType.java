// Stands in for slf4j's Logger as the first commit's copy of its substitute and no-op loggers
// uses it: the copy removed the logging methods, so no member is left.
package unnamed;

public interface SymbolType {
}
