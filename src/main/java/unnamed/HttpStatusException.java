/*
 * Exception that carries an HTTP status code; for 404 the message reads "HTTP Request failed.
 * Status Code: 404".
 */
package unnamed;

public class HttpStatusException extends Exception
{
    private int statusCode;
    
    public HttpStatusException(int code)
    {
        this.statusCode = code;
    }
    
    @Override
    public String getMessage()
    {
        return "HTTP Request failed. Status Code: " + statusCode;
    }
}
