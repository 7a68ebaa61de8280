/*
 * HTTP verbs that the request classes return from getMethod2.
 */
package unnamed;

public enum HttpMethod
{
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
