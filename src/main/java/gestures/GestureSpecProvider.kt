/*
 * Carries an id; tests expect id 5 behind the button's view manager spec.
 */
package gestures

class GestureSpecProvider(val id: Int)
