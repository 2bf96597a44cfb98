/*
 * Outcome of an operation: success with data, error with a message and an optional cause, or
 * loading.
 */
package com.velberia.core.utils

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String, val cause: Throwable? = null) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
