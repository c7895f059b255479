/*
 * CompositionHost.invalidate returns SCHEDULED or null, never IGNORED.
 */
package app.runtime

enum class InvalidationOutcome {
    IGNORED,
    SCHEDULED
}
