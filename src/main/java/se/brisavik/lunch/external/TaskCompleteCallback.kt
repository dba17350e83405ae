/*
 * Receives a finished task's result, which may be null.
 */
package se.brisavik.lunch.external

interface TaskCompleteCallback<T> {
    fun onTaskCompleted(result: T?)
}
