/*
 * An empty class, the second argument of that SwitchLambda constructor in tests.
 */
package layout

class LayoutParams
