package se.brisavik.lunch.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.brisavik.lunch.R

/**
 * The RowScope receiver lets these fill Row-based content slots, such as a button label.
 */
internal val `lambda-1`: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.reactivate)) }

internal val `lambda-2`: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.generic_strings_cancel)) }

/**
 * Without a receiver, these fit slots taking a plain composable.
 */
internal val `lambda-3`: @Composable () -> Unit = { Text(text = stringResource(R.string.reactivate))}

internal val `lambda-4`: @Composable () -> Unit = { Text(text = stringResource(R.string.screen_unblock_card_dialogue_title))}
