/*
 * A no-argument function type; tests pass one that returns a File to SwitchLambda case 8.
 */
package storage

typealias FileProvider = () -> Any?
