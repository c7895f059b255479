/*
 * An empty class; tests expect it as the only entry of case 5's list.
 */
package fetch

class FetcherServiceTarget
