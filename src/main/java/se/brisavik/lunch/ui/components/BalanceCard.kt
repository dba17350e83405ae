/*
 * Draws the balance card: a centred header with the balance and an optional employer line, then a
 * white pill split into a next-top-up half and a GPay half. Everything shown comes from the two UI
 * state objects passed in. The top-up flag greys out the left half and blocks its clicks, and a
 * GPay status of None shades the right half. The preview builds sample state to render the card in
 * the IDE.
 */
package se.brisavik.lunch.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import se.brisavik.lunch.R
import se.brisavik.lunch.external.multiLayerShadow
import se.brisavik.lunch.models.GPayStatus
import se.brisavik.lunch.ui.components.viewmodels.BalanceCardUiState
import se.brisavik.lunch.ui.components.viewmodels.GPayUiState
import se.brisavik.lunch.ui.theme.backgroundGradient
import se.brisavik.lunch.ui.theme.dividerColor
import se.brisavik.lunch.ui.theme.poppinsFontFamily
import se.brisavik.lunch.ui.theme.textGradient
import se.brisavik.lunch.ui.theme.textPrimary

/**
 * Stateless composable that only reads its arguments; onClick fires only from the top-up half and
 * only when top-up is enabled.
 */
@Composable
fun BalanceCard(
  uiState: BalanceCardUiState,
  gPayPillState: GPayUiState,
  onClick: () -> Unit = {}
) {

  // The outer column paints the gradient behind the whole card and insets all content by 16dp.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(brush = backgroundGradient)
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    Column(
      modifier = Modifier
        .fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {

      Text(
        stringResource(R.string.balance),
        modifier = Modifier.padding(bottom = 4.dp),
        style = MaterialTheme.typography.headlineSmall
      )

      // The balance arrives already formatted as a string, such as "23 000 kr" in the preview, so
      // no number formatting happens here.
      Text(
        text = uiState.balance,
        style = MaterialTheme.typography.headlineMedium.copy(
          brush = textGradient,
          fontSize = 32.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = poppinsFontFamily,
          lineHeight = 40.sp,
        )
      )

      // An empty employer string drops this line entirely rather than leaving a blank 4dp gap.
      if (uiState.employer.isNotEmpty()) {
        Text(
          text = uiState.employer,
          modifier = Modifier
            .padding(
              top = 4.dp,
            ),
          style = MaterialTheme.typography.bodySmall
        )
      }

    }

    // Separates the centred header from the pill below.
    Spacer(modifier = Modifier.height(20.dp))

    // Balance Cards
    Box(
      modifier = Modifier
        .multiLayerShadow(),
      contentAlignment = Alignment.TopStart
    ) {
      // The white background
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(IntrinsicSize.Max)
          .clip(RoundedCornerShape(99.dp))
          .background(color = Color.White),
        contentAlignment = Alignment.TopStart
      ) {
        // This overlay is drawn before the Row, so it sits beneath the texts; 0.5f of the full
        // width covers the left half of the pill.
        if (uiState.isTopUpDisabled) {
          Box(
            modifier = Modifier
              .fillMaxHeight()
              .fillMaxWidth(0.5f)
              .align(Alignment.CenterStart)
              .background(color = dividerColor.copy(alpha = 0.5f)),
            content = {}
          )
        }

        // Only the status is read from gPayPillState; the right half is shaded the same way when
        // that status is None.
        if (gPayPillState.status == GPayStatus.None) {
          Box(
            modifier = Modifier
              .fillMaxHeight()
              .fillMaxWidth(0.5f)
              .align(Alignment.CenterEnd)
              .background(color = dividerColor.copy(alpha = 0.5f)),
            content = {}
          )
        }

        // The horizontal padding and spacers are equal on both sides of the divider, and both
        // columns have weight 1f, so the divider lands at the pill's midpoint where the two shaded
        // halves meet.
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              horizontal = 24.dp,
              vertical = 8.dp,
            ),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Next top up section
          Column(
            modifier = Modifier
              .weight(1f)
              .clickable(
                enabled = !uiState.isTopUpDisabled,
                onClick = {
                  onClick()
                }
              ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // When enabled, every literal "{days}" in the resource text is replaced with
            // topUpDate, such as "19.12"; if the text has no placeholder, it is shown unchanged.
            val topUpLabel = if (uiState.isTopUpDisabled) {
              stringResource(R.string.next_top_up)
            } else {
              stringResource(R.string.next_top_up_day).replace("{days}", uiState.topUpDate)
            }
            Text(
              text = topUpLabel,
              style = MaterialTheme.typography.bodySmall.copy(
                color = if (uiState.isTopUpDisabled) Color.Gray else textPrimary
              )
            )
            // A disabled top-up shows "-" instead of the amount, in the same grey as the label.
            Text(
              text = if (uiState.isTopUpDisabled) "-" else uiState.topUpAmount,
              style = MaterialTheme.typography.headlineSmall.copy(
                color = if (uiState.isTopUpDisabled) Color.Gray else textPrimary
              )
            )
          }

          Spacer(modifier = Modifier.width(8.dp))
          // fillMaxHeight gets a bounded height because the white box sizes itself with
          // IntrinsicSize.Max.
          VerticalDivider(
            modifier = Modifier
              .fillMaxHeight()
              .width(1.dp),
            color = dividerColor
          )
          Spacer(modifier = Modifier.width(8.dp))

          // GPay section
          Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
          ) {
            // GPayPill receives no arguments from this card, so gPayPillState here affects only
            // the shading.
            GPayPill()
          }

        }
      }
    }

  }

}

@Preview
@Composable
fun BalanceCardPreview() {
  // Sample values for the preview; fields that are not named keep the defaults of
  // BalanceCardUiState.
  val uiState = BalanceCardUiState(
    balance = "23 000 kr",
    topUpAmount = "1680 kr",
    topUpDate = "19.12",
    employer = "IKEA Sweden"
  )
  val gPayPillState = GPayUiState()
  // The trailing lambda becomes onClick and does nothing.
  BalanceCard(uiState, gPayPillState) {}
}
