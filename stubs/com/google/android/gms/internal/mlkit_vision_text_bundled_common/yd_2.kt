// Stand-in for an outside class that no registry here serves; it holds only the member the
// handlers call.
package com.google.android.gms.internal.mlkit_vision_text_bundled_common

object yd_2 {
    // Wraps an error in the failed result that ReplySender hands on.
    fun C(error: Throwable): Result<Nothing> = Result.failure(error)
}
