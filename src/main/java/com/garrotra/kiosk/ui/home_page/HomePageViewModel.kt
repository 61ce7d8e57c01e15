/*
 * Backs the kiosk home screen with Compose state and flows built from server settings and locally
 * stored data. Construction starts four independent coroutines that fetch the connect mode and key
 * settings, the print layouts, the stored business and login identity, and the device registration
 * status. Their results go either to DataStoreManager or to state fields the UI reads.
 * loadSiteSettings pushes site settings into the MyApplication singleton before the colors, images
 * and logo bitmap are derived from them, so that step must come first. Navigation requests go out
 * through a shared flow, and createOfflineOrder builds the order that orderInArgument encodes for
 * passing on.
 */
package com.garrotra.kiosk.ui.home_page

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrotra.kiosk.base.BaseViewModel
import com.garrotra.kiosk.base.MyApplication
import com.garrotra.kiosk.data.local.DataStoreManager
import com.garrotra.kiosk.data.model.BusinessModel
import com.garrotra.kiosk.data.model.CanvasItem
import com.garrotra.kiosk.data.model.Category
import com.garrotra.kiosk.data.model.Customer
import com.garrotra.kiosk.data.model.Order
import com.garrotra.kiosk.data.model.PrintSetting
import com.garrotra.kiosk.data.model.PrintStructure
import com.garrotra.kiosk.data.model.PrintStyle
import com.garrotra.kiosk.data.model.Response
import com.garrotra.kiosk.data.model.Result
import com.garrotra.kiosk.data.state.HomePageEvent
import com.garrotra.kiosk.data.state.HomePageScreenState
import com.garrotra.kiosk.network.usecase.GetLoginUseCase
import com.garrotra.kiosk.network.usecase.MenuListUseCase
import com.garrotra.kiosk.printer.Post80PrinterHelper
import com.garrotra.kiosk.ui.utils.PHP_DATE_TIME_FORMAT_ZULU
import com.garrotra.kiosk.ui.utils.Validators
import com.garrotra.kiosk.ui.utils.convertMsToDesiredFormat
import com.garrotra.kiosk.ui.utils.findSetting
import com.garrotra.kiosk.ui.utils.generateTwoDigitFromTimestamp
import com.garrotra.kiosk.ui.utils.getCurrentBusiness
import com.garrotra.kiosk.ui.utils.PrimaryColor
import com.garrotra.kiosk.ui.utils.SecondaryColor
import com.garrotra.kiosk.ui.utils.toComposeColor
import com.garrotra.kiosk.ui.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt supplies the printer helper, the two use cases and the data store; printerHelper and
 * dataStoreManager are public properties, so callers can reach them directly.
 */
@HiltViewModel
class HomePageViewModel @Inject constructor(
    val printerHelper: Post80PrinterHelper,
    private val getLoginUseCase: GetLoginUseCase,
    private val menuListUseCase: MenuListUseCase,
    val dataStoreManager: DataStoreManager
) : BaseViewModel<HomePageEvent>() {
    /**
     * Raw primary color string from the kiosk_primary_color setting, set by loadSiteSettings next
     * to the parsed PrimaryColor.
     */
    var primaryColorCode = mutableStateOf("")

    var secondaryColorCode = mutableStateOf("")
    /**
     * Backing state for dine-in availability; only loadSiteSettings writes it, and it stays false
     * until a settings list arrives.
     */
    private val _isDineInEnable: MutableState<Boolean> = mutableStateOf(false)
    val isDineInEnable: MutableState<Boolean> = _isDineInEnable

    /**
     * The top background, bottom background and bottom image strings are each copied from a site
     * setting in loadSiteSettings.
     */
    var topBackgroundImage = mutableStateOf("")

    var bottomBackgroundImage = mutableStateOf("")

    var bottomImage = mutableStateOf("")

    /**
     * Filled by getBusinessLogo_2 from the stored business's image_url.
     */
    var businessLogo = mutableStateOf("")
    /**
     * Backing state for collection availability, written only by loadSiteSettings and false until
     * then.
     */
    private val _isCollectionEnable: MutableState<Boolean> = mutableStateOf(false)
    val isCollectionEnable: MutableState<Boolean> = _isCollectionEnable

    var selectedCategoryId: Category = Category()

    /**
     * Current order; createOfflineOrder replaces it with a fresh instance, and orderInArgument
     * serializes whatever it holds.
     */
    var order: Order = Order()

    /**
     * No replay buffer is configured, so a navigation event emitted while nothing collects is not
     * delivered later.
     */
    private val _homePageState = MutableSharedFlow<HomePageScreenState>()
    var homePageState: SharedFlow<HomePageScreenState> = _homePageState.asSharedFlow()

    /**
     * Read once from the data store at the start of loadSiteSettings, before any settings are
     * collected.
     */
    var actualLoginPassword : String = ""

    /**
     * Empty until assignSelectedBusiness finishes; createOfflineOrder copies it into updater_id.
     */
    private var loginUserId : String = ""

    /**
     * Empty until assignSelectedBusiness finishes; createOfflineOrder puts it at the start of
     * display_order_id.
     */
    private var loginUserPrefix : String = ""

    /**
     * Starts as an empty BusinessModel, so any read before assignSelectedBusiness completes sees
     * its defaults, such as the id that unique_id uses.
     */
    private val _selectedBusiness: MutableState<BusinessModel> = mutableStateOf(BusinessModel())
    var selectedBusiness: MutableState<BusinessModel> = _selectedBusiness

    private val _adsList = mutableStateListOf<CanvasItem>()
    val adsList: SnapshotStateList<CanvasItem> = _adsList

    /**
     * Each call launches its own coroutine, so these run independently and this sequence does not
     * fix the order in which they complete.
     */
    init {
        fetchMainSiteSettings()
        fetchPrintSettings()
        assignSelectedBusiness()
        fetchRegisterDevice()
    }

    /**
     * Only OnNextScreen is acted on: it emits NavigateToNextScreen with the same route on a new
     * coroutine, because emit suspends. Other events are ignored.
     */
    override fun onEvent(event: HomePageEvent) {
        when (event) {
            is HomePageEvent.OnNextScreen -> viewModelScope.launch {
                _homePageState.emit(
                    HomePageScreenState.NavigateToNextScreen(
                        event.route
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Delegates straight to the printer helper and returns its result.
     */
    fun connectUSB() = printerHelper.connectUSB()


    /**
     * Runs on the IO dispatcher and writes the logo state from there; a missing business or image
     * URL goes through toNonNullString instead of being stored as null.
     */
    fun getBusinessLogo_2(){
        viewModelScope.launch(Dispatchers.IO) {

            val selectedBusiness = dataStoreManager.getCurrentBusiness()

            businessLogo.value = selectedBusiness?.image_url.toNonNullString()

            Log.e("SelectedBusiness","SelectedBusiness  "+ Gson().toJson(businessLogo.value)+ " ")

        }
    }

     /**
      * Loads the password, then reacts to every site settings list the use case emits; if
      * getSiteSettings returns null, the safe call skips collection and nothing is updated.
      */
     fun loadSiteSettings() {
         viewModelScope.launch(Dispatchers.IO) {
             actualLoginPassword = dataStoreManager.getLoginPassword().first()
             menuListUseCase.getSiteSettings()?.collect { settingList ->
                 Log.e("siteSettings", "siteSettings " + settingList.size)
                 // Must come first: the findSetting calls below and generateBusinessLogoBitmap
                 // read MyApplication.ourInstance.siteSettings, not settingList.
                 MyApplication.ourInstance.loadSiteSettings(settingList)
                 val topBackground = MyApplication.ourInstance.siteSettings.findSetting("kiosk_top_image")
                 val bottomBackground = MyApplication.ourInstance.siteSettings.findSetting("kiosk_bottom_image")
                 val bottomImage = MyApplication.ourInstance.siteSettings.findSetting("kiosk_image")
                 val collectionSetting = MyApplication.ourInstance.siteSettings.findSetting("is_collection")
                 val dineSetting = MyApplication.ourInstance.siteSettings.findSetting("is_dinein")
                 // Enabled only for the exact values "1" or "true"; a missing setting, "TRUE" or
                 // "yes" all give false.
                 _isDineInEnable.value = dineSetting != null && (dineSetting.value.equals("1")
                         || dineSetting.value.equals("true"))
                 _isCollectionEnable.value = collectionSetting != null && (collectionSetting.value.equals("1")
                         || collectionSetting.value.equals("true"))

                 val primaryColorSetting = MyApplication.ourInstance.siteSettings.findSetting("kiosk_primary_color")
                 val secondaryColorSetting = MyApplication.ourInstance.siteSettings.findSetting("kiosk_secondary_color")
                 // toComposeColor gets a default hex string alongside the possibly null setting
                 // value; the parsed colors go to the shared PrimaryColor and SecondaryColor,
                 // while the raw strings are kept in the state fields below.
                 PrimaryColor = primaryColorSetting?.value.toComposeColor("#E41332")
                 SecondaryColor = secondaryColorSetting?.value.toComposeColor("#C50723")

                 primaryColorCode.value = primaryColorSetting?.value.toNonNullString()
                 topBackgroundImage.value = topBackground?.value.toNonNullString()
                 bottomBackgroundImage.value = bottomBackground?.value.toNonNullString()
                 // Qualified with this@ because the local bottomImage value shadows the property.
                 this@HomePageViewModel.bottomImage.value = bottomImage?.value.toNonNullString()

                 secondaryColorCode.value = secondaryColorSetting?.value.toNonNullString()

                 // This call and generateBusinessLogoBitmap each start their own coroutine and are
                 // not awaited; the bitmap step reads the logo setting just loaded into
                 // MyApplication.
                 getBusinessLogo_2()

                 Log.e(
                     "collectionSetting",
                     "collectionSetting from HomePageViewModel ${isCollectionEnable.value} dine in ${isDineInEnable.value}" +
                             " \n topBackgroundImage -> ${topBackgroundImage.value}" +
                             " \n bottomBackgroundImage -> ${bottomBackgroundImage.value}" +
                             "\n bottomImage -> ${this@HomePageViewModel.bottomImage.value} "
                 )

                 generateBusinessLogoBitmap()
             }
         }
    }

    /**
     * Fetches the image named by the logo setting on IO and stores the bitmap and its URL on
     * MyApplication.
     */
    fun generateBusinessLogoBitmap() {
        val applicationContext = MyApplication.ourInstance

        viewModelScope.launch(Dispatchers.IO) {
            val kioskImage = applicationContext.siteSettings.findSetting("logo")

            // Without a non-empty logo setting, the stored bitmap is cleared to null.
            if (kioskImage != null && !Validators.isNullOrEmpty(kioskImage.value)) {
                try {
                    val url = URL(kioskImage.value)
                    // The URL is recorded before the download, so after an IOException businessUrl
                    // holds the new URL while businessLogo keeps its previous bitmap.
                    applicationContext.businessUrl = kioskImage.value.toNonNullString()
                    // decodeStream returns null when the bytes are not a decodable image, which
                    // also leaves businessLogo null.
                    applicationContext.businessLogo = BitmapFactory.decodeStream(url.openConnection().getInputStream())
                    Log.e("BITMAP::", "PRINT::URL::" + url)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Log.e("BITMAP::", "PRINT::" + Log.getStackTraceString(e))
                }
            } else {
                applicationContext.businessLogo = null
            }
    }
}

    /**
     * Requires a stored current business: a null result throws at the !!, and the user id and
     * prefix reads after it then do not run.
     */
    private fun assignSelectedBusiness() {
        viewModelScope.launch {
            _selectedBusiness.value = dataStoreManager.getCurrentBusiness()!!
            // first() takes the current value of each data store flow rather than observing later
            // changes.
            loginUserId = dataStoreManager.loginUserId().first()
            loginUserPrefix = dataStoreManager.loginUserPrefix().first()
        }
    }



    /**
     * Replaces order with a new offline order of the given type, with an empty customer, one
     * guest, status "1"/"Taking Order" and no items.
     */
    fun createOfflineOrder(orderTypeId: String) {
        order = Order()
        // Any exception is only logged, which leaves order filled up to the step that failed.
        try {
            val orderCustomer = Customer()
            orderCustomer.news_letter=false
            order.print_id=0
            orderCustomer.name = ""
            orderCustomer.mobile=""
            orderCustomer.email=""
            // The prefix comes from assignSelectedBusiness; if that has not finished, the prefix
            // is empty and only the timestamp-derived part remains.
            order.display_order_id = "" + loginUserPrefix + System.currentTimeMillis().generateTwoDigitFromTimestamp()
            order.customer_id=(orderCustomer.id)
            order.table_id=("")
            order.table_number=("")
            order.no_guest=("1")
            order.customer=(orderCustomer)
            order.customer_name=(orderCustomer.name)
            order.updater_id =(loginUserId)
            order.order_status_id=("1")
            order.order_status=("Taking Order")
            order.order_type_id=(orderTypeId)
            order.order_items=(ArrayList())
            // created_at, updated_at and delivery_date each read the clock separately, so they can
            // differ if the millisecond ticks between the calls.
            order.created_at =  System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)
            order.updated_at = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)
            order.delivery_date = System.currentTimeMillis().convertMsToDesiredFormat(PHP_DATE_TIME_FORMAT_ZULU)

            order.customer_name=(orderCustomer.name)
            // Whole seconds with the business id appended: 12345678 ms and business id 7 give
            // "123457".
            val currentTime = System.currentTimeMillis()/1000
            order.unique_id = (currentTime.toString() + selectedBusiness.value.id)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Serializes the current order to JSON and percent-encodes it with Uri.encode, so braces,
     * quotes and spaces survive inside a URI.
     */
    fun orderInArgument(): String {
        return Uri.encode(Gson().toJson(order))
    }

    /**
     * Saves the registration result and sends the screen to REGISTER_DEVICE when the device is not
     * usable or the lookup fails.
     */
    private fun fetchRegisterDevice() {
        viewModelScope.launch {
            getLoginUseCase.fetchDevice().collect {
                when (it) {
                    is Result.InitState -> {
                        // do nothing
                    }

                    is Result.Loading -> {
                        // do nothing
                    }

                    is Result.Success -> {
                        // Stored before the check, so the saved device is up to date even when
                        // navigation follows.
                        dataStoreManager.setRegisterDevice(it.data)
                        // Stays on this screen only when disabled is false and status equals
                        // "approved" ignoring case, such as "Approved"; a disabled device, an
                        // empty status or "pending" navigates away.
                        if (it.data.disabled || it.data.status.toNonNullString() == "" || !it.data.status.equals("approved", true)) onEvent(HomePageEvent.OnNextScreen("REGISTER_DEVICE"))
                    }

                    is Result.Error -> {
                        onEvent(HomePageEvent.OnNextScreen("REGISTER_DEVICE"))
                    }
                }
            }
        }
    }


    /**
     * Copies the connect mode and key settings into the data store, with one save call per key.
     */
    private fun fetchMainSiteSettings() {
        viewModelScope.launch {
            getLoginUseCase.fetchMainSiteSettings().collect {
                when (it) {
                    is Result.InitState -> {
                        // do nothing
                    }

                    is Result.Loading -> {
                        // do nothing
                    }

                    is Result.Success -> {
                        val settings = it.data
                        val stripeMode = settings.findSetting("connect_stripe_mode")
                        // Each value is saved only when it is present and non-empty; otherwise no
                        // save call is made for that key.
                        if(stripeMode != null && stripeMode.value.toNonNullString() != ""){
                            dataStoreManager.saveStripeMode(stripeMode.value.toNonNullString())
                        }

                        val connectKeyTEst = settings.findSetting("connect_stripe_public_key_test")
                        if(connectKeyTEst != null && connectKeyTEst.value.toNonNullString() != ""){
                            dataStoreManager.saveConnectPublicTest(connectKeyTEst.value.toNonNullString())
                        }

                        val connectKeyLive = settings.findSetting("connect_stripe_public_key_live")
                        if(connectKeyLive != null && connectKeyLive.value.toNonNullString() != ""){
                            dataStoreManager.saveConnectStripePublicKeyLive(connectKeyLive.value.toNonNullString())
                        }
                        val connectKeyPrivLive = settings.findSetting("connect_stripe_private_key_live")
                        if(connectKeyPrivLive != null && connectKeyPrivLive.value.toNonNullString() != ""){
                            dataStoreManager.saveConnectStripePrivateKeyLive(connectKeyPrivLive.value.toNonNullString())
                        }
                        val connectKeyPrivTest = settings.findSetting("connect_stripe_private_key_test")
                        if(connectKeyPrivTest != null && connectKeyPrivTest.value.toNonNullString() != ""){
                            dataStoreManager.saveConnectStripePrivateTest(connectKeyPrivTest.value.toNonNullString())
                        }
                    }

                    is Result.Error -> {
                        // Errors are only logged, and no save call is made.
                        Log.e("HomePageEvent", "HomePageEvent ${it.message}")
                    }
                }
            }
        }
    }

    /**
     * Turns each print setting's print_structure into a list of visible PrintStyle lines sorted by
     * sequence, then saves every setting that parsed.
     */
    private fun fetchPrintSettings() {
        viewModelScope.launch {
            getLoginUseCase.fetchPrintSettings().collect {
                when (it) {
                    is Result.InitState -> {
                        // do nothing
                    }

                    is Result.Loading -> {
                        // do nothing
                    }

                    is Result.Success -> {
                        val printSettings = it.data
                        val dataAssigned: ArrayList<PrintSetting> = ArrayList<PrintSetting>()

                        for (index in printSettings.indices) {
                            val printSetting = printSettings[index]
                            val singlePrintSetting = PrintSetting()
                            try {
                                singlePrintSetting.name = printSetting.name
                                singlePrintSetting.id = printSetting.id
                                singlePrintSetting.service = printSetting.service

                                val list_print_structure = ArrayList<PrintStyle>()
                                // Round-trips through Gson to get an org.json object whose keys
                                // are the line names; each value must itself be an object, or
                                // getJSONObject throws.
                                val tempJSONObject = JSONObject(Gson().toJson(printSetting.print_structure))


                                val jsonIterator = tempJSONObject.keys()

                                while (jsonIterator.hasNext()) {
                                    val key = jsonIterator.next()
                                    // visibility is required: a missing or non-boolean value
                                    // throws JSONException and the whole setting is skipped.
                                    // Hidden lines produce no PrintStyle.
                                    val isVisible = tempJSONObject.getJSONObject(key).getBoolean("visibility")
                                    if (isVisible) {
                                        val printStyle = PrintStyle()

                                         // getString coerces a stored boolean to text, so the
                                         // emptiness check works for both forms; getBoolean then
                                         // accepts true/false or their string forms and throws on
                                         // anything else.
                                         val sep = if (tempJSONObject.getJSONObject(key).has("separator") && !Validators.isNullOrEmpty(tempJSONObject.getJSONObject(key).getString("separator"))) {
                                             tempJSONObject.getJSONObject(key).getBoolean("separator")
                                         } else {
                                             false
                                         }
                                         printStyle.separator = sep

                                         // Without an explicit sequence the position of the setting is used
                                         val seq = if (tempJSONObject.getJSONObject(key).has("sequence") && !Validators.isNullOrEmpty(tempJSONObject.getJSONObject(key).getString("sequence"))) {
                                             // getInt also accepts numeric strings, so "2" gives
                                             // 2.
                                             tempJSONObject.getJSONObject(key).getInt("sequence")
                                         } else {
                                             index
                                         }
                                        printStyle.sequence = seq


                                        // style, size and alignment are required strings; a
                                        // missing one throws and drops this setting.
                                        printStyle.style = tempJSONObject.getJSONObject(key).getString("style")
                                        printStyle.size = tempJSONObject.getJSONObject(key).getString("size")
                                        printStyle.key = key
                                        printStyle.visibility = tempJSONObject.getJSONObject(key).getBoolean("visibility")
                                        printStyle.alignment = tempJSONObject.getJSONObject(key).getString("alignment")


                                         // Same pattern as separator: price defaults to false when
                                         // it is absent or empty, and a non-boolean value throws.
                                         if (tempJSONObject.getJSONObject(key).has("price") && !Validators.isNullOrEmpty(tempJSONObject.getJSONObject(key).getString("price"))) {
                                             printStyle.price = tempJSONObject.getJSONObject(key).getBoolean("price")
                                             Log.e("getJSONObject", "getJSONObject $key isNullOrEmpty ${printStyle.price}")
                                         } else {
                                             printStyle.price = false
                                         }


                                         // all_separator and block_name follow the same rule and
                                         // default to false.
                                         val allSeperator = if (tempJSONObject.getJSONObject(key).has("all_separator") && !Validators.isNullOrEmpty(tempJSONObject.getJSONObject(key).getString("all_separator"))) {
                                             tempJSONObject.getJSONObject(key).getBoolean("all_separator")
                                         } else {
                                             false
                                         }
                                         printStyle.all_separator = allSeperator

                                         val blockName = if (tempJSONObject.getJSONObject(key).has("block_name") && !Validators.isNullOrEmpty(tempJSONObject.getJSONObject(key).getString("block_name"))) {
                                             tempJSONObject.getJSONObject(key).getBoolean("block_name")
                                         } else {
                                             false
                                         }
                                         printStyle.block_name = blockName

                                        list_print_structure.add(printStyle)
                                    }
                                }

                                // Built from the full JSON, so hidden lines remain in
                                // print_structure even though they are left out of
                                // list_print_structure.
                                singlePrintSetting.print_structure =
                                    Gson().fromJson(tempJSONObject.toString(), PrintStructure::class.java)

                                // sortBy is stable, so lines with equal sequence keep the key
                                // iteration order; sequences 3, 1, 1 come out as 1, 1, 3.
                                list_print_structure.sortBy { line -> line.sequence }
                                singlePrintSetting.list_print_structure=(list_print_structure)
                            } catch (exp: JSONException) {
                                // A malformed structure skips that setting. The other settings
                                // are still saved.
                                Log.e("HomePageEvent", "HomePageEvent ${exp.message}")
                                continue
                            }
                            // Reached only when parsing finished without a JSONException.
                            dataAssigned.add(singlePrintSetting)
                        }
                        // Saved once per emission; if every setting failed, an empty list is
                        // saved.
                        dataStoreManager.savePrintSetting(dataAssigned)
                    }

                    is Result.Error -> {
                        Log.e("HomePageEvent", "HomePageEvent ${it.message}")
                    }
                }

            }
        }
    }

    /**
     * Declared after init, so this initializer runs after the four startup launches. Consecutive
     * equal lists are skipped, and each new list is copied with a trailing "Other.." category, so
     * three categories in give four out. Until the first list arrives it holds Response.Loading,
     * and the upstream stays active for 5000 ms after the last collector leaves.
     */
    val categoryListResponseFlow: StateFlow<Response<ArrayList<Category>>> = menuListUseCase.getNoOfCategoryList(3)
        .distinctUntilChanged().map {
            val tempList = arrayListOf<Category>()
            tempList.addAll(it)
            tempList.add(Category(
                name = "Other.."
            ))
            return@map Response.Success(tempList)
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), Response.Loading
        )
}
