/*
 * A validity flag, true from construction until something clears valid.
 */
package app.runtime

class SlotAnchor {
    var valid = true

    fun isValid() = valid
}
