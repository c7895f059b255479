/*
 * Calls ProviderFactory(id).invoke() for each case id and checks the returned value or the error
 * thrown. The cases fall into groups: fixed failures and messages, shared singletons, fresh
 * instances, unmodifiable service lists, handlers on given loopers, package-list lookups, a layout
 * config and a disk cache sized from the file system. Robolectric supplies the loopers, the
 * captured logs and the file-system stats.
 */
package app.runtime

import android.os.Handler
import android.os.Looper
import android.util.Log
import collections.EmptyContainer
import com.facebook.react.bridge.ModuleSpec
import com.facebook.yoga.YogaNative
import components.DefaultComponent
import decode.DecoderServiceTarget
import defaults.DefaultValue
import descriptors.DescriptorSource
import descriptors.Descriptors
import diskcache.DiskCacheStore
import fetch.ClientFetcherFactory
import fetch.FetcherServiceTarget
import files.ClassLoaderRoot
import generated.ModulesPackageList
import gestures.GestureSpecProvider
import handlers.DefaultHandler
import holders.KeyHolder
import holders.ValueHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import selectors.IndexedSelector
import services.DefaultService
import specs.SpecProvider
import yoga.NativeYogaConfig
import java.lang.reflect.Field
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class ProviderFactoryTest {
    /**
     * Each call builds a new factory, so identity checks compare separate invocations.
     */
    private fun provide(id: Int) = ProviderFactory(id).invoke()

    @Test
    fun failingAndMessageProviders() {
        assertEquals("Unexpected call to default provider",
            assertThrows(IllegalStateException::class.java) { provide(0) }.message)
        assertEquals("CompositionLocal LocalSavedStateRegistryOwner not present",
            assertThrows(IllegalStateException::class.java) { provide(10) }.message)
        // Cases 22 to 24 return these messages as values rather than throwing.
        assertEquals("[RNScreens] Context was null-ed before dummy layout was initialized", provide(22))
        assertEquals("[RNScreens] ReactContext missing in onHostResume! This should not happen.", provide(23))
        assertEquals("[RNScreens] Attempt to require missing react context", provide(24))
    }

    @Test
    fun sharedInstancesAndNullLocals() {
        assertSame(DefaultValue.INSTANCE, provide(1))
        for (id in listOf(19, 20)) assertSame(EmptyContainer.INSTANCE, provide(id))
        assertSame(EmptyContainer.INSTANCE, ProviderFactory(KeyHolder(), ValueHolder()).invoke())
        assertSame(Descriptors.EMPTY_ARRAY, provide(25))
        assertSame(Descriptors.EMPTY_ARRAY, ProviderFactory(DescriptorSource()).invoke())
        for (id in listOf(4, 7, 8)) assertNull(provide(id))
    }

    @Test
    fun newInstancesAndSpecs() {
        // Two invocations must give different HttpClient objects, so case 2 builds a client each
        // time.
        assertTrue((provide(2) as ClientFetcherFactory).client !== (provide(2) as ClientFetcherFactory).client)
        assertTrue(provide(3) is DefaultComponent && provide(12) is DefaultService && provide(18) is DefaultHandler)
        assertEquals(12, (provide(21) as IndexedSelector).index)
        // Only the splitting is checked: a hyphen, a slash and a space each separate words.
        assertEquals(listOf("a", "b", "c", "d"), (provide(13) as Pattern).split("a-b/c d").toList())
        val gestures = provide(14) as Map<*, *>
        assertEquals(5, ((gestures["RNGestureHandlerButton"] as ModuleSpec).provider as GestureSpecProvider).id)
        val overlay = (provide(27) as Map<*, *>)["DebuggingOverlay"] as ModuleSpec
        assertEquals(13, (overlay.provider as SpecProvider).id)
        val field = provide(16) as Field
        // The field must already be accessible, so it can be read without another setAccessible
        // call.
        assertTrue(field.name == "a" && field.isAccessible)
    }

    @Test
    fun serviceListsHoldOneUnmodifiableTarget() {
        val fetchers = provide(5) as MutableList<Any?>
        assertTrue(fetchers.single() is FetcherServiceTarget)
        // Adding must throw, as a Collections.unmodifiableList wrapper does.
        assertThrows(UnsupportedOperationException::class.java) { fetchers.add(null) }
        assertTrue((provide(6) as List<*>).single() is DecoderServiceTarget)
    }

    @Test
    fun handlersRunOnWorkerAndMainLoopers() {
        val worker = (provide(9) as Handler).looper.thread
        // The worker thread must already be started and must carry this exact name; case 15 uses
        // the main looper instead.
        assertTrue(worker.name == "FrescoAnimationWorker" && worker.isAlive)
        assertSame(Looper.getMainLooper(), (provide(15) as Handler).looper)
    }

    @Test
    fun expoLookupsSucceedWithoutErrors() {
        assertTrue(provide(11) is ModulesPackageList)
        assertEquals(emptyList<Any>(), provide(28))
        // ShadowLog captures android.util.Log calls; the test fails if either lookup logged at
        // ERROR level.
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR })
    }

    @Test
    fun yogaConfigIsAllocatedAndConfigured() {
        val config = provide(17) as NativeYogaConfig
        // A nonzero handle shows a config was allocated through YogaNative.
        assertTrue(config.nativePointer != 0L)
        // The setters record these settings in YogaNative.configs under the returned handle.
        assertEquals(mapOf("pointScaleFactor" to 0.0f, "errata" to Int.MAX_VALUE), YogaNative.configs[config.nativePointer])
    }

    @Test
    fun diskCacheIsTwoPercentOfTheFileSystemWithinBounds() {
        // The cache directory sits under java.io.tmpdir; stats are registered for that exact
        // absolute path.
        val path = ClassLoaderRoot.temporaryDirectory.resolve("coil3_disk_cache").toFile().absolutePath
        val mib = 1024L * 1024L
        // The expectations match 2% of the total size, kept between 10 MiB and 250 MiB: 256 MiB
        // gives 5.12 MiB, raised to 10 MiB; 1 GiB gives 1073741824 / 50 = 21474836 bytes; 64 GiB
        // gives about 1.3 GiB, capped at 250 MiB.
        for ((totalMib, expected) in listOf(256L to 10 * mib, 1024L to 1024 * mib / 50, 65536L to 250 * mib)) {
            // The block count is total bytes over Robolectric's block size; free and available
            // blocks are 0, so only the total can give these sizes.
            ShadowStatFs.registerStats(path, (totalMib * mib / ShadowStatFs.BLOCK_SIZE).toInt(), 0, 0)
            val cache = provide(26) as DiskCacheStore
            assertEquals(expected, cache.maxSizeBytes)
            assertEquals(path, cache.directory.toFile().absolutePath)
        }
    }
}
