/*
 * Delivers an outcome to a reply callback: a value wrapped as success, or a given Result
 * unchanged.
 */
package app.util

object ReplySender {
    fun <T> sendValue(value: T, reply: (Result<T>) -> Unit) = reply(Result.success(value))

    fun <T> sendSuccess(value: T, reply: (Result<T>) -> Unit) = sendValue(value, reply)

    fun <T> sendResult(result: Result<T>, reply: (Result<T>) -> Unit) = reply(result)
}
