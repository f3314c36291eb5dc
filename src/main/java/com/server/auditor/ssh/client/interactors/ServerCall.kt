package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.synchronization.api.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Runs a blocking call to the server in the app's background scope and reports its outcome on the
 * caller's thread. A caller's time limit (withTimeoutOrNull) ends the wait at once and is reported
 * as a timeout.
 */
internal suspend fun <T> callServer(
    call: () -> T,
    onFailed: (ApiClient.HttpException) -> Unit,
    onTimeout: () -> Unit,
    onNetworkError: () -> Unit,
    onUnknownError: () -> Unit,
    onResult: (T) -> Unit
) {
    val result = try {
        App.getScope().async { call() }.await()
    } catch (e: TimeoutCancellationException) {
        onTimeout()
        throw e
    } catch (e: CancellationException) {
        throw e
    } catch (e: ApiClient.HttpException) {
        return onFailed(e)
    } catch (e: SocketTimeoutException) {
        return onTimeout()
    } catch (e: IOException) {
        return onNetworkError()
    } catch (e: RuntimeException) {
        return onUnknownError()
    }
    onResult(result)
}
