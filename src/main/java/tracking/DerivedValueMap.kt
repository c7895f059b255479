package tracking

import androidx.compose.runtime.DerivedState

/** The last value seen of each derived state. */
class DerivedValueMap : HashMap<DerivedState<*>, Any?>()
