/*
 * Two packages of one class compare 0, so a stable sort keeps their input order.
 */
package ordering

import expo.modules.core.interfaces.Package

/** Orders packages by class name. */
class OrderingComparator(val id: Int) : Comparator<Package> {
    override fun compare(a: Package, b: Package) = a.javaClass.name.compareTo(b.javaClass.name)
}
