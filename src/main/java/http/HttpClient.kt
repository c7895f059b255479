/*
 * An empty class; each ClientFetcherFactory holds one.
 */
package http

class HttpClient
