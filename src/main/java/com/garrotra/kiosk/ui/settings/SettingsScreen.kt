/*
 * Renders the kiosk settings page in Compose from a MenuViewModel: printer IP and USB card-reader
 * state are collected from the view model's flows, and the selected business's initial, name and
 * email appear at the top. Two local booleans gate the printer-IP dialog and the logout
 * confirmation, and confirming either one calls back into the view model through savePrinterIP or
 * clearLocalData. PrinterIpDialog keeps its own edit buffer and error text, and it passes a value
 * to onSave only when the input is blank or passes isValidIp.
 */
package com.garrotra.kiosk.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.ui.components.CancelPaymentDialog
import com.garrotra.kiosk.ui.components.CardReaderUsbSetting
import com.garrotra.kiosk.ui.components.SettingItem
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.utils.toNonNullString

/**
 * Builds the whole screen; every dialog flag lives in this composable, so the dialogs disappear
 * when it leaves composition.
 */
@Composable
fun SettingsScreen(controller: NavHostController, model: MenuViewModel) {

    // Logout reuses CancelPaymentDialog; this flag controls that confirmation, not a payment
    // cancel.
    var showCancelDialog by remember { mutableStateOf(false) }
    var showPrinterIpDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // collectAsState subscribes to the flow, so a new printer IP or reader flag recomposes the
    // screen with no manual refresh.
    val printerIp = model.printerIP.collectAsState()
    val cardReaderConnected = model.isCardReaderConnectedViaUsb.collectAsState()


    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.assignSelectedBusiness()
    }
    // The dialog is seeded with the current IP; saving persists it and then clears the flag that
    // shows the dialog.
    if (showPrinterIpDialog)
    PrinterIpDialog(
        currentIP = printerIp.value,
        onDismiss = { showPrinterIpDialog = false },
        onSave = {
            model.savePrinterIP(it)
            showPrinterIpDialog = false
        }
    )

    // OK hides the dialog before clearing local data, so the dialog is gone before any effects of
    // clearLocalData are seen.
    if (showCancelDialog)
        CancelPaymentDialog(
            okClicked = {
                showCancelDialog = false
                model.clearLocalData(context)
            },
            dismissClicked = { showCancelDialog = false }
        )

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 22.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top){
            Image(painter = painterResource(R.drawable.ic_back_arrow), contentDescription = "", modifier = Modifier
                .size(70.dp)
                .clickable {
                    // Returns to the previous destination on the back stack.
                    controller.navigateUp()
                })
            Text(
                "Settings",
                modifier = Modifier.padding(
                    top = 20.dp,
                    bottom = 24.dp
                ),
                color = Color.Black,
                style = MaterialTheme.typography.headlineMedium
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {

            // Takes the first character of the business name and uppercases it, for example "acme"
            // gives 'A'; when the string from toNonNullString is empty, firstOrNull gives null and
            // the badge shows '?'.
            val initial = model.selectedBusiness.value.name.toNonNullString().firstOrNull()?.uppercaseChar() ?: '?'

            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = initial.toString(),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            Spacer(Modifier.width(16.dp))

            Column {
                Text(text = model.selectedBusiness.value.name.toNonNullString(), style = TextStyle(fontSize = 20.sp))
                Text(text = model.selectedBusiness.value.email.toNonNullString(), color = Color.Gray, style =TextStyle(fontSize = 18.sp))
            }
        }


        Text(
            "General",
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.Black,
            style = TextStyle(
                color = black111315,
                fontWeight = FontWeight.W700,
                fontSize = 20.sp
            )
        )

        // Passes the current connected flag and a setter, so the component shows state it does not
        // own and reports toggles back to the view model.
        CardReaderUsbSetting(cardReaderConnected.value, {model.setConnectedCardReaderViaUSB(it)}, painterResource(R.drawable.ic_settings))

        SettingItem(
            leadingIcon = painterResource(R.drawable.ic_printer_primary),
            text = "Printer IP",
            onClick = {showPrinterIpDialog = true}
        )

        SettingItem(
            leadingIcon = painterResource(R.drawable.ic_pull_data),
            text = "Pull Data",
            onClick = { controller.navigate("Pull_Data"){
                // An inclusive popUpTo removes Home_Page and every entry above it, this screen
                // included, before Pull_Data is pushed, so pressing back from Pull_Data does not
                // come back here.
                popUpTo("Home_Page"){
                    inclusive = true
                }
            } }
        )

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            "Account",
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.Black,
            style = TextStyle(
                color = black111315,
                fontWeight = FontWeight.W700,
                fontSize = 20.sp
            )
        )

        SettingItem(
            leadingIcon = painterResource(R.drawable.ic_logout),
            text = "Logout",
            onClick = { showCancelDialog = true },
            textColor = Color.Red,
            iconTint = Color.Red,
        )

        // The weighted spacer takes up the remaining height and pushes the size readout to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        val configuration = LocalConfiguration.current
        // screenWidthDp is an Int turned into Dp, whose text form adds ".dp", so a 1280 dp wide
        // screen reads "1280.0.dp".
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        Text(
            "Width:- $screenWidth, Height:- $screenHeight",
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.Black,
            style = TextStyle(
                color = black111315,
                fontWeight = FontWeight.W700,
                fontSize = 20.sp
            )
        )
    }
}

/**
 * Handles printer-IP entry with inline validation; it saves through onSave and then closes through
 * onDismiss.
 */
@Composable
fun PrinterIpDialog(
    currentIP: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // remember has no key, so the buffer takes currentIP only when the dialog first appears; the
    // caller removes the dialog on close, so reopening it reads the IP afresh.
    var ipValue by remember { mutableStateOf(currentIP) }
    var errorText by remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if(ipValue.isBlank()) {
                    // Blank input, including only spaces, saves an empty string without validation
                    // and so clears the stored IP; "   " is saved as "", not as spaces.
                    onSave("")
                    onDismiss()
                }else if (!isValidIp(ipValue)) {
                    // Invalid input keeps the dialog open and sets the error, which also marks the
                    // field as in error.
                    errorText = "Invalid IP address format"
                } else {
                    onSave(ipValue)
                    onDismiss()
                }
            }) {
                Text("Save")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = {
            Text(text = "Printer IP Address")
        },
        text = {
            Column {
                // Each edit clears errorText, so the error state disappears as soon as the user
                // types again.
                OutlinedTextField(
                    value = ipValue,
                    onValueChange = {
                        ipValue = it
                        errorText = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = black111315),
                    label = { Text("IP Address") },
                    isError = errorText != null,
                    singleLine = true
                )
                // The error line appears only after a failed Save.
                if (errorText != null) {
                    Text(
                        text = errorText ?: "",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    )
}

/**
 * Accepts only dotted-quad IPv4 text: three octets each followed by a dot, then a fourth octet,
 * each 0 to 255.
 */
fun isValidIp(ip: String): Boolean {
    val regex = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)(\\.)){3}" +
            "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$"
    return ip.matches(regex.toRegex())
}
