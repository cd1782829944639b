/*
 * Turns a channel reply into a Result and passes it to the reply callback through ReplySender: a
 * list of at most one element means success, a longer list carries an error code, message and
 * details, and anything else becomes a connection failure naming the channel.
 */
package app.channel

import app.messaging.MessageHandler
import app.util.ReplySender

class ChannelMessageHandler(
        val reply: (Result<Unit>) -> Unit,
        val channelName: String,
        // Every variant handles the reply the same way.
        val variant: Int) : MessageHandler {
    override fun onMessage(message: Any?) {
        val result =
                if (message is List<*>) {
                    // An empty or one-element list means success, and the early return keeps
                    // sendResult from also running.
                    if (message.size <= 1) {
                        ReplySender.sendSuccess(Unit, reply)
                        return
                    }
                    // The direct casts throw ClassCastException for a non-String code or message
                    // instead of producing a Result.
                    val code: String = message[0] as String
                    val errorMessage: String = message[1] as String
                    val details: String? = message[2] as String?
                    Result.failure<Unit>(ChannelError(code, errorMessage, details))
                } else {
                    // Reached for null and for any message that is not a List.
                    val errorCode = "channel-error"
                    val errorMessage = "Unable to establish connection on channel: '$channelName'."
                    val errorDetails = ""
                    Result.failure<Unit>(ChannelError(errorCode, errorMessage, errorDetails))
                }

        ReplySender.sendResult(result, reply)
    }
}
