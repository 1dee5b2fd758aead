package br.com.zalranix.libs.core

import com.facebook.react.bridge.ReadableMap

/* Function reference for emitting history reminders event */
internal class EmitOnHistoryRemindersReference(
        private val receiver: NativeCoreModule
) : Function1<ReadableMap?, Unit> {
    /**
     * Forwards the map to the module; the receiver is fixed at construction time.
     */
    override fun invoke(value: ReadableMap?) {
        receiver.emitOnHistoryReminders(value)
    }
}
