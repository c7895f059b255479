/*
 * An empty class; StateObserver.dispose is expected to null the observer's reference to it.
 */
package tracking

class TrackedInstances
