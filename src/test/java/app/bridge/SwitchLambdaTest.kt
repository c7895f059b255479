/*
 * Drives SwitchLambda through its case ids with small real or Robolectric objects, and checks the
 * side effects and returned values. Most cases take an id plus one argument; two other
 * constructors take a block or a layout pair instead. Cases 4 and 6 change process-wide objects,
 * AppState.current and PreferencesCache.activePaths, whose contents outlive a single test.
 */
package app.bridge

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.runtime.CompositionHost
import app.runtime.StateObserver
import files.ClassLoaderRoot
import files.JarResource
import files.ResourceOrigin
import host.AppState
import host.ComposeHost
import input.ViewInfo
import layout.LayoutOwner
import layout.LayoutParams
import model.ModelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import positioning.PositionedDispatcher
import preferences.PreferencesCache
import storage.Lifecycle
import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import javax.net.ssl.SSLPeerUnverifiedException

@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    @Test
    fun classpathRootsListDirectoriesThenJars() {
        val dir = Files.createTempDirectory("root").toFile()
        val jar = File.createTempFile("lib", ".jar")
        // Passing a Manifest makes JarOutputStream write META-INF/MANIFEST.MF first, which is why
        // that name is in the expected entries.
        JarOutputStream(jar.outputStream(), Manifest()).use { out ->
            for (name in listOf("a/B.class", "a/data.txt")) {
                out.putNextEntry(JarEntry(name))
                out.closeEntry()
            }
        }
        val root = ClassLoaderRoot()
        // A null parent keeps only these two URLs in the loader, so exactly two roots are
        // expected.
        val loader = URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)
        val roots = SwitchLambda(0, ClassLoaderInfo(loader, root)).invoke() as List<*>
        // A directory root pairs the given root with the directory's own path.
        assertEquals(root to ResourceOrigin(dir.path), roots[0])
        val (jarResource, origin) = roots[1] as Pair<*, *>
        assertEquals(ResourceOrigin(jar.path), (jarResource as JarResource).jar)
        // a/B.class is dropped as JarEntryFilter would drop it; the remaining names keep the jar's
        // order.
        assertEquals(listOf("META-INF/MANIFEST.MF", "a/data.txt"), jarResource.entries)
        // Jar roots carry ClassLoaderInfo.defaultOrigin rather than the jar's path.
        assertEquals(ResourceOrigin("/"), origin)
        assertEquals(2, roots.size)
    }

    @Test
    fun lifecycleAndDispatcherRunTheirListeners() {
        val calls = mutableListOf<String>()
        val lifecycle = Lifecycle().apply { observers.add { calls.add("observer") } }
        assertEquals(Unit, SwitchLambda(1, lifecycle).invoke())
        val dispatcher = PositionedDispatcher().apply {
            pending = Runnable {}
            listeners.add { calls.add("listener") }
        }
        SwitchLambda(9, dispatcher).invoke()
        // Case 9 both clears pending and runs the listeners, while PositionedDispatcher.dispatch
        // alone leaves pending as it is.
        assertNull(dispatcher.pending)
        // The order shows that both calls ran synchronously, lifecycle first.
        assertEquals(listOf("observer", "listener"), calls)
    }

    @Test
    fun composeHostMarksStateAndTrackerDirty() {
        val tracked = ComposeHost(ComposeHost.NodeState(ComposeHost.Flag(), ComposeHost.Flag()))
        SwitchLambda(3, tracked).invoke()
        assertTrue(tracked.nodeState.state.dirty && tracked.nodeState.tracker!!.dirty)
        // A null tracker must not make case 3 throw; only the state flag is checked.
        val untracked = ComposeHost(ComposeHost.NodeState(ComposeHost.Flag(), null))
        SwitchLambda(3, untracked).invoke()
        assertTrue(untracked.nodeState.state.dirty)
    }

    @Test
    fun builderUpdatesAppStateBeforeComputing() {
        val builder: (ModelState) -> Unit = {
            it.first = 2
            it.second = 3
            it.third = 4
            it.strategy = ModelState.Strategy { a, b, c -> (a as Int) * (b as Int) + (c as Int) }
        }
        // Expected effect: the builder fills AppState.current, then result = strategy(2, 3, 4) = 2
        // * 3 + 4 = 10.
        SwitchLambda(4, builder).invoke()
        assertEquals(10, AppState.current.result)
    }

    @Test
    fun layoutConstructorDoesNothing() {
        assertEquals(Unit, SwitchLambda(LayoutOwner(), LayoutParams()).invoke())
    }

    @Test
    fun preferencesFilesAreReleasedAndChecked() {
        val file = File("user.preferences_pb")
        // activePaths holds absolute paths, so case 6 must remove the file's absolute path for the
        // set to become empty.
        PreferencesCache.activePaths.add(file.absolutePath)
        SwitchLambda(6, file).invoke()
        assertTrue(PreferencesCache.activePaths.isEmpty())
        // Case 8 returns the absolute form of the file the block gives.
        assertEquals(file.absoluteFile, SwitchLambda(8, { file }).invoke())
        // A user.json file, unlike user.preferences_pb, is expected to fail with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { SwitchLambda(8, { File("user.json") }).invoke() }
    }

    @Test
    fun disposableIsDisposed() {
        val host = CompositionHost()
        val observer = StateObserver(host)
        // A fresh observer has no anchor, yet disposing it through case 7 still flags the host.
        SwitchLambda(7, observer).invoke()
        assertNull(observer.owner)
        assertTrue(host.invalidationPending)
    }

    @Test
    fun viewGetsInputMethodAndConnection() {
        // A real View on Robolectric's application; cases 10 and 11 return its input method
        // manager and a base input connection.
        val view = View(RuntimeEnvironment.getApplication())
        assertTrue(SwitchLambda(10, ViewInfo(view)).invoke() is InputMethodManager)
        assertTrue(SwitchLambda(11, ViewInfo(view)).invoke() is BaseInputConnection)
    }

    @Test
    fun blockGivesItsListOrEmptyOnPeerFailure() {
        assertEquals(listOf(1, 2), SwitchLambda { listOf(1, 2) }.invoke())
        // A peer verification failure inside the block is expected to become an empty list rather
        // than propagate.
        assertEquals(emptyList<Any?>(), SwitchLambda { throw SSLPeerUnverifiedException("peer") }.invoke())
    }
}
