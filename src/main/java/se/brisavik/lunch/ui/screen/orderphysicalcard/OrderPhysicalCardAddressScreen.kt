/*
 * Shows the address step of the physical-card order flow. The outer composable collects the view
 * model's data and uiState flows and listens to its one-off uiEvent stream. It turns NavigateNext
 * into the onNext callback and ShowError into a top snackbar. The content composable draws the
 * current values and sends every edit and the save tap back through onAction. The view model owns
 * the address values, the loading flag and the showAddressErrors flag that decides which fields
 * are marked as errors.
 */
package se.brisavik.lunch.ui.screen.orderphysicalcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import se.brisavik.lunch.R
import se.brisavik.lunch.ui.common.ErrorMessage
import se.brisavik.lunch.ui.components.common.AppButton
import se.brisavik.lunch.ui.components.common.AppOutlinedTextField
import se.brisavik.lunch.ui.components.common.AppToolbar
import se.brisavik.lunch.ui.components.common.TopSnackBar
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardAction
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardData
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUIState
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardUiEvent
import se.brisavik.lunch.ui.viewmodel.OrderPhysicalCardViewModel

@Composable
fun OrderPhysicalCardAddressScreen(
    viewModel: OrderPhysicalCardViewModel,
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    // Each new emission from these flows recomposes the screen, so the fields always show the view
    // model's current address rather than local text state.
    val data by viewModel.data.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = TopSnackBar.rememberState()
    val context = LocalContext.current

    // Keyed on Unit, so the collector starts once when the screen enters composition, is not
    // restarted on recomposition and is cancelled when the screen leaves; because collect handles
    // events one at a time and showSnackbar suspends until the snackbar is dismissed, an event
    // that arrives during a visible snackbar waits until it is dismissed.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is OrderPhysicalCardUiEvent.NavigateNext -> onNext()
                is OrderPhysicalCardUiEvent.ShowError ->
                    snackbarHostState.showSnackbar(
                        when (val m = event.message) {
                            is ErrorMessage.Text -> m.message
                            is ErrorMessage.Res -> context.getString(m.resId)
                        }
                    )
            }
        }
    }

    // The inner padding is passed on as the content's modifier so the form starts below the
    // toolbar.
    Scaffold(
        topBar = {
            AppToolbar(onBackClick = onBack)
        },
        snackbarHost = {
            TopSnackBar.Host(snackbarHostState)
        },
        containerColor = Color.White
    ) { innerPadding ->
        OrderPhysicalCardAddressScreenContent(
            uiState = uiState,
            data = data,
            onAction = viewModel::onAction,
            modifier = Modifier.padding(innerPadding)
        )
    }
}

/**
 * Takes plain state and a callback instead of the view model, so all reads come from data and
 * uiState and all changes leave through onAction.
 */
@Composable
fun OrderPhysicalCardAddressScreenContent(
    uiState: OrderPhysicalCardUIState,
    data: OrderPhysicalCardData,
    onAction: (OrderPhysicalCardAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current

    // The Box lets the save button sit over the bottom of the scrolling column; the column's 80dp
    // bottom padding leaves room so the last field can scroll clear of the button.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 80.dp)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .align(Alignment.TopStart)
        ) {
            Text(
                text = stringResource(R.string.physical_card_address_title),
                style = MaterialTheme.typography.headlineMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )

            // The fee line is appended only for a positive amount: a null fee or an amount of 0
            // leaves feeText empty and only the description shows; if the amount is fractional,
            // toInt drops the fraction, so 49.9 shows as 49.
            val fee = data.fee?.amount
            val feeText = fee
                ?.takeIf { it > 0 }
                ?.let { "\n${stringResource(R.string.physical_card_address_description_fee, it.toInt().toString())}" }
                .orEmpty()

            val description = stringResource(R.string.physical_card_address_description)
            Text(
                text = description + feeText,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp)
            )

            // The name is shown read-only: the field is disabled and its change handler ignores
            // input, so the name cannot be edited on this step.
            AppOutlinedTextField(
                value = data.name ?: "",
                onValueChange = {},
                label = stringResource(R.string.name),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                enabled = false
            )

            // Each address field sends OnAddressEdit with only its own named argument set, and its
            // error state follows the shared showAddressErrors flag.
            AppOutlinedTextField(
                value = data.address?.line1 ?: "",
                onValueChange = {
                    onAction(OrderPhysicalCardAction.OnAddressEdit(line1 = it))
                },
                label = stringResource(R.string.street_address),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                singleLine = true,
                isError = uiState.showAddressErrors,
                imeAction = ImeAction.Next
            )

            AppOutlinedTextField(
                value = data.address?.line2 ?: "",
                onValueChange = {
                    onAction(OrderPhysicalCardAction.OnAddressEdit(line2 = it))
                },
                label = stringResource(R.string.other_address_details),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                isError = uiState.showAddressErrors,
                imeAction = ImeAction.Next
            )

            // The postal code has its own extra check: once errors are shown, it stays marked
            // until it has exactly five characters, and a null code counts as wrong because null
            // is never equal to 5. For example, "1234" is marked and "12345" is not, while
            // maxLength stops a sixth character from being entered.
            AppOutlinedTextField(
                value = data.address?.postalCode ?: "",
                onValueChange = {
                    onAction(OrderPhysicalCardAction.OnAddressEdit(postalCode = it))
                },
                label = stringResource(R.string.postal_code),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                isError = uiState.showAddressErrors && data.address?.postalCode?.length != 5,
                supportingText = stringResource(R.string.postal_code_validation),
                singleLine = true,
                keyboardType = KeyboardType.Number,
                maxLength = 5,
                imeAction = ImeAction.Next
            )

            // City is the last field, so its Done action clears focus to close the keyboard
            // instead of moving on.
            AppOutlinedTextField(
                value = data.address?.city ?: "",
                onValueChange = {
                    onAction(OrderPhysicalCardAction.OnAddressEdit(city = it))
                },
                label = stringResource(R.string.city),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
                isError = uiState.showAddressErrors
            )
        }

        // Tapping only sends OnAddressSaveClick; moving to the next step happens later, when the
        // view model emits NavigateNext on uiEvent.
        AppButton(
            text = stringResource(R.string.save_and_continue),
            isLoading = uiState.isLoading,
            onClick = { onAction(OrderPhysicalCardAction.OnAddressSaveClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter)
        )
    }
}
