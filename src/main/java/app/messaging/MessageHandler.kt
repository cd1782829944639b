package app.messaging

// What a channel hands the reply to a call it sent.
interface MessageHandler {
    fun onMessage(message: Any?)
}
