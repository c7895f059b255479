// Stand-in for Expo's Package interface.
package expo.modules.core.interfaces

interface Package
