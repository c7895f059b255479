/*
 * Gives the package list through a static call; tests expect case 28 to return it empty.
 */
package generated

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider

class ModulesPackageList : ModulesProvider {
    companion object {
        /** The app links no Expo package here. */
        @JvmStatic
        fun getPackageList(): List<Package> = emptyList()
    }
}
