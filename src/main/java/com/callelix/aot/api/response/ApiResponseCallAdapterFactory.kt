/*
 * get() claims only Call<ApiResponse<X>> return types and tells Retrofit to parse the body as X.
 * It then wraps each raw call in ApiResponseCall. Both enqueue and execute send the raw response
 * through toApiResponse, and every other Call method passes straight to the wrapped call.
 */
package com.callelix.aot.api.response

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets suspend API functions return ApiResponse: every outcome of the call, HTTP errors and
 * network failures included, arrives as one of its three kinds instead of an exception.
 */
class ApiResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returns null for any other return type, or for a raw Call without type arguments, so
        // Retrofit tries its next factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        // For example, Call<ApiResponse<DataWrapper<AdRule>>> passes both checks, and bodyType
        // becomes DataWrapper<AdRule>.
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        val bodyType = getParameterUpperBound(0, responseType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            // Retrofit picks its converter for this type, so the JSON is parsed as the inner type
            // and never as ApiResponse.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }

    private class ApiResponseCall<T : Any>(private val delegate: Call<T>) : Call<ApiResponse<T>> {
        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Always reported as an HTTP success, so the suspend caller receives the
                    // ApiResponse instead of an HttpException.
                    callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Network and conversion failures become an error response, and a throwable
                    // without a message gives "unknown error".
                    callback.onResponse(this@ApiResponseCall, Response.success(ApiErrorResponse(t.message ?: "unknown error")))
                }
            })
        }

        private fun toApiResponse(response: Response<T>): ApiResponse<T> {
            val body = response.body()
            return when {
                // Order matters here. A non-2xx response is checked first so its error body wins;
                // a blank or missing error body falls back to the status message. A 2xx response
                // without a body, such as 204, becomes ApiEmptyResponse.
                !response.isSuccessful -> ApiErrorResponse(response.errorBody()?.string()?.ifBlank { null } ?: response.message())
                body == null -> ApiEmptyResponse()
                else -> ApiSuccessResponse(body)
            }
        }

        override fun execute(): Response<ApiResponse<T>> = Response.success(toApiResponse(delegate.execute()))
        /**
         * The clone wraps a clone of the wrapped call, so it can run again with the same mapping.
         */
        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
