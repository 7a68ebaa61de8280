/*
 * Describes a path-addressed text channel that takes a listener, can change its path and may throw
 * MessageException, and opens readers.
 */
package unnamed;

import java.io.IOException;

public interface TextChannel
{
	public abstract void setListener(Listener l);
	public abstract String getPath();
	
	public abstract TextReader openInput() throws IOException;
    public abstract TextReader openOutput() throws IOException;
    
    public abstract void setPath(String path) throws MessageException;	
}
