package app.channel

// The error of a failed reply; a Throwable so that it can travel inside a Result.
class ChannelError(
    val code: String,
    override val message: String,
    val details: String?,
) : Throwable(message)
