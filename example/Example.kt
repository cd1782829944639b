package example

import app.channel.ChannelError
import app.channel.ChannelHandler
import app.channel.ChannelMessageHandler

// Plays the channel's part: hands each handler a success reply, an error reply and no reply at all.
fun main() {
    val replies = listOf(emptyList<Any?>(), listOf("bad-input", "Input rejected.", null), null)
    val show = { result: Result<Any> ->
        result.fold(
            { println("  success: $it") },
            { val e = it as ChannelError; println("  error: ${e.code} | ${e.message} | ${e.details}") },
        )
    }
    for (kind in 0..2) {
        println("ChannelHandler, kind $kind:")
        val handler = ChannelHandler(show, "demo", kind)
        replies.forEach(handler::onMessage)
    }
    println("ChannelMessageHandler:")
    val handler = ChannelMessageHandler(show, "demo", 0)
    replies.forEach(handler::onMessage)
}
