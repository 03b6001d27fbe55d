package com.callelix.aot.api.response

/**
 * The outcome of one API call: a body, a successful call without a body, or an error.
 * A missing body counts as an error, as nothing usable arrived.
 */
sealed class ApiResponse<T>

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

/**
 * Open so that ApiEmptyResponse is one, and an error check also catches empty bodies.
 */
open class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()

class ApiEmptyResponse<T> : ApiErrorResponse<T>("empty response")
