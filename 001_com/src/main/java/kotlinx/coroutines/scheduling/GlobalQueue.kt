package kotlinx.coroutines.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue

/**
 * Simple wrapper around [LockFreeTaskQueue].
 * Provides functions with more strict contract.
 */
internal open class GlobalQueue : LockFreeTaskQueue<Task>(singleConsumer = false) {
    // Removes the head task only when its mode matches
    fun removeFirstWithModeOrNull(mode: TaskMode): Task? {
            // Returns null when empty or the head's mode differs; tasks behind it are not checked.
            return removeFirstOrNullIf { it.mode == mode }
    }

}
