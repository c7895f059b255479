/*
 * Packs many small zero-argument actions into one function type: `kind` picks a branch in
 * `invoke`, and `target` is cast to whatever that branch needs. The branches cover several jobs.
 * They scan a class loader's directory and jar roots, update or dispose objects, and inflate a
 * layout. They mark compose state dirty, apply a builder to the shared `AppState.current`, and
 * maintain or check preferences files. Others dispatch positioned callbacks under a trace section,
 * obtain input-method objects for a view, or invoke a wrapped function that yields a list. Kinds 0
 * to 11 are handled explicitly; any other kind reaches the fallback branch.
 */
package app.bridge

import kotlin.jvm.internal.Lambda
import paths.ClassPathUtils
import files.ClassLoaderRoot
import files.JarResource
import files.ResourceOrigin
import storage.FileProvider
import storage.Lifecycle
import ui.ActivityHolder
import model.ModelState
import cleanup.Disposable
import host.AppState
import host.ComposeHost
import layout.LayoutOwner
import layout.LayoutParams
import preferences.PreferencesCache
import positioning.PositionedDispatcher
import input.ViewInfo
import android.content.Context
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.bimql.ludo.MainActivity
import java.io.File
import java.net.URI
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * A `target` whose type does not match its kind's cast makes `invoke` throw `ClassCastException`;
 * `Lambda(0)` declares arity zero.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val info = this.target as ClassLoaderInfo
                val classLoader = info.classLoader
                val root = info.root

                // `getResources("")` yields the loader's root locations; only `file:` URLs are
                // kept and other protocols are skipped.
                val rootUrls = classLoader.getResources("")
                val fileResources = Collections.list(rootUrls)

                val directoryRoots = mutableListOf<Pair<ClassLoaderRoot, ResourceOrigin>>()

                for (resource in fileResources) {
                    val pair = if (resource.protocol == "file") {
                        // Converting through `toURI` decodes escapes, so `%20` in the URL becomes
                        // a space in the path.
                        val path = File(resource.toURI()).toString()
                        val origin = ClassPathUtils.toOrigin(path)
                        root to origin
                    } else {
                        null
                    }
                    if (pair != null) {
                        directoryRoots.add(pair)
                    }
                }

                // Jar roots are found through their manifests, whose URLs look like
                // `jar:file:/a/b.jar!/META-INF/MANIFEST.MF`.
                val metaFileUrls = classLoader.getResources("META-INF/MANIFEST.MF")
                val metaFiles = Collections.list(metaFileUrls)

                val jarRoots = mutableListOf<Pair<JarResource, ResourceOrigin>>()

                for (metaFile in metaFiles) {
                    val value = metaFile.toString()
                    val end = value.indexOf("!", startIndex = 0, ignoreCase = false)
                    val pair = if (value.startsWith("jar:file:", ignoreCase = false) && end != -1) {
                        // For that example, `end` indexes the `!` and `substring(4, end)` drops
                        // `jar:`, leaving `file:/a/b.jar`, which becomes the path `/a/b.jar`.
                        val path = value.substring(4, end).let { File(URI.create(it)) }.toString()
                        val origin = ClassPathUtils.toOrigin(path)
                        val location = ResourceFinder.findJar(origin, root, JarEntryFilter.INSTANCE)
                        val defaultOrigin = ClassLoaderInfo.defaultOrigin
                        location to defaultOrigin
                    } else {
                        null
                    }
                    if (pair != null) {
                        jarRoots.add(pair)
                    }
                }

                // Directory pairs come first in the result, followed by jar pairs.
                return directoryRoots + jarRoots
            }

            1 -> {
                val lifecycle = this.target as Lifecycle
                lifecycle.update()
                return Unit
            }

            2 -> {
                val activity = (this.target as ActivityHolder).activity as MainActivity
                return View.inflate(activity, 2131492991, null) as ViewGroup
            }

            3 -> {
                val composeHost = this.target as ComposeHost
                val nodeState = composeHost.nodeState
                nodeState.state.dirty = true
                val impl = nodeState.tracker
                // The tracker is optional, so only the node state is guaranteed to be flagged.
                if (impl != null) {
                    impl.dirty = true
                }
                return Unit
            }

            4 -> {
                val builder = this.target as Function1<ModelState, Unit>
                val currentState = AppState.current
                // The builder mutates the state before `result` is recomputed, so the new result
                // reflects whatever the builder set in `first`, `second` and `third`.
                builder.invoke(currentState)
                currentState.result = currentState.strategy.compute(
                    currentState.first,
                    currentState.second,
                    currentState.third
                )
                return Unit
            }

            5 -> {
                return Unit
            }

            6 -> {
                val file = this.target as File
                // Removal synchronizes on `PreferencesCache.lock`, so it does not interleave with
                // other code holding that lock.
                synchronized(PreferencesCache.lock) {
                    PreferencesCache.activePaths.remove(file.absolutePath)
                }
                return Unit
            }

            7 -> {
                val disposable = this.target as Disposable
                disposable.dispose()
                return Unit
            }

            8 -> {
                val file = (this.target as FileProvider).invoke() as File
                // A name with no dot yields `""` and fails the check; `settings.preferences_pb`
                // yields `preferences_pb` and passes.
                val substringAfterLast = file.name.substringAfterLast('.', "")

                check(substringAfterLast == "preferences_pb") {
                    "File extension for file: $file does not match required extension for" +
                            " Preferences file: preferences_pb"
                }
                // Relative paths are resolved against the working directory.
                return file.absoluteFile
            }

            9 -> {
                val dispatcher = this.target as PositionedDispatcher
                // `pending` is cleared before dispatching.
                dispatcher.pending = null

                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    // `finally` closes the trace section even when `dispatch` throws, keeping
                    // begin and end paired.
                    Trace.endSection()
                }
                return Unit
            }

            10 -> {
                val viewInfo = this.target as ViewInfo
                return viewInfo.view.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }

            11 -> {
                val viewInfo = this.target as ViewInfo
                // The `false` argument creates the connection as a non-full editor.
                return BaseInputConnection(viewInfo.view, false)
            }

            else -> {
                // Only `SSLPeerUnverifiedException` is turned into an empty list; other exceptions
                // propagate, and a non-`List` result throws `ClassCastException`.
                return try {
                    val property = this.target as () -> Any?
                    val result = property.invoke()
                    result as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }

    /**
     * Creates a kind-5 instance holding `owner`; its `invoke` returns `Unit` and does nothing
     * else.
     */
    constructor(owner: LayoutOwner, layoutParams: LayoutParams) : this(5, owner)

    /**
     * Kind 12 has no explicit branch, so `invoke` runs the fallback, which calls `block` and
     * expects a `List`.
     */
    constructor(block: () -> Any?) : this(12, block as Lambda<*>)
}
