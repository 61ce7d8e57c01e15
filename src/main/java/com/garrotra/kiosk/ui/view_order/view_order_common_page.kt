/*
 * Builds the order review screen: a scaled order-content panel, plus the dialogs and sheets that
 * panel and the menu view model can open. Every dialog flag is remembered here and handed down as
 * MutableState, so the content, its callbacks and the state collector can flip them, and this
 * composable decides what is drawn. A LaunchedEffect first checks the enabled cash and card
 * methods, then collects the view model's menu page state for as long as the page is composed.
 * Customer and comment edits are written straight into the view model's current order object.
 * AddRemoveViewOrderButton is a quantity stepper whose sizes all scale by one factor.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Customer
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.ui.components.EditCustomerDialog
import com.garrotra.kiosk.ui.components.OrderCommentDialog
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.item_addon_ui.AddOnSelectionScreen
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.menu_page.OrderOptionsSimpleDialog
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.montserratBoldFont
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.EDIT_CUSTOMER
import com.garrotra.kiosk.ui.utils.ADD_COMMENT
import com.garrotra.kiosk.ui.utils.isResume
import com.garrotra.kiosk.ui.utils.toNonNullString
import kotlinx.coroutines.flow.collectLatest

/**
 * showBackButton does two jobs: it adds a 50dp tap strip on the left that leaves the page, and it
 * is passed to the content as isFromDialog.
 */
@Composable
fun ViewOrderCommonPage(navHostController: NavHostController, viewOrderViewModel: MenuViewModel, showBackButton: Boolean, modifier: Modifier = Modifier) {

    // The content receives both states, so it can set a message and then raise the flag; the
    // ErrorDialog below reads them on the next recomposition.
    val showError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    var showCommentDialog by remember { mutableStateOf(false) }


    if (showError.value) ErrorDialog(
        title = "Error",
        message = errorMessage.value,
        confirmText = "Confirm",
        cancelText = "Cancel",
        {
            // Confirm and cancel both only hide the dialog; errorMessage keeps its text until
            // something overwrites it.
            showError.value = false
        },
        {
            showError.value = false
        })

    // Composed on every pass and shown or hidden through its show flag, unlike the customer dialog
    // below, which is only composed while its flag is true.
    OrderCommentDialog(
        show = showCommentDialog,
        initialComment = viewOrderViewModel.order.value.comment.toNonNullString(),
        onDismiss = { showCommentDialog = false },
        onSave = { viewOrderViewModel.order.value.comment = it },
    )

    var showEditCustomer by remember { mutableStateOf(false) }
    if (showEditCustomer) {
        EditCustomerDialog(
            initialName = viewOrderViewModel.order.value.customer?.name.toNonNullString(),
            initialMobile = viewOrderViewModel.order.value.customer?.mobile.toNonNullString(),
            onDismiss = {
                showEditCustomer = false
            },
            onSave = { name, mobileNumber ->
                if (viewOrderViewModel.order.value.customer == null) viewOrderViewModel.order.value.customer = Customer()
                viewOrderViewModel.order.value.customer?.name = name
                viewOrderViewModel.order.value.customer?.mobile = mobileNumber
                showEditCustomer = false
            }
        )
    }

    var showOrderOptions by remember { mutableStateOf(false) }

    val showProductAddonSheet = remember { mutableStateOf(false) }

    val showCouponInput = remember { mutableStateOf(false) }

    val showVoucherInput = remember { mutableStateOf(false) }

    // Passed to the content as selectedIndex, while the parameter named selectedItemIndex receives
    // orderTypeIndex instead.
    val selectedItemIndex = remember { mutableStateOf(-1) }

    val density = LocalConfiguration.current
    val screenWidth = density.screenWidthDp.dp

    if (showOrderOptions) {
        // The dialog closes before the option is checked. Matching ignores case, and an option
        // equal to neither constant only closes the dialog.
        OrderOptionsSimpleDialog(
            viewModel = viewOrderViewModel,
            onDismiss = { showOrderOptions = false },
            onOptionSelected = { option ->
                showOrderOptions = false
                when {
                    option.toNonNullString().equals(EDIT_CUSTOMER, true) -> {
                        showEditCustomer = true
                    }

                    option.toNonNullString().equals(ADD_COMMENT, true) -> {
                        showCommentDialog = true
                    }
                }
            })
    }

    BackHandler {
        // The selected category is cleared before navigating up, the same as with the left tap
        // strip, so the menu does not come back to a stale category.
        viewOrderViewModel.clearSelectedCategory()
        navHostController.navigateUp()
    }


    if (showProductAddonSheet.value) {
        // Opened in edit mode only when the collector sets showProductAddonSheet; scan and dismiss
        // both just hide the sheet again.
        AddOnSelectionScreen(
            isEdit = true,
            navController = navHostController,
            model = viewOrderViewModel,
            onScan = {
                showProductAddonSheet.value = false
            },
            onDismiss = {
                showProductAddonSheet.value = false
            })
    }

    // The order type is the string "1" maps to 1 and anything else, such as "2" or null, maps to
    // 0. It is remembered once, so a later change to order_type_id does not move it.
    val orderTypeIndex = remember { mutableIntStateOf(if (viewOrderViewModel.order.value.order_type_id == "1") 1 else 0) }


    // React to menu page state updates while this page is shown
    LaunchedEffect(true) {
        // Pay picks the payment screen from the enabled methods, so they are looked up first.
        viewOrderViewModel.checkCashAndCardVisible()
        // collectLatest cancels handling of a previous state when a new one arrives; the collector
        // is given the sheet's state so state events can open the add-on sheet owned by this
        // composable.
        viewOrderViewModel.menuPageState.collectLatest(
            ViewOrderCommonPageCollector(navHostController, viewOrderViewModel, showProductAddonSheet)
        )
    }

    if (viewOrderViewModel.isCancelClicked.value) {
        // Dismiss and confirm both clear isCancelClicked first; confirm then asks the view model
        // to move to "FullScreenAdsScreen" through a MenuPageEvent.
        CustomAlertDialog(
            text = "Are you sure want to cancel this order?",
            title = "Cancel order",
            isFromConfirmation = true,
            onDismissRequest = { viewOrderViewModel.isCancelClicked.value = false },
            onConfirmation = {
                viewOrderViewModel.isCancelClicked.value = false
                viewOrderViewModel.onEvent(MenuPageEvent.OnNextScreen("FullScreenAdsScreen"))
            })
    }

    // Seeded once from the order comment when the page first composes, then owned by the content.
    val commentText = remember { mutableStateOf(viewOrderViewModel.order.value.comment.toNonNullString()) }

    val voucherCode = remember { mutableStateOf("") }

    // Read again from the view model on every recomposition rather than remembered.
    val orderObjCurrent = viewOrderViewModel.orderObjCurrent

    val selectedBusinessName = viewOrderViewModel.selectedBusiness.value.name.toNonNullString()


    val isDineInEnabled = viewOrderViewModel.isDineInEnable
    val isCollectionEnabled = viewOrderViewModel.isCollectionEnable

    // Passed to the content as showConfirm; showPayment below goes as confirmResult and
    // selectedOrderItem as orderItem.
    val showCheckout = remember {
        mutableStateOf(false)
    }

    val showPayment = remember {
        mutableStateOf(false)
    }

    val selectedOrderItem = remember {
        mutableStateOf<OrderItem?>(null)
    }
    val listState = rememberLazyListState()
    val couponApplied = viewOrderViewModel.couponApplied.value

    // Clear the voucher code whenever the applied coupon changes
    LaunchedEffect(couponApplied) {
        // The effect also runs on first composition, so the field always starts empty whatever the
        // coupon state.
        voucherCode.value = ""
    }

    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (showBackButton) {
            // A 50dp invisible strip: indication is null, so taps show no ripple.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Popping only happens when isResume() reports true; this path uses
                        // popBackStack while the system back uses navigateUp.
                        if (navHostController.isResume()) {
                            viewOrderViewModel.clearSelectedCategory()
                            navHostController.popBackStack()
                        }
                    }
            )
        }
        // WithDesignScale provides it, and the value returned by ViewOrderCommonPageContent is
        // invoked with it, so the whole panel is drawn inside that scale.
        WithDesignScale {
            ViewOrderCommonPageContent(
                isFromDialog = showBackButton,
                modifier = modifier,
                viewOrderViewModel = viewOrderViewModel,
                navHostController = navHostController,
                currentOrderObj = orderObjCurrent,
                selectedItemIndex = orderTypeIndex,
                isDineInEnable = isDineInEnabled,
                isCollectionEnable = isCollectionEnabled,
                selectedIndex = selectedItemIndex,
                showOrderTypeConfirmationDialog = showCouponInput,
                scrollState = listState,
                orderComment = commentText,
                voucherCode = voucherCode,
                changeCouponDialog = showVoucherInput,
                showError = showError,
                errorMessage = errorMessage,
                showConfirm = showCheckout,
                confirmResult = showPayment,
                orderItem = selectedOrderItem
            )(it)
        }
    }

}

/**
 * Every dp and sp size is multiplied by scale; for example, with scale 0.5 the row is 35dp high
 * and the count text is about 18sp.
 */
@Composable
fun AddRemoveViewOrderButton(scale: Float, modifier: Modifier = Modifier,
    count: Int,
    readOnly: Boolean= false,
                             onAdd: () -> Unit, onRemove: () -> Unit) {
    // For count 3 the remove icon shows and works. For count 1 the delete icon replaces it and
    // still works. For count 0 the delete icon shows but its click is disabled.
    val isEmpty = count < 1
    val showDelete = count <= 1
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clip(RoundedCornerShape(10.33.dp*scale))
            .background(grey_F5F5F5, RoundedCornerShape(10.33.dp*scale))
            .padding(horizontal = 16.32.dp*scale)
            .height(70.dp*scale)
    ) {
        // With readOnly set, both icons are left out and only the count is drawn.
        if (readOnly == false) {
        Icon(
            painter = painterResource(if (showDelete) R.drawable.ic_delete else R.drawable.ic_remove),
            contentDescription = null,
            modifier = Modifier
                .clickable(enabled = !isEmpty) {
                    onRemove()
                }
                .size(if (showDelete) 30.25.dp*scale else 36.08.dp*scale)
                .padding(horizontal = if (showDelete) 0.dp else 3.dp),
            tint = Color.Black,
        )
        }
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = "$count",
                modifier = Modifier.padding(horizontal = 31.92.dp*scale),
                color = Color.Black,
                fontSize = 36.08.sp*scale,
                fontFamily = montserratBoldFont,
                textAlign = TextAlign.Center,
                lineHeight = 32.09.sp*scale
            )
        }
        if (readOnly == false) {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    // There is no upper bound here, and the add click is always enabled, so any
                    // limit on count has to come from the caller's onAdd.
                    onAdd()
                }
                .size(36.08.dp*scale),
            tint = Color.Black,
        )
        }
    }
}
