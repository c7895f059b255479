/*
 * Carries an id; tests expect id 13 behind the overlay's view manager spec.
 */
package specs

class SpecProvider(val id: Int)
