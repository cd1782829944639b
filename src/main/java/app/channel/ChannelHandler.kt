/*
 * Turns a reply message that arrives on a named channel into a success or an error and delivers it
 * to the stored Reply through ReplySender. onMessage picks a path by kind: 0 and 1 go to private
 * helpers, and any other value runs the same check inline, so all three paths treat a message the
 * same way. A success is sent with sendValue and returns at once. Each failure is wrapped in
 * Result.failure with a ChannelError and sent with sendResult.
 */
package app.channel

import app.messaging.MessageHandler
import app.reply.Reply
import app.result.EmptyResult
import app.util.ReplySender

/**
 * kind selects the handling path in onMessage, while channelName is used only in the connection
 * error text.
 */
class ChannelHandler(
    val reply: Reply, val channelName: String,
    val kind: Int,
) : MessageHandler {
    // A reply list with more than one entry carries an error (code, message, details);
    // a shorter list means success, anything else means the channel could not be reached.
    override fun onMessage(message: Any?) {
        when (kind) {
            0 -> replyOnChannel(message, reply, channelName)
            1 -> replyOnBroadcast(message, reply, channelName)
            else -> {
                // A message that is not a list, including null, becomes the channel-error failure
                // that names channelName.
                val replyResult = if (message is List<*>) {
                    if (message.size > 1) {
                        // The first three entries are cast to code, message and details, and only
                        // details may be null.
                        Result.failure<EmptyResult>(
                            ChannelError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?,
                            )
                        )
                    } else {
                        ReplySender.sendValue(EmptyResult, reply)
                        // Returning here skips sendResult below, so a success reply is delivered
                        // only once.
                        return
                    }
                } else Result.failure<EmptyResult>(
                    ChannelError(
                        code = "channel-error",
                        message = "Unable to establish connection on channel: '${channelName}'.",
                        details = "",
                    )
                )
                ReplySender.sendResult(replyResult, reply)
            }
        }
    }

    /**
     * Used when kind is 0 and applies the same list-size rule as the inline branch.
     */
    private fun replyOnChannel(message: Any?, callback: Reply, channelName: String) {
        val replyResult = if (message is List<*>) {
            if (message.size > 1) {
                Result.failure<EmptyResult>(
                    ChannelError(
                        message[0] as String,
                        message[1] as String,
                        message[2] as String?,
                    )
                )
            } else {
                ReplySender.sendValue(EmptyResult, callback)
                return
            }
        } else Result.failure<EmptyResult>(
            ChannelError(
                code = "channel-error",
                message = "Unable to establish connection on channel: '${channelName}'.",
                details = "",
            )
        )
        ReplySender.sendResult(replyResult, callback)
    }

    /**
     * Used when kind is 1 and has the same behaviour as replyOnChannel.
     */
    private fun replyOnBroadcast(message: Any?, callback: Reply, channelName: String) {
        val replyResult = if (message is List<*>) {
            if (message.size > 1) {
                Result.failure<EmptyResult>(
                    ChannelError(
                        message[0] as String,
                        message[1] as String,
                        message[2] as String?,
                    )
                )
            } else {
                ReplySender.sendValue(EmptyResult, callback)
                return
            }
        } else Result.failure<EmptyResult>(
            ChannelError(
                code = "channel-error",
                message = "Unable to establish connection on channel: '${channelName}'.",
                details = "",
            )
        )
        // Only failures reach this point, since the success branch has already returned.
        ReplySender.sendResult(replyResult, callback)
    }
}
