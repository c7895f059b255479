/*
 * Holds node state whose state flag and optional tracker flag start clean.
 */
package host

class ComposeHost(val nodeState: NodeState) {
    class NodeState(val state: Flag, val tracker: Flag?)

    class Flag {
        var dirty = false
    }
}
