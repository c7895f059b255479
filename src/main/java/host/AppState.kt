/*
 * One process-wide ModelState; changes persist across callers and tests in one process.
 */
package host

import model.ModelState

object AppState {
    val current = ModelState()
}
