/*
 * A global set of active paths plus a plain monitor object named lock.
 */
package preferences

object PreferencesCache {
    val lock = Any()
    val activePaths = mutableSetOf<String>()
}
