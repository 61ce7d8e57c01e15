/*
 * Lists the kiosk's screens as enum constants, one value per screen, so that each screen can be
 * referred to by name.
 */
package com.garrotra.kiosk.navigation

enum class Screens{
    FullScreenAdsScreen,
    Splash,
    App_Tutorial,
    Login,
    OTPVerification,
    Business_List,
    Pull_Data,
    Home_Page,
    Menu_Page,
    View_Order,
    CHECK_OUT_PAGE,
    Payment_Selection,
    Order_Success_Screen,
    CardReaderPayment,
    QR_CODE_PAGE,
    AddOnSelectionScreen,
    SEARCH_PRODUCT,
    REGISTER_DEVICE,
    SETTINGS_SCREEN
}
