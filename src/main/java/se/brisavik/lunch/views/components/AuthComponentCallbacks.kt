/*
 * Groups five handler lambdas; only onClose has a no-op default, so callers may omit it.
 */
package se.brisavik.lunch.views.components

data class AuthComponentCallbacks(
    val onRetry: () -> Unit,
    val onCancel: (Boolean) -> Unit,
    val onSuccess: (Any?) -> Unit,
    val onError: (String?, Int?) -> Unit,
    val onClose: () -> Unit = {}
)
