package app.net.adapter

import app.coroutines.bridge.support.CoroutineSupport
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import okhttp3.Call
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.`KotlinExtensions$await$$inlined$suspendCancellableCoroutine$lambda$1`
import retrofit2.`KotlinExtensions$await$2$2`
import retrofit2.`KotlinExtensions$awaitResponse$$inlined$suspendCancellableCoroutine$lambda$1`
import retrofit2.`KotlinExtensions$awaitResponse$2$2`
import retrofit2.OkHttpCall

/**
 * Base for service methods that wrap each invocation's arguments in an OkHttpCall and let a
 * subclass adapt it.
 */
abstract class CallAdapterMethod<ResponseT, ReturnT>(
    val requestFactory: RequestFactory,
    val callFactory: Call.Factory,
    val responseConverter: Converter<ResponseBody, ResponseT>
) : ServiceMethod<ReturnT>() {
    abstract fun adaptCall(call: retrofit2.Call<ResponseT>, array: Array<Any>?): ReturnT?

    final override fun invoke(array: Array<Any>?): ReturnT? {
        // A new call is built on every invocation, since a Retrofit call can run only once.
        return this.adaptCall(
            OkHttpCall(
                requestFactory,
                array,
                callFactory,
                responseConverter
            ), array
        );
    }

    /**
     * For non-suspend methods the adapter's result is returned as is; the arguments are not
     * consulted.
     */
    class CallAdapted<ResponseT, ReturnT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, ReturnT>
    ) : CallAdapterMethod<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {
        override fun adaptCall(call: retrofit2.Call<ResponseT>, array: Array<Any>?): ReturnT? {
            return this.callAdapter.adapt(call)
        }
    }

    class SuspendBody<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, retrofit2.Call<ResponseT>>,
        isNullable: Boolean
    ) : CallAdapterMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {
        override fun adaptCall(call: retrofit2.Call<ResponseT>, array: Array<Any>?): Any? {
            val call2 = this.callAdapter.adapt(call)
            // The last argument of a suspend method is its continuation.
            @Suppress("UNCHECKED_CAST")
            val continuation = array!![array.size - 1] as Continuation<Any?>

            // array must be non-null and non-empty, or reading the continuation above throws
            // before this block.
            try {
                val cancellableContinuationImpl =
                    CancellableContinuationImpl(CoroutineSupport.intercepted(continuation), 1)
                // Registered before enqueue, so cancelling the coroutine while the request runs
                // reaches call2.
                cancellableContinuationImpl.invokeOnCancellation(
                    `KotlinExtensions$await$$inlined$suspendCancellableCoroutine$lambda$1`(call2)
                )
                call2.enqueue(`KotlinExtensions$await$2$2`(cancellableContinuationImpl))
                // Returns the suspended marker while the request is pending, or the value if it
                // already resumed.
                return cancellableContinuationImpl.getResult()
            } catch (exception: Exception) {
                return CoroutineSupport.suspendAndThrow(exception, continuation)
            }
        }
    }

    /**
     * Same flow as SuspendBody, but with the awaitResponse handlers.
     */
    class SuspendResponse<ResponseT>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val callAdapter: CallAdapter<ResponseT, retrofit2.Call<ResponseT>>
    ) : CallAdapterMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {
        override fun adaptCall(call: retrofit2.Call<ResponseT>, array: Array<Any>?): Any? {
            val call2 = this.callAdapter.adapt(call)
            // The last argument of a suspend method is its continuation.
            @Suppress("UNCHECKED_CAST")
            val continuation = array!![array.size - 1] as Continuation<Any?>

            try {
                val cancellableContinuationImpl =
                    CancellableContinuationImpl(CoroutineSupport.intercepted(continuation), 1)
                cancellableContinuationImpl.invokeOnCancellation(
                    `KotlinExtensions$awaitResponse$$inlined$suspendCancellableCoroutine$lambda$1`(
                        call2
                    )
                )
                call2.enqueue(`KotlinExtensions$awaitResponse$2$2`(cancellableContinuationImpl))
                return cancellableContinuationImpl.getResult()
            } catch (exception: Exception) {
                return CoroutineSupport.suspendAndThrow(exception, continuation)
            }
        }
    }
}
