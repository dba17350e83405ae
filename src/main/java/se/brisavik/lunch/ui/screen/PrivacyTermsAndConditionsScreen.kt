/*
 * Renders a terms-acceptance screen with a header image, a greeting that includes the user's name,
 * a terms link that opens in a Custom Tab, an optional link to an employer policy and an Accept
 * button. The stateful wrapper collects the view model's state and passes it to a stateless
 * content function. That function turns clicks into TermsAndConditionsEvent values sent back
 * through onEvent. Two state flags drive side effects: navigateNext stamps the cached active
 * account with an acceptance time and then calls onTermsAccepted, and showCustomPolicy passes the
 * policy markup to onCustomPolicy.
 */
package se.brisavik.lunch.ui.screen

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import se.brisavik.lunch.R
import se.brisavik.lunch.data.storage.AccountCacheManager
import se.brisavik.lunch.general.UserSettings
import se.brisavik.lunch.models.UserAccount
import se.brisavik.lunch.ui.components.common.AppButton
import se.brisavik.lunch.ui.theme.appTypography
import se.brisavik.lunch.ui.theme.poppinsHeadlineMedium
import se.brisavik.lunch.ui.theme.poppinsHeadlineLarge
import se.brisavik.lunch.ui.theme.textGradient
import se.brisavik.lunch.ui.viewmodel.TermsAndConditionsEvent
import se.brisavik.lunch.ui.viewmodel.TermsAndConditionsState
import se.brisavik.lunch.ui.viewmodel.TermsAndConditionsViewModel

/**
 * Stateful entry point that binds a TermsAndConditionsViewModel to the content below; both
 * callbacks default to no-ops.
 */
@Composable
fun PrivacyTermsAndConditionsScreen(
    model: TermsAndConditionsViewModel = viewModel(),
    onTermsAccepted: () -> Unit = {},
    onCustomPolicy: (String) -> Unit = {}
) {
    // Every state the view model emits recomposes the content, and user events flow back through
    // model::onEvent.
    val termsUiState by model.termsUiState.collectAsState()

    PrivacyTermsAndConditionsScreenContent(
        termsUiState = termsUiState,
        onTermsAccepted = onTermsAccepted,
        onCustomPolicy = onCustomPolicy,
        onEvent = model::onEvent
    )
}

/**
 * Draws only from termsUiState and reports clicks through onEvent, so any navigation goes through
 * the two callbacks.
 */
@Composable
fun PrivacyTermsAndConditionsScreenContent(
    termsUiState: TermsAndConditionsState,
    onTermsAccepted: () -> Unit,
    onCustomPolicy: (String) -> Unit = {},
    onEvent: (TermsAndConditionsEvent) -> Unit
) {
    var isPolicyHidden by remember { mutableStateOf(false) }

    // Read once per composition and used both as the link annotation and as the address the Custom
    // Tab opens.
    val termsUrl = stringResource(R.string.terms_url)

    val context = LocalContext.current

    val imagePainter = painterResource(id = R.drawable.img_tandc_top)
    // Fall back to a square ratio when the image has no intrinsic size
    val aspectRatio =
        if (imagePainter.intrinsicSize.width > 0 && imagePainter.intrinsicSize.height > 0) {
            // For example, a 1080 by 540 image gives 2f, so the image is drawn half as tall as it
            // is wide.
            imagePainter.intrinsicSize.width / imagePainter.intrinsicSize.height
        } else {
            1f
        }

    // Keyed on navigateNext, so the effect restarts only when the flag changes; a change back to
    // false does nothing.
    LaunchedEffect(termsUiState.navigateNext) {
        if (termsUiState.navigateNext) {
            // Store the acceptance time on the cached active account
            val userAccount = AccountCacheManager.getActiveAccount(context)
            // With no cached active account the timestamp is skipped, but onTermsAccepted is still
            // called.
            if (userAccount != null) {
                val now = LocalDateTime.now()
                // Gives local time as zero-padded 24-hour fields down to the second, with no zone
                // or fraction.
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                // Rebuilds the account with id, name, status and cards unchanged and the formatted
                // time as the fifth positional argument.
                val updatedAccount = UserAccount(
                    userAccount.id,
                    userAccount.accountName,
                    userAccount.status,
                    userAccount.cards,
                    now.format(formatter)
                )
                // Saved before onTermsAccepted runs, so the stamp is already written when the
                // callback fires.
                AccountCacheManager.saveActiveAccount(context, updatedAccount)
            }
            onTermsAccepted()
        }
    }

    // Keyed on the flag, so this runs only when showCustomPolicy changes. Sending
    // ResetCustomPolicy after the callback is meant to let the flag drop back to false; if it
    // stayed true, a later ShowCustomPolicy would not change the key and the policy would not open
    // again.
    LaunchedEffect(termsUiState.showCustomPolicy) {
        if (termsUiState.showCustomPolicy) {
            // Wraps the raw policy text without escaping, so "<p>x</p>" becomes
            // "<body><p>x</p></body>".
            onCustomPolicy("<body>" + termsUiState.customPolicyText + "</body>")
            onEvent(TermsAndConditionsEvent.ResetCustomPolicy)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = 24.dp
            )
    ) {
        // Decorative image with no content description, stretched to full width at the ratio
        // computed above.
        Image(
            painter = imagePainter,
            contentDescription = null,
            Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
        )

        Text(
            stringResource(R.string.welcome_tandc),
            modifier = Modifier.padding(
                start = 24.dp,
                top = 16.dp
            ),
            style = poppinsHeadlineLarge
        )

        // The name is followed by " !", so an empty userName shows just " !".
        Text(
            termsUiState.userName + " !",
            modifier = Modifier.padding(horizontal = 24.dp),
            style = poppinsHeadlineMedium.copy(brush = textGradient)
        )

        // weight(1f) makes this box take the height left over, which keeps the Accept button at
        // the bottom of the column.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (!isPolicyHidden) {
                Column {

                    // A plain lead-in followed by a blue, semibold span; only that span carries
                    // the URL annotation.
                    val termsText = buildAnnotatedString {
                        withStyle(appTypography.bodyMedium.toSpanStyle()) {
                            append(stringResource(R.string.welcome_to_activate))
                        }

                        // The push and the pop below bracket the annotation, so only offsets
                        // inside the link text map to the tag.
                        pushStringAnnotation(
                            tag = "URL",
                            annotation = termsUrl
                        )
                        withStyle(
                            style = appTypography.bodyMedium.toSpanStyle().copy(
                                color = Color.Blue,
                                fontWeight = FontWeight.SemiBold
                            )
                        ) {
                            append(stringResource(R.string.our_terms_and_conditions))
                        }
                        pop()
                    }
                    // onClick receives a character offset, and the zero-width query at that offset
                    // finds the URL annotation only when the tap lands on the link text; taps
                    // elsewhere do nothing.
                    ClickableText(
                        text = termsText,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        onClick = { offset ->
                            termsText.getStringAnnotations(
                                "URL", offset, offset
                            ).firstOrNull()
                                ?.let {

                                // On opening, the tab slides up while the screen underneath stays
                                // put; on exit the tab slides down.
                                val customTabsIntent = CustomTabsIntent.Builder().apply {
                                    setStartAnimations(context, R.anim.slide_in_up, R.anim.stay)
                                    setExitAnimations(context, R.anim.stay, R.anim.slide_out_down)
                                }.build()

                                // Opens termsUrl directly, the same string stored as the
                                // annotation value.
                                customTabsIntent.launchUrl(
                                    context,
                                    Uri.parse(termsUrl)
                                )
                            }
                        }
                    )


                    // The policy line appears only when the view model has supplied non-empty
                    // policy text.
                    if (termsUiState.customPolicyText.isNotEmpty()) {
                        val policyText = buildAnnotatedString {
                            withStyle(appTypography.bodyMedium.toSpanStyle()) {
                                append(stringResource(R.string.by_clicking_accept_you_also_accept_the))
                            }
                            pushStringAnnotation(
                                tag = "policy",
                                annotation = "policy"
                            )
                            withStyle(
                                style = appTypography.bodyMedium.toSpanStyle().copy(
                                    color = Color.Blue,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(stringResource(R.string.custom_policy))
                            }
                            pop()
                            // The employer's account name is read from UserSettings on each
                            // recomposition, independently of termsUiState.
                            withStyle(appTypography.bodyMedium.toSpanStyle()) {
                                append(
                                    stringResource(R.string.set_by_your_employer) + " " +
                                            UserSettings.getActiveAccountName(context)
                                )
                            }
                        }
                        ClickableText(
                            text = policyText,
                            modifier = Modifier.padding(
                                start = 24.dp,
                                top = 16.dp,
                                end = 24.dp
                            ),
                            onClick = { offset ->
                                policyText.getStringAnnotations(
                                    "policy", offset, offset
                                ).firstOrNull()
                                    ?.let {

                                        // Only sends the event; the policy opens once state
                                        // reports showCustomPolicy as true, through the effect
                                        // above.
                                        onEvent(TermsAndConditionsEvent.ShowCustomPolicy)

                                    }
                            }
                        )
                    }
                }
            }
        }

        val acceptText = stringResource(R.string.accept)
        // Clicking sends OnAcceptClick and the button reflects isLoading; this screen moves on
        // only when the state later sets navigateNext.
        AppButton(
            text = acceptText,
            onClick = { onEvent(TermsAndConditionsEvent.OnAcceptClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 12.dp
                ),
            isLoading = termsUiState.isLoading
        )
    }

}

/**
 * The preview calls the stateful screen, so it builds a view model with viewModel() and no-op
 * callbacks.
 */
@Preview(showBackground = true)
@Composable
fun PrivacyTermsAndConditionsScreenPreview() {
    PrivacyTermsAndConditionsScreen()
}
