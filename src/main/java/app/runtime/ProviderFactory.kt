/*
 * Maps an integer id to one value: each invoke switches on providerId and builds a new object,
 * returns a shared instance, loads something through reflection, or throws. providerId is a val
 * set at construction, so repeated invokes on one instance always take the same branch. Branches
 * that call a constructor build a new object on each call, while INSTANCE fields are returned as
 * they are. Ids outside 0 to 27 fall through to the reflective package-list lookup at the end.
 */
package app.runtime

import android.os.Handler
import android.os.HandlerThread
import android.os.StatFs
import android.util.Log
import collections.EmptyContainer
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.L_2
import com.facebook.yoga.YogaNative
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import components.DefaultComponent
import decode.DecoderServiceTarget
import defaults.DefaultValue
import descriptors.DescriptorSource
import descriptors.Descriptors
import diskcache.DiskCacheStore
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.ModulesProvider
import fetch.ClientFetcherFactory
import fetch.FetcherServiceTarget
import files.ClassLoaderRoot
import files.ResourceOrigin
import generated.ModulesPackageList
import gestures.GestureSpecProvider
import handlers.DefaultHandler
import holders.KeyHolder
import holders.ValueHolder
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import locals.LocalHolder
import ordering.OrderingComparator
import schema.Descriptor
import selectors.IndexedSelector
import services.DefaultService
import sharedlocals.FirstLocal
import sharedlocals.SecondLocal
import specs.SpecProvider
import util.ListUtils
import yoga.NativeYogaConfig
import java.lang.reflect.AccessibleObject
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.regex.Pattern

class ProviderFactory(val providerId: Int) : Function0<Any?> {
    /**
     * The secondary constructors only choose a branch id, 19 and 25 respectively, and keep none of
     * their arguments.
     */
    constructor(keyHolder: KeyHolder, valueHolder: ValueHolder) : this(19)
    constructor(source: DescriptorSource) : this(25)
    override fun invoke(): Any? {
        // The value of the chosen branch is the result of invoke; branches 0 and 10 never return a
        // value because they throw.
        return when (providerId) {
            0 -> {
                RuntimeErrors.fail("Unexpected call to default provider")
            }

            1 -> DefaultValue.INSTANCE
            2 -> ClientFetcherFactory(HttpClient())

            3 -> DefaultComponent()
            4 -> {
                // Reading the holder initialises its class before the null default is returned
                LocalHolder.local
                null
            }

            5 -> {
                // Any failure while building the one-element service list is rethrown as
                // ServiceConfigurationError, so callers see a single error type; the list is then
                // passed to ListUtils.toImmutableList.
                val iterator = try {
                    Arrays.asList(FetcherServiceTarget()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                ListUtils.toImmutableList(iterator.asSequence().toList())
            }

            6 -> {
                // Same pattern as branch 5, with DecoderServiceTarget as the only element.
                val iterator = try {
                    Arrays.asList(DecoderServiceTarget()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                ListUtils.toImmutableList(iterator.asSequence().toList())
            }

            7 -> {
                // Same as branch 4, applied to FirstLocal; branch 8 does the same for SecondLocal.
                FirstLocal.local
                null
            }

            8 -> {
                SecondLocal.local
                null
            }

            9 -> {
                val thread = HandlerThread("FrescoAnimationWorker")
                // start must come before getLooper, because HandlerThread.getLooper returns null
                // for a thread that was never started; once started, it waits until the looper is
                // ready.
                thread.start()
                val looper = thread.getLooper()
                Handler(looper)
            }

            10 -> {
                error("CompositionLocal LocalSavedStateRegistryOwner not present")
            }

            11 -> {
                var provider: ModulesProvider? = null
                // Any exception while constructing ModulesPackageList or casting it, including a
                // ClassCastException, is logged, and the branch then returns null instead of
                // throwing.
                try {
                    val newInstance = ModulesPackageList::class.java
                        .getConstructor().newInstance()
                    provider = newInstance as ModulesProvider
                } catch (expoModulesNotFoundException: Exception) {
                    Log.e(
                        "ExpoModulesHelper",
                        "Couldn't get expo modules list.",
                        expoModulesNotFoundException
                    )
                }
                provider
            }

            12 -> DefaultService()
            // Matches a single hyphen, slash or space; for example, splitting "a-b/c d" yields
            // four parts.
            13 -> Pattern.compile("[-/ ]")
            14 -> {
                val pairArr =
                    arrayOf<Pair<String, ModuleSpec>>(
                        Pair(
                            "RNGestureHandlerRootView",
                            ModuleSpec.viewManagerSpec(GestureSpecProvider(4))
                        ), Pair(
                            "RNGestureHandlerButton",
                            ModuleSpec.viewManagerSpec(
                                GestureSpecProvider(5)
                            )
                        )
                    )
                // mapOf with several pairs keeps insertion order, so iteration gives the root view
                // entry before the button entry.
                mapOf(*pairArr)
            }

            15 -> UiThreadUtil.a()

            16 -> {
                val declaredField: AccessibleObject =
                    L_2::class.java.getDeclaredField("a")
                declaredField.setAccessible(true)
                declaredField
            }

            17 -> {
                val nativePointer = YogaNative.jni_YGConfigNewJNI()
                val config = NativeYogaConfig()
                // The handle is checked for 0 before it is stored, so a failed allocation throws
                // and no config holding a 0 pointer is returned.
                if (nativePointer == 0L) {
                    throw IllegalStateException("Failed to allocate native memory")
                }
                config.nativePointer = nativePointer
                // Both native setters read config.nativePointer, so they must run after the
                // assignment above.
                YogaNative.jni_YGConfigSetPointScaleFactorJNI(config.nativePointer, 0.0f)
                YogaNative.jni_YGConfigSetErrataJNI(config.nativePointer, Int.MAX_VALUE)
                config
            }

            18 -> DefaultHandler()
            19 -> EmptyContainer.INSTANCE
            20 -> EmptyContainer.INSTANCE
            21 -> IndexedSelector(12)
            22 -> {
                // The value read from the field is discarded; as in branches 23 and 24, the result
                // is only the message string.
                ScreenDummyLayoutHelper.E
                "[RNScreens] Context was null-ed before dummy layout was initialized"
            }

            23 -> {
                ScreenDummyLayoutHelper.E
                "[RNScreens] ReactContext missing in onHostResume! This should not happen."
            }

            24 -> {
                ScreenDummyLayoutHelper.E
                "[RNScreens] Attempt to require missing react context"
            }

            25 -> {
                // Only a non-empty list is turned into an array; otherwise the shared empty array is used
                val descriptors = ArrayList<Descriptor>(0)
                // The list is created empty just above, so this branch returns
                // Descriptors.EMPTY_ARRAY.
                val nonEmpty = if (!descriptors.isEmpty()) descriptors else null
                nonEmpty?.toTypedArray() ?: Descriptors.EMPTY_ARRAY
            }

            26 -> {
                val fileSystem = ClassLoaderRoot.system

                // Provide a coroutine dispatcher
                val dispatcher = Dispatchers.IO
                // 10 MB fallback
                val DEFAULT_CACHE_SIZE_BYTES = 10L * 1024L * 1024L
                val directory: ResourceOrigin = ClassLoaderRoot.temporaryDirectory.resolve("coil3_disk_cache")
                // The size is 2% of the volume's total bytes, clamped to 10 to 250 MiB. A 4 GiB
                // volume gives about 82 MiB, 64 GiB gives 1.28 GiB, which is lowered to 250 MiB,
                // and 256 MiB gives about 5 MiB, which is raised to 10 MiB.
                val maxSizeBytes = try {
                    val path = directory.toFile().apply {
                        // mkdir makes sure StatFs gets an existing path; its false result for an
                        // existing directory is ignored, and any exception here or from StatFs
                        // falls back to 10 MiB.
                        mkdir()
                    }.absolutePath
                    val stat = StatFs(path)
                    // Block count times block size is the volume's total capacity, not its free
                    // space.
                    val totalBytes = stat.blockCountLong * stat.blockSizeLong
                    val calculated = (0.02 * totalBytes).toLong()
                    calculated.coerceIn(DEFAULT_CACHE_SIZE_BYTES, 250L * 1024L * 1024L)
                } catch (e: Exception) {
                    DEFAULT_CACHE_SIZE_BYTES
                }

                DiskCacheStore(
                    maxSizeBytes = maxSizeBytes,
                    fileSystem = fileSystem,
                    directory = directory,
                    coroutineContext = dispatcher
                )
            }
            27 -> {
                val viewManagerSpec =
                    ModuleSpec.viewManagerSpec(SpecProvider(13))
                mapOf(Pair("DebuggingOverlay", viewManagerSpec))
            }

            else -> try {
                // getPackageList is invoked with a null receiver, as a static method, and the list
                // is sorted with OrderingComparator(9); any exception on the way is logged and an
                // empty list is returned.
                val packageList = ModulesPackageList::class.java
                    .getMethod("getPackageList")
                    .invoke(null)

                @Suppress("UNCHECKED_CAST")
                (packageList as List<Package>).sortedWith(OrderingComparator(9))
            } catch (e: Exception) {
                Log.e("ExpoModulesPackage", "Couldn't get expo package list.", e)
                emptyList<Package>()
            }

        }

    }

}
