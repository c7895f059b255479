// Stand-in for Expo's ModulesProvider interface.
package expo.modules.kotlin

interface ModulesProvider
