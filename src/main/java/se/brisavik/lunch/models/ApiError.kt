/*
 * Holds nullable title, status and detail strings, compared by value.
 */
package se.brisavik.lunch.models

data class ApiError(val title: String?, val status: String?, val detail:String?)
