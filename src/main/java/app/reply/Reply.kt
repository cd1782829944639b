package app.reply

import app.result.EmptyResult

// Receives the outcome of a call: a success holding EmptyResult, or a failure.
typealias Reply = (Result<EmptyResult>) -> Unit
