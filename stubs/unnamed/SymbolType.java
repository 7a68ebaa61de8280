// Stands in for slf4j's Logger as the substitute and no-op loggers (Symbol, SymbolBase) use it:
// they have no logging methods, so it declares no member.
package unnamed;

public interface SymbolType {
}
