/*
 * Three states a loading operation can be in: loading, success, error.
 */
package se.brisavik.lunch.ui.components.common

enum class ProgressState { LOADING, SUCCESS, ERROR }
