package unnamed;

/**
 * What a TextChannel opens for input or output; no caller uses a member of it.
 */
public interface TextReader {
}
