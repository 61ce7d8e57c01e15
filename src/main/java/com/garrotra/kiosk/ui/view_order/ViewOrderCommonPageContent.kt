/*
 * Renders the kiosk's order review screen in Compose, in two forms chosen by isFromDialog. The
 * dialog form has rounded left corners, a back arrow, a title and a Checkout button. The full page
 * shows the business logo, a price breakdown, a Back to menu button and a Pay button. The caller
 * creates every MutableState this class reads and writes, builds the object, then calls it with f,
 * which multiplies nearly every size and font. Tab taps, voucher typing and dialog flags write
 * straight into those states, while coupon, order-type, comment and delete actions go to the
 * MenuViewModel.
 */
package com.garrotra.kiosk.ui.view_order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.stripe.stripeterminal.Terminal
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.OrderItem
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.ui.components.common.TextFieldComponent
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.menu_page.MenuViewModel
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.offWhite
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.theme._d9d9d9
import com.garrotra.kiosk.ui.theme._green
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroyMediumFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.isResume
import com.garrotra.kiosk.ui.utils.roundTo2DecimalPlaces
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import com.garrotra.kiosk.ui.utils.verticalLazyScrollbar
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own. Every MutableState field belongs to the caller and outlives
 * recomposition there, so a value written here is seen by the caller and by the next invoke.
 * Examples are the chosen tab, the voucher text and the dialog flags. currentOrderObj is read as
 * given and supplies the item list, total and discount. The item count in the header comes from
 * the view model instead.
 */
internal class ViewOrderCommonPageContent(
    private val isFromDialog: Boolean,
    private val modifier: Modifier,
    private val viewOrderViewModel: MenuViewModel,
    private val navHostController: NavHostController,
    private val currentOrderObj: Order,
    private val selectedItemIndex: MutableIntState,
    private val isDineInEnable: MutableState<Boolean>,
    private val isCollectionEnable: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val showOrderTypeConfirmationDialog: MutableState<Boolean>,
    private val scrollState: LazyListState,
    private val orderComment: MutableState<String>,
    private val voucherCode: MutableState<String>,
    private val changeCouponDialog: MutableState<Boolean>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showConfirm: MutableState<Boolean>,
    private val confirmResult: MutableState<Boolean>,
    private val orderItem: MutableState<OrderItem?>,
) {
    /**
     * f multiplies almost every dp and sp value, so f = 0.5 turns the 450 by 100 Pay button into
     * 225 by 50. A few values do not follow f: the 60.dp logo height, the 16.dp gap above the
     * button row, the 2.dp border, the 50.dp spinner and the letter spacing.
     */
    @Composable
    operator fun invoke(f: Float) {
        // Only the left corners are ever rounded, and only in the dialog form: with f = 0.8 both
        // get 80.dp, while the full page keeps square corners. The three dialogs at the end are
        // children of this outer Box, drawn after the main column so they sit above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = if (isFromDialog) (100f * f).dp else 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = if (isFromDialog) (100f * f).dp else 0.dp
                    )
                ), contentAlignment = Alignment.TopStart
        ) {

            // The passed-in modifier is applied here and again on several inner rows, spacers,
            // texts and the bottom button row. Anything the caller puts in it, such as padding or
            // size, is therefore repeated at each of those places.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .background(white)
            ) {
                // Stacks three parts from the top: the header, the item area, and the bottom
                // panel. The item area is weighted, so it takes whatever height the header and the
                // bottom panel leave over.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(white),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Header - Back Button and Cart Icon
                    Row(
                        modifier = modifier
                            .padding(
                                horizontal = if (isFromDialog) 0.dp else (67.99f * f).dp,
                                vertical = if (isFromDialog) 0.dp else 10.dp
                            )
                            .padding(end = if (isFromDialog) (67.99f * f).dp else 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The full page shows the business logo, loaded asynchronously from the
                        // URL that businessLogoUrl builds from the current Context. The dialog
                        // form puts a tappable back arrow in the same slot.
                        if (!isFromDialog) {
                            AsyncImage(
                                model = businessLogoUrl(LocalContext.current),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(60.dp)
                            )
                        } else {
                            // The arrow image is large, at 186 by 197 scaled dp, and the whole
                            // image area is the tap target.
                            Image(
                                painter = painterResource(R.drawable.ic_back_button),
                                contentDescription = null,
                                modifier = Modifier
                                    .width((186f * f).dp)
                                    .height((197f * f).dp)
                                    .offset(
                                        x = 0.dp
                                    )
                                    .clickable {
                                        // Navigation runs only when isResume() returns true for
                                        // the controller, so a tap at any other time does nothing.
                                        // clearSelectedCategory is called before popBackStack, the
                                        // same two steps the Back to menu button takes.
                                        if (navHostController.isResume()) {
                                            viewOrderViewModel.clearSelectedCategory()
                                            navHostController.popBackStack()
                                        }

                                    }
                            )
                        }


                        // This spacer and the one after the title both have weight 1 and split the
                        // free width evenly. The title therefore sits midway in the space between
                        // the left element and the item badge. On the full page the middle is
                        // empty, and the badge is pushed to the far end.
                        Spacer(
                            modifier = modifier
                                .weight(1f)
                        )
                        // The Your Order title appears only in the dialog form. It uses the view
                        // model's primary colour, and its font size and line height both scale
                        // with f.
                        if (isFromDialog) {
                            Text(
                                text = "Your Order",
                                color = viewOrderViewModel.primaryColorCode.value.toComposeColor(),
                                fontFamily = gilroySemiBoldBlackFont,
                                letterSpacing = 0.3.sp,
                                textAlign = TextAlign.Center,
                                fontSize = (64.sp) * f,
                                lineHeight = (64.sp) * f
                            )
                        }

                        // Pairs with the spacer above it. Removing either one would push the title
                        // against one side.
                        Spacer(
                            modifier = modifier
                                .weight(1f)
                        )

                        // Reads the view model's int state during composition, so a change to the
                        // item count recomposes this header. The count is not taken from
                        // currentOrderObj.
                        val itemsCount = viewOrderViewModel.itemsCount.intValue

                        // Primary-coloured pill with rounded corners that holds the cart icon and
                        // the count. Its padding is scaled, so the pill grows and shrinks with f.
                        Box(
                            modifier = Modifier
                                .background(
                                    color = viewOrderViewModel.primaryColorCode.value.toComposeColor(),
                                    shape = RoundedCornerShape((15f * f).dp)
                                )
                                .padding(horizontal = (21f * f).dp, vertical = (14.5f * f).dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                Image(
                                    painter = painterResource(
                                        id = R.drawable.ic_cart_icon
                                    ),
                                    contentDescription = "Order Items",
                                    modifier = Modifier.size((32f * f).dp)
                                )
                                // Turning off includeFontPadding and trimming both ends of the
                                // line height removes the extra space above and below the glyphs.
                                // With the row's bottom alignment, the text then sits level with
                                // the icon's bottom edge. widthIn keeps at least 106 scaled dp, so
                                // the pill does not narrow for a short count such as "1 Items".
                                Text(
                                    text = "${itemsCount} Items",
                                    color = white,
                                    fontSize = (30.sp) * f,
                                    fontFamily = gilroySemiBoldBlackFont,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .padding(start = (10f * f).dp)
                                        .widthIn(min = (106f * f).dp),
                                    style = TextStyle(
                                        platformStyle = PlatformTextStyle(
                                            includeFontPadding = false
                                        ),
                                        lineHeightStyle = LineHeightStyle(
                                            alignment = LineHeightStyle.Alignment.Bottom,
                                            trim = LineHeightStyle.Trim.Both
                                        )

                                    )
                                )
                            }
                        }


                    }

                    // The weight(1f) here gives this section all the height the header and the
                    // bottom panel leave over. The weighted Box inside lets the list scroll within
                    // that height instead of pushing the bottom panel off screen.
                    Column(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = (67.99f * f).dp)
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height((17.81f * f).dp))

                        // Order types offered depend on which of dine-in / collection is enabled
                        val orderTypes = if (isDineInEnable.value && isCollectionEnable.value) {
                            // Both enabled: two tabs, Take Out at index 0 and Eat In at index 1.
                            // This matches the index-to-type mapping applied when a switch is
                            // confirmed.
                            listOf("Take Out", "Eat In")
                        } else if (isCollectionEnable.value) {
                            // Collection only: Take Out alone, at index 0.
                            listOf("Take Out")
                        } else if (!isDineInEnable.value) {
                            // Reached only when both flags are false; a single tab with an empty
                            // label is shown.
                            listOf("")
                        } else {
                            // Dine-in only: Eat In alone, at index 0, which is why the confirm
                            // handler forces index 1 in this case.
                            listOf("Eat In")
                        }

                        // The highlighted tab is read from selectedItemIndex, and a tap does not
                        // change it. A tap only records the tapped index in selectedIndex and
                        // opens the confirmation dialog. The highlight moves only after the user
                        // confirms.
                        TabItemRow(
                            f,
                            modifier.align(Alignment.CenterHorizontally),
                            selectedItemIndex.intValue,
                            orderTypes,
                            { index: Int ->
                                selectedIndex.value = index
                                // Setting this flag makes the dialog block at the end of invoke
                                // appear on the next recomposition.
                                showOrderTypeConfirmationDialog.value = true
                            }
                        )

                        Spacer(modifier = Modifier.height((30f * f).dp))

                        // A null list and an empty list are handled alike. Both show the
                        // empty-basket view, hide the comment, coupon and totals sections, and
                        // disable the Pay or Checkout button.
                        if (!currentOrderObj.order_items.isNullOrEmpty()) {
                            Box(
                                modifier = Modifier.weight(1f)
                            ) {
                                // The scrollbar and the list share scrollState, which the caller
                                // owns. The scroll position therefore lasts across recompositions,
                                // and the thumb, drawn in the primary colour, follows the list.
                                LazyColumn(
                                    modifier = Modifier.verticalLazyScrollbar(
                                        scrollState,
                                        thumbColor = viewOrderViewModel.primaryColorCode.value.toComposeColor()
                                    ),
                                    state = scrollState,
                                    verticalArrangement = Arrangement.spacedBy((20f * f).dp)
                                ) {
                                    // Keys come from item_unique_id converted with
                                    // toNonNullString, and Compose requires keys to be unique
                                    // within one lazy list. The item value is ignored: each row
                                    // gets the whole list and its own index. ViewOrderItemContent
                                    // is built with selectedItemIndex and the view model, then
                                    // called with the item scope and that index.
                                    itemsIndexed(
                                        currentOrderObj.order_items!!,
                                        key = { _, it -> it.item_unique_id.toNonNullString() }
                                    ) { index, _ ->
                                        ViewOrderItemContent(
                                            currentOrderObj.order_items!!,
                                            modifier,
                                            f,
                                            this@Box,
                                            selectedItemIndex,
                                            viewOrderViewModel
                                        )(this, index)
                                    }
                                }

                                // While a voucher request is loading, a 50.dp spinner is drawn
                                // centred over the list in the same Box. The list stays visible
                                // underneath and still responds.
                                if (viewOrderViewModel.isLoadingVoucher.value) {
                                    CircularProgressIndicator(
                                        modifier = modifier
                                            .size(50.dp)
                                            .align(Alignment.Center),
                                        strokeWidth = 6.dp
                                    )
                                }
                            }
                        } else {
                            // The empty state fills the same weighted slot as the list, so the
                            // bottom panel stays in the same place whether or not the order has
                            // items.
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_empty_cart),
                                        contentDescription = null,
                                        modifier = Modifier.size((500f * f).dp)
                                    )
                                    Spacer(modifier = modifier.height((96.09f * f).dp))
                                    Text(
                                        text = "Your basket is empty",
                                        modifier = Modifier,
                                        color = Color.Black,
                                        fontSize = (54.sp) * f,
                                        fontFamily = gilroyMediumFont,
                                        textAlign = TextAlign.Start
                                    )
                                    Spacer(modifier = modifier.height((52f * f).dp))
                                    Text(
                                        text = "Add items to view them here",
                                        modifier = Modifier,
                                        color = Color.Black,
                                        fontSize = (38.sp) * f,
                                        fontFamily = gilroyMediumFont,
                                        textAlign = TextAlign.Start
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height((16f * f).dp))
                    }

                    // Bottom panel. When the order has items, it holds the comment field, the
                    // coupon controls and, on the full page, the totals. The divider and the
                    // action button row are drawn in every case.
                    Box(
                        modifier = Modifier
                            .background(white)
                            .padding(horizontal = (67.99f * f).dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column {
                            // Everything in this block is hidden for an empty order, including any
                            // coupon card, even if a voucher is still held by the view model.
                            if (!currentOrderObj.order_items.isNullOrEmpty()) {
                                // Order instructions field. Each edit writes the text both to the
                                // view model's order comment and to orderComment. The field
                                // displays orderComment, so updating only the order would leave
                                // the visible text unchanged.
                                TextFieldComponent(
                                    scale = f,
                                    value = orderComment.value,
                                    readOnly = false,
                                    placeholder = "Enter any order instructions...",
                                    isError = false,
                                    fontSize = (26.sp) * f,
                                    singleLine = true,
                                    backgroundColor = grey_F5F5F5,
                                    suffix = {
                                        if (orderComment.value.isNotEmpty()) {
                                            Text(
                                                text = "Clear",
                                                color = viewOrderViewModel.primaryColorCode.value.toComposeColor(),
                                                fontSize = (24.sp) * f,
                                                fontFamily = gilroySemiBoldBlackFont,
                                                modifier = Modifier.clickable {
                                                    // Clear empties both copies of the comment, the same
                                                    // pair that typing updates. The Clear label is shown
                                                    // only while the text is not empty.
                                                    viewOrderViewModel.order.value.comment = ""
                                                    orderComment.value = ""
                                                }
                                            )
                                        }
                                    },
                                    textStyle = TextStyle(
                                        color = Color.Black,
                                        fontSize = (26.sp) * f,
                                        fontFamily = gilroyMediumFont
                                    ),
                                    onValueChange = {
                                        viewOrderViewModel.order.value.comment = it
                                        orderComment.value = it
                                    }
                                )

                                // The coupon card needs two things: a discount above zero on the
                                // order, and a non-null voucher model in the view model. A
                                // discount with no voucher model shows no card. The card's first
                                // callback is empty, so only the removal action does anything.
                                if (currentOrderObj.discount > 0f && viewOrderViewModel.voucherModel.value != null) {
                                    Spacer(modifier = Modifier.height((28f * f).dp))
                                    CouponCard(
                                        f,
                                        viewOrderViewModel.voucherModel.value!!,
                                        {},
                                        {
                                            // Removing clears the typed code first, so the Apply
                                            // field goes blank, then asks the view model to remove
                                            // the voucher.
                                            voucherCode.value = ""
                                            viewOrderViewModel.removeVoucher()
                                        }
                                    )
                                }

                                Spacer(modifier = Modifier.height((28f * f).dp))

                                // Voucher entry. Typing only updates voucherCode; nothing is sent
                                // until Apply is tapped. The text style here scales with f only
                                // when f is above 0, and otherwise falls back to a plain 26.sp.
                                TextFieldComponent(
                                    scale = f,
                                    value = voucherCode.value,
                                    readOnly = false,
                                    placeholder = "Do you have a discount/coupon code?",
                                    isError = false,
                                    fontSize = (26.sp) * f,
                                    singleLine = true,
                                    backgroundColor = grey_F5F5F5,
                                    suffix = {
                                        Text(
                                            text = "Apply",
                                            color = viewOrderViewModel.primaryColorCode.value.toComposeColor(),
                                            fontSize = (24.sp) * f,
                                            fontFamily = gilroySemiBoldBlackFont,
                                            modifier = Modifier.clickable {
                                                // When the order already has a discount, Apply opens
                                                // changeCouponDialog instead of applying straight
                                                // away. With a discount of 0 or less, the code is
                                                // submitted at once. Both paths submit
                                                // voucherCode.value exactly as typed, blank
                                                // included.
                                                if (currentOrderObj.discount > 0f) {
                                                    changeCouponDialog.value = true
                                                } else {
                                                    viewOrderViewModel.applyCoupon(voucherCode.value)
                                                }
                                            }
                                        )
                                    },
                                    textStyle = TextStyle(
                                        color = Color.Black,
                                        fontSize = if (f > 0f) (26.sp) * f else 26.sp,
                                        fontFamily = gilroyMediumFont
                                    ),
                                    onValueChange = {
                                        voucherCode.value = it
                                    }
                                )

                                Spacer(modifier = Modifier.height((40f * f).dp))

                                // The price breakdown appears only on the full page. The dialog
                                // form shows a shorter discount and total beside the Checkout
                                // button instead.
                                if (!isFromDialog) {
                                    Row {
                                        Column(modifier = Modifier.weight(1f)) {
                                            Row {
                                                Column {
                                                    Text(
                                                        text = "Subtotal",
                                                        color = Color.Black,
                                                        fontSize = (26.sp) * f,
                                                        fontFamily = gilroyMediumFont,
                                                        letterSpacing = 0.3.sp
                                                    )
                                                    Spacer(modifier = Modifier.height((20f * f).dp))
                                                    // Like the amount beside it, this label turns green
                                                    // only when the discount is above zero.
                                                    Text(
                                                        text = "Discount",
                                                        modifier = Modifier,
                                                        color = if (currentOrderObj.discount > 0f) _green else Color.Black,
                                                        fontSize = (26.sp) * f,
                                                        fontFamily = gilroyMediumFont,
                                                        letterSpacing = 0.3.sp
                                                    )
                                                }
                                                Spacer(modifier = Modifier.width((50f * f).dp))
                                                Column {
                                                    // Subtotal shows the order total before any
                                                    // discount, with a pound sign in front of whatever
                                                    // roundTo2DecimalPlaces returns.
                                                    Text(
                                                        text = "\u00a3" + currentOrderObj.total.roundTo2DecimalPlaces(),
                                                        color = Color.Black,
                                                        fontSize = (26.sp) * f,
                                                        fontFamily = gilroySemiBoldBlackFont
                                                    )
                                                    Spacer(modifier = Modifier.height((20f * f).dp))
                                                    // Shows the discount even when it is zero, in black
                                                    // in that case.
                                                    Text(
                                                        text = "\u00a3" + currentOrderObj.discount.roundTo2DecimalPlaces(),
                                                        color = if (currentOrderObj.discount > 0f) _green else Color.Black,
                                                        fontSize = (26.sp) * f,
                                                        fontFamily = gilroySemiBoldBlackFont
                                                    )
                                                }
                                            }
                                        }
                                        Column(modifier = Modifier.weight(1f)) {
                                            Text(
                                                text = "Total",
                                                modifier = Modifier,
                                                color = Color.Black,
                                                fontSize = (26.sp) * f,
                                                fontFamily = gilroySemiBoldBlackFont,
                                                style = LocalTextStyle.current.copy(
                                                    fontSynthesis = FontSynthesis.None,
                                                    platformStyle = PlatformTextStyle(
                                                        includeFontPadding = false
                                                    )
                                                )
                                            )
                                            Spacer(modifier = Modifier.height((10f * f).dp))
                                            // The amount due is total minus discount, computed
                                            // before rounding. For example, a total of 12.50 with
                                            // a discount of 2.00 shows £10.50. The dialog form
                                            // computes its Total the same way.
                                            Text(
                                                text = "\u00a3" + (currentOrderObj.total - currentOrderObj.discount).roundTo2DecimalPlaces(),
                                                color = Color.Black,
                                                fontSize = (42.sp) * f,
                                                fontFamily = gilroySemiBoldBlackFont
                                            )
                                        }
                                    }
                                    Spacer(modifier = Modifier.height((40f * f).dp))
                                }
                            }

                            // A grey strip, 4 scaled dp tall, that divides the order details from
                            // the button row.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height((4f * f).dp)
                                    .background(grey_F5F5F5)
                            )
                            Spacer(modifier = Modifier.height(16.dp))

                            // IntrinsicSize.Min sets the row height from the children's minimum
                            // intrinsic heights, here mainly the Button's fixed height. The Back
                            // to menu box uses fillMaxHeight, so it matches that height.
                            Row(
                                modifier = modifier
                                    .height(IntrinsicSize.Min)
                                    .padding(top = (39.76f * f).dp, bottom = (38f * f).dp)
                            ) {
                                // Dialog form with items: discount and total are stacked in a
                                // weighted column the same height as the button. A weighted spacer
                                // between them pushes Total to the bottom.
                                if (isFromDialog && !currentOrderObj.order_items.isNullOrEmpty()) {
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .height((100f * f).dp)
                                    ) {
                                        Row(modifier = modifier) {
                                            Text(
                                                text = "Discount: ",
                                                modifier = Modifier,
                                                color = if (currentOrderObj.discount > 0f) _green else Color.Black,
                                                fontSize = (24.sp) * f,
                                                style = TextStyle(
                                                    platformStyle = PlatformTextStyle(
                                                        includeFontPadding = false
                                                    )
                                                )
                                            )
                                            Text(
                                                text = "\u00a3" + currentOrderObj.discount.roundTo2DecimalPlaces(),
                                                color = if (currentOrderObj.discount > 0f) _green else Color.Black,
                                                fontSize = (24.sp) * f,
                                                fontFamily = gilroyMediumFont,
                                                style = TextStyle(
                                                    platformStyle = PlatformTextStyle(
                                                        includeFontPadding = false
                                                    )
                                                )
                                            )
                                        }
                                        Spacer(modifier = Modifier.weight(1f))
                                        Row {
                                            Text(
                                                text = "Total: ",
                                                modifier = Modifier,
                                                color = Color.Black,
                                                fontSize = (40.sp) * f,
                                                fontFamily = gilroyBoldBlackFont,
                                                style = TextStyle(
                                                    platformStyle = PlatformTextStyle(
                                                        includeFontPadding = false
                                                    )
                                                )
                                            )
                                            Text(
                                                text = "\u00a3" + (currentOrderObj.total - currentOrderObj.discount).roundTo2DecimalPlaces(),
                                                color = Color.Black,
                                                fontSize = (40.sp) * f,
                                                fontFamily = gilroyBoldBlackFont,
                                                style = TextStyle(
                                                    platformStyle = PlatformTextStyle(
                                                        includeFontPadding = false
                                                    )
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    // Dialog form with an empty basket: the weighted spacer pushes
                                    // the disabled Checkout button to the end of the row.
                                    if (isFromDialog && currentOrderObj.order_items.isNullOrEmpty()) {
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }

                                // Full page layout: Back to menu on the left, a weighted spacer in
                                // the middle, and Pay at the far end.
                                if (!isFromDialog) {
                                    Box(
                                        modifier = modifier
                                            .fillMaxHeight()
                                            .clickable {
                                                // Same guard and the same two steps as the back
                                                // arrow in the dialog header.
                                                if (navHostController.isResume()) {
                                                    viewOrderViewModel.clearSelectedCategory()
                                                    navHostController.popBackStack()
                                                }
                                            }
                                            .background(white)
                                            .border(
                                                BorderStroke(2.dp, _d9d9d9),
                                                RoundedCornerShape((20f * f).dp)
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = "Back to menu",
                                            modifier = modifier.padding(horizontal = (28.5f * f).dp),
                                            color = Color.Black,
                                            fontSize = (24.sp) * f,
                                            fontFamily = gilroySemiBoldBlackFont,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                    Spacer(modifier = modifier.weight(1f))
                                }

                                // The button is disabled when the order has no items. Its colour
                                // repeats the same check, painting both the background modifier
                                // and containerColor in the primary colour when enabled and
                                // offWhite otherwise.
                                Button(
                                    onClick = {
                                        // Go to checkout, or pick the payment screen from the enabled methods
                                        if (isFromDialog) {
                                            // The dialog form always goes to the checkout page,
                                            // whatever payment methods are enabled.
                                            viewOrderViewModel.onEvent(MenuPageEvent.OnNextScreen("CHECK_OUT_PAGE"))
                                        } else if (viewOrderViewModel.isCardVisible.value && viewOrderViewModel.isCashVisible.value) {
                                            // With both card and cash enabled, the user chooses on
                                            // a separate selection screen.
                                            viewOrderViewModel.onEvent(MenuPageEvent.OnNextScreen("Payment_Selection"))
                                        } else if (viewOrderViewModel.isCardVisible.value) {
                                            // Card only: the reader message is cleared first. It
                                            // is set to a prompt only when the Terminal SDK is
                                            // initialised and a reader is connected, and in that
                                            // case the stored payment intent is also dropped.
                                            // Navigation to the card reader screen happens either
                                            // way, so with no reader the screen opens with an
                                            // empty message.
                                            viewOrderViewModel.readerMessage.value = ""
                                            // The && stops early, so Terminal.getInstance() is
                                            // reached only after isInitialized() returns true.
                                            if (Terminal.isInitialized() && Terminal.getInstance().connectedReader != null) {
                                                viewOrderViewModel.paymentIntentTemp = null
                                                viewOrderViewModel.readerMessage.value = "Please present card"
                                            }
                                            viewOrderViewModel.onEvent(MenuPageEvent.OnNextScreen("CardReaderPayment"))
                                        } else if (viewOrderViewModel.isCashVisible.value) {
                                            // Cash only: payment is handed to the view model, and
                                            // no screen change is requested from here.
                                            viewOrderViewModel.orderPaymentByCash()
                                        } else {
                                            // With no payment method enabled, this only writes
                                            // showError and errorMessage. Displaying them is left
                                            // to whatever reads those states.
                                            showError.value = true
                                            errorMessage.value = "No payment methods available."
                                        }
                                    },
                                    enabled = !currentOrderObj.order_items.isNullOrEmpty(),
                                    modifier = Modifier
                                        .width((450f * f).dp)
                                        .height((100f * f).dp)
                                        .background(
                                            color = if (!currentOrderObj.order_items.isNullOrEmpty())
                                                viewOrderViewModel.primaryColorCode.value.toComposeColor()
                                            else offWhite,
                                            shape = RoundedCornerShape((20f * f).dp)
                                        ),
                                    shape = RoundedCornerShape((20f * f).dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = if (!currentOrderObj.order_items.isNullOrEmpty())
                                            viewOrderViewModel.primaryColorCode.value.toComposeColor()
                                        else offWhite
                                    )
                                ) {
                                    // The label follows the form: Checkout in the dialog, Pay on
                                    // the full page.
                                    Text(
                                        text = if (isFromDialog) "Checkout" else "Pay",
                                        color = white,
                                        fontSize = (36.sp) * f,
                                        fontFamily = gilroySemiBoldBlackFont
                                    )
                                }
                            }
                        }
                    }

                    // The delete dialog is driven by showConfirm and orderItem, neither of which
                    // is set in this class. Cancelling resets showConfirm, confirmResult and
                    // orderItem. Confirming sets confirmResult, hides the dialog and deletes the
                    // stored item, but leaves orderItem as it was.
                    if (showConfirm.value) {
                        CustomAlertDialog(
                            text = "Are you sure you want to delete this item?",
                            title = "Confirm Delete",
                            isFromConfirmation = true,
                            onDismissRequest = {
                                showConfirm.value = false
                                confirmResult.value = false
                                orderItem.value = null
                            },
                            onConfirmation = {
                                confirmResult.value = true
                                showConfirm.value = false
                                val item = orderItem.value
                                if (item != null) {
                                    // If orderItem is null, confirming only closes the dialog.
                                    viewOrderViewModel.deleteItemFromCheckoutPage(item)
                                }
                            }
                        )
                    }
                }
            }

            // Shown after a tab tap. The dialog receives the order's current type id, or 1 when
            // order_type_id is null.
            if (showOrderTypeConfirmationDialog.value) {
                val orderTypeId = viewOrderViewModel.order.value.order_type_id?.toInt() ?: 1
                SwitchToOrderTypeConfirmationDialog(
                    orderTypeId,
                    {
                        // Cancelling only closes the dialog. selectedItemIndex keeps the old tab,
                        // and the tapped index left in selectedIndex goes unused.
                        showOrderTypeConfirmationDialog.value = false
                    },
                    {
                        showOrderTypeConfirmationDialog.value = false
                        // A lone Eat In tab stands at index 0, while index 1 means Eat In here
                        // and in the item rows.
                        selectedItemIndex.intValue = if (isCollectionEnable.value || !isDineInEnable.value) selectedIndex.value else 1
                        // Index 0 maps to order type 2, and any other index to 1. With both types
                        // enabled, tapping Eat In gives selectedIndex 1, then index 1, then type
                        // 1. With collection only, tapping Take Out gives 0, then type 2. With
                        // dine-in only, index 1 and type 1 result whatever was tapped.
                        viewOrderViewModel.changeOrderType(if (selectedItemIndex.intValue == 0) 2 else 1)
                    }
                )
            }

            // Opened from Apply when the order already has a discount, to confirm replacing that
            // coupon.
            if (changeCouponDialog.value) {
                ChangeCouponConfirmation(
                    {
                        changeCouponDialog.value = false
                    },
                    {
                        changeCouponDialog.value = false
                        // Confirming submits the current voucher text. The old voucher is not
                        // removed from here first, so applyCoupon receives it as is.
                        viewOrderViewModel.applyCoupon(voucherCode.value)
                    }
                )
            }
        }
    }

}
