/*
 * Checks that ChannelHandler, for kinds 0 to 2, and ChannelMessageHandler each turn one channel
 * reply into exactly one Result: success for an empty list, a ChannelError built from a code,
 * message and details list, and a connection error naming the channel for null.
 */
package app.channel

import app.messaging.MessageHandler
import app.result.EmptyResult
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ChannelHandlersTest {
    private val received = mutableListOf<Result<Any>>()
    private val record = { result: Result<Any> -> received += result; Unit }

    // Hands the message to the handler and returns the one result it sent.
    private fun replyTo(handler: MessageHandler, message: Any?): Result<Any> {
        // Clearing first keeps results from earlier calls on the shared list out of the count of
        // one.
        received.clear()
        handler.onMessage(message)
        assertEquals(1, received.size)
        return received[0]
    }

    private fun assertError(result: Result<Any>, code: String, message: String, details: String?) {
        val error = result.exceptionOrNull() as ChannelError
        assertEquals(listOf(code, message, details), listOf(error.code, error.message, error.details))
    }

    private fun assertOutcomes(handler: MessageHandler, success: Any) {
        assertEquals(success, replyTo(handler, emptyList<Any>()).getOrThrow())
        assertError(replyTo(handler, listOf("bad", "Bad input.", "more")), "bad", "Bad input.", "more")
        assertError(
            replyTo(handler, null),
            "channel-error", "Unable to establish connection on channel: 'news'.", "",
        )
    }

    @Test
    fun channelHandlerRepliesForEveryKind() {
        for (kind in 0..2) assertOutcomes(ChannelHandler(record, "news", kind), EmptyResult)
    }

    @Test
    fun channelMessageHandlerReplies() {
        // Unlike ChannelHandler, a success here is expected to carry Unit rather than EmptyResult.
        assertOutcomes(ChannelMessageHandler(record, "news", 0), Unit)
    }

    @Test
    fun entryRules() {
        val handlers = (0..2).map { ChannelHandler(record, "news", it) } +
            ChannelMessageHandler(record, "news", 0)
        for (handler in handlers) {
            // A one-item list is expected to be a success, not an error.
            assertTrue(replyTo(handler, listOf("only")).isSuccess)
            assertError(replyTo(handler, listOf("bad", "Bad input.", null)), "bad", "Bad input.", null)
            // Emptied here so that the check below sees only what the failing calls sent: a failed
            // cast must leave no reply.
            received.clear()
            assertThrows<ClassCastException> { handler.onMessage(listOf(1, "Bad input.", null)) }
            assertThrows<ClassCastException> { handler.onMessage(listOf("bad", "Bad input.", 3)) }
            assertTrue(received.isEmpty())
        }
    }
}
