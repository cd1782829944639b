package app.result

// The value of a success that carries nothing.
data object EmptyResult
