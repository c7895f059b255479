/*
 * Holds one HttpClient; tests expect each case 2 result to own a distinct client.
 */
package fetch

import http.HttpClient

class ClientFetcherFactory(val client: HttpClient)
