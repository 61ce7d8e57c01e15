/*
 * Builds the kiosk menu screen: a header with the business logo and a cart button showing the item
 * count, an optional ads strip, a scrolling row of categories, a row of subcategories, a product
 * grid for the current selection and a total bar pinned to the bottom. Category, subcategory and
 * product lists arrive as Response flows from MenuViewModel, each collected with Loading as its
 * first value, while dialog flags, the order, the item count and the primary colour are read from
 * the view model's state holders. On first composition one effect syncs the order, loads ads and
 * then collects menuPageState, handing each emission to ViewOrderCommonPageCollector together with
 * the add-on sheet flag. Taps go back to the view model as MenuPageEvent.OnNextScreen events or as
 * category changes that carry the column count derived from screen width. CategoryItem and Chip
 * are two styles of selectable category tab.
 */
package com.garrotra.kiosk.ui.menu_page

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garrotra.kiosk.R
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Customer
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.state.MenuPageEvent
import com.garrotra.kiosk.ui.components.EditCustomerDialog
import com.garrotra.kiosk.ui.components.OrderCommentDialog
import com.garrotra.kiosk.ui.components.TotalSection
import com.garrotra.kiosk.ui.dialogs.CustomAlertDialog
import com.garrotra.kiosk.ui.home_page.DynamicCanvas
import com.garrotra.kiosk.ui.item_addon_ui.AddOnSelectionScreen
import com.garrotra.kiosk.ui.theme.black111315
import com.garrotra.kiosk.ui.theme.gilroyBoldBlackFont
import com.garrotra.kiosk.ui.theme.gilroySemiBoldBlackFont
import com.garrotra.kiosk.ui.theme.grey_F5F5F5
import com.garrotra.kiosk.ui.theme.white
import com.garrotra.kiosk.ui.utils.ADD_COMMENT
import com.garrotra.kiosk.ui.utils.EDIT_CUSTOMER
import com.garrotra.kiosk.ui.utils.WithDesignScale
import com.garrotra.kiosk.ui.utils.businessLogoUrl
import com.garrotra.kiosk.ui.utils.horizontalRowScrollbar
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import com.garrotra.kiosk.ui.view_order.ViewOrderCommonPageCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Screen entry point. selectedCategory is only handed to selectCategory and selectSubCategory when
 * the view model has no selected category yet. The caller's modifier is not put on the root
 * Column; it is chained into the header row, the product-title row and their weighted spacers.
 */
@Composable
fun MenuPage(
    modifier: Modifier = Modifier,
    businessName: String = "",
    selectedCategory: Category,
    order: Order,
    navHostController: NavHostController,
    menuViewModel: MenuViewModel,
    onCancelOrderClicked: () -> Unit = {}
) {
    // Kept as a MutableState object rather than a delegated var so the same holder can be passed
    // to the collector, which can open the sheet by setting its value.
    val showProductAddonSheet = remember { mutableStateOf(false) }
    // The true key never changes, so this runs once each time the page enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(true) {
        // The order made on the home page comes with the route; coming back from the order pages
        // keeps the one the view model holds.
        if (menuViewModel.order.value.unique_id != order.unique_id) menuViewModel.assignOrderObj(order)
        // Ads are requested before collecting, because collectLatest only returns when
        // menuPageState completes, so anything placed after it would wait for that.
        menuViewModel.loadAdsList()
        menuViewModel.menuPageState.collectLatest(
            ViewOrderCommonPageCollector(navHostController, menuViewModel, showProductAddonSheet)
        )
    }
    // The add-on sheet stays composed while the flag is set; both a scan and a dismiss clear the
    // flag, which removes the sheet.
    if (showProductAddonSheet.value) {
        AddOnSelectionScreen(
            isEdit = false,
            navController = navHostController,
            model = menuViewModel,
            onScan = { showProductAddonSheet.value = false },
            onDismiss = { showProductAddonSheet.value = false })
    }
    // isCancelClicked is set by the total bar's cancel callback below. Confirming clears the flag
    // and asks for the full-screen ads route; dismissing only clears the flag.
    if (menuViewModel.isCancelClicked.value) {
        CustomAlertDialog(
            text = "Are you sure want to cancel this order?",
            title = "Cancel order",
            isFromConfirmation = true,
            onDismissRequest = { menuViewModel.isCancelClicked.value = false },
            onConfirmation = {
                menuViewModel.isCancelClicked.value = false
                menuViewModel.onEvent(MenuPageEvent.OnNextScreen("FullScreenAdsScreen"))
            })
    }

    // Read once per composition so that the timer effects below and the AnimatedVisibility of the
    // popup see the same value.
    val isShowItemAddedSuccess = menuViewModel.isShowItemAddedSuccess.value

    // Hide the "item added" popup after five seconds, or when it leaves composition
    if (isShowItemAddedSuccess) {
        // Keyed on Unit inside the if, so the effect starts when the flag turns true and is
        // cancelled if it turns false first. A second item added while the popup is up does not
        // restart it: with the flag set at 0 s and another add at 3 s, the hide still fires at 5
        // s.
        LaunchedEffect(Unit) {
            delay(5000)
            Log.e("isShowItemAddedSuccess", "Setting to false")
            menuViewModel.hidePopup()
        }

        // onDispose runs whenever this branch leaves composition, either because the flag went
        // false or because the whole page was removed, so leaving the page before the five seconds
        // are up still calls hidePopup.
        DisposableEffect(Unit) {
            onDispose {
                menuViewModel.hidePopup()
            }
        }
    }
    // The comment dialog is always composed and gets the flag as its first argument instead of
    // being wrapped in an if.
    var showCommentDialog by remember { mutableStateOf(false) }

    // onSave writes the text straight into the order object held by order.value and leaves
    // showCommentDialog untouched, so only onDismiss resets the flag.
    OrderCommentDialog(
        showCommentDialog,
        initialComment = menuViewModel.order.value.comment.toNonNullString(),
        onDismiss = { showCommentDialog = false },
        onSave = { newComment ->
            menuViewModel.order.value.comment = newComment
        }
    )

    var showEditCustomerDialog by remember { mutableStateOf(false) }
    if (showEditCustomerDialog) {
        // An order without a customer gets a new one on submit, so the edited name and phone
        // are kept.
        val customer = menuViewModel.order.value.customer
        // The initial fields come from the current customer; when there is no customer, or a field
        // is null, toNonNullString supplies the value shown.
        EditCustomerDialog(
            initialName = customer?.name.toNonNullString(),
            initialMobile = customer?.mobile.toNonNullString(),
            onDismiss = { showEditCustomerDialog = false },
            onSave = { name, phone ->
                if (menuViewModel.order.value.customer == null) menuViewModel.order.value.customer = Customer()
                menuViewModel.order.value.customer?.name = name
                menuViewModel.order.value.customer?.mobile = phone
                showEditCustomerDialog = false
            }
        )
    }

    var showOrderOptions by remember { mutableStateOf(false) }
    if (showOrderOptions) {
        // The chosen key closes the options dialog first and then opens at most one follow-up
        // dialog. Keys are compared ignoring case, so EDIT_CUSTOMER and ADD_COMMENT match whatever
        // case the key arrives in; any other key, or a null one, only closes the dialog.
        OrderOptionsSimpleDialog(
            onDismiss = { showOrderOptions = false },
            onOptionSelected = { key ->
                showOrderOptions = false
                when {
                    key.toNonNullString().equals(EDIT_CUSTOMER, ignoreCase = true) -> {
                        showEditCustomerDialog = true
                    }

                    key.toNonNullString().equals(ADD_COMMENT, ignoreCase = true) -> {
                        showCommentDialog = true
                    }
                }
            },
            viewModel = menuViewModel,
        )
    }

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Column count comes from the screen width in dp: 599 gives 2, 720 gives 3, and 800 gives 4.
    val columns = when {
        screenWidth < 600.dp -> 2// Small tablets / phones
        screenWidth < 750.dp -> 3// Large tablets
        else -> 4// Large tablets
    }

    // A when with only an else branch, so this always equals columns; it is the count passed along
    // with category changes, while columns itself goes to PizzaGrid.
    val columnsForFull = when {
        else -> columns
    }

    // The category and subcategory rows each own a scroll state so they keep separate positions;
    // the category one also feeds the custom scrollbar.
    val scrollState = rememberScrollState()
    val subCategoryScrollState = rememberScrollState()
    val uiMenuPageState = menuViewModel.uiMenuPageState.value
    // Each list starts as Response.Loading, so its section renders nothing until the flow emits a
    // first value.
    val categoryListResponseMain by menuViewModel.categoryListResponseFlow.collectAsState(
        initial = Response.Loading
    )

    val subCategoryListResponseMain by menuViewModel.subCategoryListState.collectAsState(
        initial = Response.Loading
    )

    val productListResponseFlow by menuViewModel.productListState.collectAsState(
        initial = Response.Loading
    )

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the white status bar with dark
    // icons is reapplied each time the screen recomposes.
    SideEffect { systemUiController.setStatusBarColor(color = white, darkIcons = true) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
    ) {

        Box(modifier = Modifier.fillMaxSize()) {

            // The ads strip is a tenth of the screen height, e.g. a 1280 dp tall screen gives a
            // 128 dp strip.
            val canvasHeight = configuration.screenHeightDp.dp * 0.1f

            // Every size below is multiplied by the scale supplied here; with scale 0.5 the 50 dp
            // side margins become 25 dp and the 30 sp cart text becomes 15 sp.
            WithDesignScale { scale ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(white)
                ) {
                    Row(
                        modifier = modifier.padding(50.dp * scale),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The logo URL is resolved from the current context; no placeholder is
                        // given, so the slot stays empty until the image loads.
                        AsyncImage(
                            model = businessLogoUrl(context = LocalContext.current),
                            contentDescription = null,
                            modifier = Modifier
                                .width(202.45f.dp * scale)
                                .height(104.73f.dp * scale)
                        )

                        Spacer(modifier = modifier.weight(1f))

                        // Read through intValue, so the header recomposes when the count changes;
                        // the label is built as "$itemsCount Items", e.g. 3 gives "3 Items".
                        val itemsCount = menuViewModel.itemsCount.intValue
                        // clickable comes before background and padding, so the whole coloured
                        // pill, padding included, opens the order view through
                        // OnNextScreen("View_Order").
                        Box(modifier = Modifier
                            .clickable { menuViewModel.onEvent(MenuPageEvent.OnNextScreen("View_Order")) }
                            .background(
                                color = menuViewModel.primaryColorCode.value.toComposeColor(),
                                shape = RoundedCornerShape(15.dp * scale)
                            )
                            .padding(
                                horizontal = 21.dp * scale,
                                vertical = 14.5f.dp * scale
                            )) {
                            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Bottom) {
                                Image(
                                    painter = painterResource(R.drawable.ic_cart_icon_svg),
                                    contentDescription = "Order Items",
                                    modifier = Modifier.size(32.dp * scale)
                                )
                                // includeFontPadding off, together with a bottom-aligned, fully
                                // trimmed line height, lets the label sit on the same bottom line
                                // as the cart icon in this bottom-aligned Row.
                                Text(
                                    text = "$itemsCount Items",
                                    modifier = Modifier
                                        .padding(start = 10.dp * scale)
                                        .widthIn(min = 106.dp * scale),
                                    color = white,
                                    fontSize = (30f * scale).sp,
                                    fontFamily = gilroySemiBoldBlackFont,
                                    letterSpacing = 0.3.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 30f.sp*scale,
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

                    // ADS
                    if (menuViewModel.adsList.isNotEmpty()) {
                        // The strip is composed only when adsList has entries, so without ads the
                        // category row moves straight up under the header.
                        DynamicCanvas(
                            items = menuViewModel.adsList,
                            durationOfSlide = 30,
                            modifier = Modifier
                                .height(canvasHeight)
                                .padding(horizontal = 50.dp * scale)
                                .fillMaxWidth(),
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = 29.73f.dp * scale)
                        ) {
                            // horizontalScroll comes before padding, so the 50 dp side margins are
                            // part of the scrolled content and move with the tabs; the scrollbar
                            // is drawn from the same scroll state and takes the primary colour.
                            Row(
                                modifier = Modifier
                                    .horizontalScroll(scrollState)
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp * scale)
                                    .horizontalRowScrollbar(
                                        scrollState,
                                        thumbColor = menuViewModel.primaryColorCode.value.toComposeColor()
                                    ),
                                verticalAlignment = Alignment.Top
                            ) {
                                // While categories are loading the row stays empty; a failure
                                // shows a fixed message inside the row.
                                when (val categoryResponse = categoryListResponseMain) {
                                    is Response.Loading -> {}

                                    is Response.Success -> {
                                        val categoryList = categoryResponse.data
                                        // Auto-selection is composed only while the view model has
                                        // no selected category id and the list is not empty. The
                                        // Unit key launches it once each time this branch enters
                                        // composition, and once an id is set the branch leaves and
                                        // the effect is cancelled if still running.
                                        if (menuViewModel.selectedCategoryId()
                                                .isEmpty() && categoryList.isNotEmpty()
                                        ) {
                                            LaunchedEffect(Unit) {
                                                selectCategory(
                                                    menuViewModel,
                                                    selectedCategory,
                                                    categoryResponse,
                                                    columnsForFull
                                                )
                                            }
                                        }
                                        // The counter is 1 for the first category, so only that
                                        // tab gets isFirst set to true.
                                        var categoryPosition = 0
                                        categoryList.forEach { category ->
                                            categoryPosition++
                                            CategoryItem(
                                                menuViewModel,
                                                scale,
                                                category.name.toNonNullString(),
                                                isFirst = categoryPosition == 1,
                                                selected = menuViewModel.selectedCategoryId()
                                                    .toNonNullString() == category.id,
                                                onClick = {
                                                    menuViewModel.changeSelectedCategory(
                                                        category,
                                                        columnsForFull
                                                    )
                                                })
                                        }
                                    }

                                    is Response.Failure -> {
                                        Text("Failed to load categories")
                                    }
                                }
                            }

                            // The subcategory section goes through the same Loading, Success and
                            // Failure cases as the category row above.
                            when (val subCategories = subCategoryListResponseMain) {
                                is Response.Loading -> {}

                                is Response.Success -> {
                                    val categoryList = subCategories.data
                                    // This auto-selection uses the same guard as the category row,
                                    // checking selectedCategoryId rather than
                                    // selectedSubCategoryId, and passes the subcategory response
                                    // to selectSubCategory.
                                    if (menuViewModel.selectedCategoryId()
                                            .isEmpty() && categoryList.isNotEmpty()
                                    ) {
                                        LaunchedEffect(Unit) {
                                            selectSubCategory(
                                                menuViewModel,
                                                selectedCategory,
                                                subCategories,
                                                columnsForFull
                                            )
                                        }
                                    }
                                    // Top padding is added only when there are subcategories,
                                    // while the bottom padding is always there; with scale 1 an
                                    // empty list still leaves a 50 dp gap above the products.
                                    Row(
                                        modifier = Modifier
                                            .padding(top = if (subCategories.data.isNotEmpty()) 50.dp * scale else 0.dp, bottom = 50.dp * scale)
                                            .padding(horizontal = 50.dp * scale)
                                            .horizontalScroll(subCategoryScrollState)
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // Subcategory tabs drop the 10 dp gap under each tab, take
                                        // their selected state from selectedSubCategoryId and
                                        // report taps through changeSubSelectedCategory.
                                        categoryList.forEach { category ->
                                            CategoryItem(
                                                menuViewModel,
                                                scale,
                                                category.name.toNonNullString(),
                                                isFirst = false,
                                                bottomPadding = 0.dp,
                                                selected = menuViewModel.selectedSubCategoryId()
                                                    .toNonNullString() == category.id,
                                                onClick = {
                                                    menuViewModel.changeSubSelectedCategory(
                                                        category,
                                                        columnsForFull
                                                    )
                                                })
                                        }
                                    }
                                }

                                is Response.Failure -> {
                                    Text("Failed to load categories")
                                }

                            }

                            // As the only weighted child of the Column, this Box takes all the
                            // height left after the tab rows. The unscaled 100 dp bottom padding
                            // keeps room under the grid where the total bar is drawn on top of it.
                            Box(
                                modifier = Modifier
                                    .weight(.75f)
                                    .padding(bottom = 100.dp)
                            ) {
                                // An empty product list shows "No product found" centred in the
                                // area; a loading list shows nothing.
                                when (val products = productListResponseFlow) {
                                    is Response.Loading -> {}

                                    is Response.Success -> {
                                        val productListEntity = products.data
                                        if (productListEntity.isNotEmpty()) {
                                            Column(modifier = Modifier.padding(horizontal = 50.dp * scale)) {
                                                Row(
                                                    modifier = modifier.padding(start = 0.dp, bottom = 0.dp),
                                                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                                                    verticalAlignment = Alignment.Top
                                                ) {
                                                    // The heading comes from categoryName() on the view
                                                    // model, not from the products shown under it.
                                                    Text(
                                                        text = menuViewModel.categoryName(),
                                                        color = black111315,
                                                        fontSize = (45f * scale).sp,
                                                        fontFamily = gilroyBoldBlackFont,
                                                    )
                                                    Spacer(modifier = modifier.weight(1f))
                                                }
                                                // PizzaGrid gets the width-based column count and
                                                // the selected category id; a tapped product is
                                                // turned into an order item by
                                                // getOrderItemFromProduct.
                                                PizzaGrid(
                                                    scale,
                                                    products.data,
                                                    Modifier
                                                        .fillMaxSize()
                                                        .padding(horizontal = 0.dp),
                                                    menuViewModel = menuViewModel,
                                                    onProductClicked = {
                                                        menuViewModel.getOrderItemFromProduct(it)
                                                    },
                                                    categoryId = menuViewModel.selectedCategoryId(),
                                                    columns = columns
                                                )
                                            }
                                        } else {
                                            Box(
                                                modifier = Modifier.fillMaxSize(),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                Text(
                                                    text = "No product found",
                                                    color = Color.Black,
                                                    fontSize = 25.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    textAlign = TextAlign.Center,
                                                )
                                            }
                                        }
                                    }

                                    is Response.Failure -> {
                                        Text("Failed to load products")
                                    }
                                }
                            }
                        }
                        // Declared after the content Column inside the same Box, so the popup and
                        // the total bar are drawn over the bottom of the product grid.
                        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                            // Offsets of the full height make the popup slide up from just below
                            // its own bottom edge and leave the same way.
                            AnimatedVisibility(
                                visible = isShowItemAddedSuccess,
                                enter = slideInVertically(initialOffsetY = { it }),
                                exit = slideOutVertically(targetOffsetY = { it }),
                            ) {
                                AddedToBasketMessage(menuViewModel, scale)
                            }

                            // TotalSection is given orderObjCurrent rather than order.value. Its
                            // cancel callback only raises isCancelClicked, so the confirmation
                            // dialog above stands between the tap and leaving the order; checkout
                            // goes straight to "CHECK_OUT_PAGE".
                            val orderObjCurrent = menuViewModel.orderObjCurrent
                            Box(
                                modifier = Modifier
                                    .background(color = grey_F5F5F5)
                                    .fillMaxWidth()
                                    .padding(horizontal = 52.dp * scale, vertical = 37.5f.dp * scale),
                                contentAlignment = Alignment.Center
                            ) {
                                TotalSection(
                                    menuViewModel = menuViewModel,
                                    orderObj = orderObjCurrent,
                                    checkoutText = "Checkout",
                                    resetOrderText = "Restart Order",
                                    scale = scale,
                                    onCancelOrderClicked = {
                                        menuViewModel.isCancelClicked.value = true
                                    },
                                    onPlaceOrderClicked = {
                                        menuViewModel.onEvent(MenuPageEvent.OnNextScreen("CHECK_OUT_PAGE"))
                                    })
                            }
                        }

                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Draws one category tab: a rounded pill in the primary colour with white text when selected, grey
 * with black text otherwise, followed by a spacer of bottomPadding, 10 dp by default and 0 for
 * subcategories. In the modifier chain the end padding of 30 dp times scale comes first, so the
 * gap to the next tab is neither coloured nor clickable, while the inner 22 by 15 dp padding comes
 * after clickable and is part of the touch area. Font size scales with the design scale but the
 * corner radius and inner padding do not.
 */
@Composable
fun CategoryItem(menuViewModel: MenuViewModel, scale: Float, title: String, isFirst: Boolean = false, bottomPadding: Dp = 10.dp, selected: Boolean, onClick: () -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 0.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .padding(end = 30.dp * scale)
                .background(
                    color = if (selected) menuViewModel.primaryColorCode.value.toComposeColor() else grey_F5F5F5,
                    shape = RoundedCornerShape(10.dp)
                )
                .clickable { onClick() }
                .padding(horizontal = 22.dp, vertical = 15.dp)
        ) {
            val textColor = if (selected) Color.White else Color.Black
            Text(
                text = title,
                color = textColor,
                fontSize = (28f * scale).sp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

/**
 * Another style of category tab that reads its selection from the view model instead of taking a
 * flag: isSubCategory chooses between selectedSubCategory and selectedCategory and between the two
 * change calls, each given the column count.
 */
@Composable
fun Chip(
    columns: Int,
    category: Category,
    menuViewModel: MenuViewModel,
    isSubCategory: Boolean = false
) {

    val currentSelection = if (isSubCategory) menuViewModel.selectedSubCategory.value else menuViewModel.selectedCategory.value
    val bgColor = if (currentSelection.id.toNonNullString() == category.id) menuViewModel.primaryColorCode.value.toComposeColor() else Color.Transparent
    val txtColor = if (currentSelection.id.toNonNullString() == category.id) white else black111315
    // Remembered so the clickable keeps the same interaction source across recompositions; with
    // indication set to null a press shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The width of 100 dp comes before the 10 dp end padding, so the card and its clickable area
    // are 90 by 50 dp and the last 10 dp is a gap.
    Box(
        modifier = Modifier
            .height(50.dp)
            .width(100.dp).padding(end = 10.dp)
            .clickable(interactionSource = interactionSource, indication = null) {
                if (isSubCategory) {
                    menuViewModel.changeSubSelectedCategory(category, columns)
                } else {
                    menuViewModel.changeSelectedCategory(category, columns)
                }
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // clip is false, so the shadow is drawn outside the rounded shape, and the white
        // background is then painted in that same shape over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(10.dp),
                    clip = false
                )

                .background(Color.White, RoundedCornerShape(10.dp))
        ) {
            // The name is centred, inset 6 dp on each side, and cut with an ellipsis after three
            // lines.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp),
                text = category.name.toNonNullString(),
                color = black111315,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}
