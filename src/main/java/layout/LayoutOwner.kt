/*
 * Empty; with LayoutParams it builds a SwitchLambda whose invoke returns Unit.
 */
package layout

class LayoutOwner
