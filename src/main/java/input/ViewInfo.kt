/*
 * Wraps a View; tests pass it to SwitchLambda cases 10 and 11.
 */
package input

import android.view.View

class ViewInfo(val view: View)
