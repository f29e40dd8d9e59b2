package com.dm.zbar.android.scanner;

public final class R {
    public static final class attr {
        public static int FontColor=0x7f010002;
        public static int MainFont=0x7f010001;
        public static int MainFontSize=0x7f010000;
    }
    public static final class drawable {
        public static int app_background=0x7f020000;
        public static int b_facebook_icon=0x7f020001;
        public static int back_ground_down=0x7f020002;
        public static int back_ground_down2=0x7f020003;
        public static int back_ground_down_old=0x7f020004;
        public static int back_ground_up=0x7f020005;
        public static int back_ground_up2=0x7f020006;
        public static int back_ground_up_old=0x7f020007;
        public static int bar1=0x7f020008;
        public static int barcode_icon=0x7f020009;
        public static int bd_balance=0x7f02000a;
        public static int bd_empty=0x7f02000b;
        public static int bd_full=0x7f02000c;
        public static int bd_logo=0x7f02000d;
        public static int bnormal=0x7f02000e;
        public static int boardmans=0x7f02000f;
        public static int brushon=0x7f020010;
        public static int bselected=0x7f020011;
        public static int btn_refresh=0x7f020012;
        public static int call_this_store=0x7f020013;
        public static int call_this_store_disabled=0x7f020014;
        public static int jaldelin=0x7f020015;
        public static int jaldelin_active=0x7f020016;
        public static int empty_circle_with_indicator=0x7f020017;
        public static int facebook=0x7f020018;
        public static int find_closest_store=0x7f020019;
        public static int full_circle=0x7f02001a;
        public static int getstarted=0x7f02001b;
        public static int hnormal=0x7f02001c;
        public static int home_icon=0x7f02001d;
        public static int home_icon_normal=0x7f02001e;
        public static int home_icon_selected=0x7f02001f;
        public static int hselected=0x7f020020;
        public static int ic_launcher=0x7f020021;
        public static int icon=0x7f020022;
        public static int launcher_icon=0x7f020023;
        public static int like_on_facebook=0x7f020024;
        public static int like_this_on_facebook=0x7f020025;
        public static int logo=0x7f020026;
        public static int map_icon=0x7f020027;
        public static int map_pin=0x7f020028;
        public static int price_tag=0x7f020029;
        public static int price_tag_android=0x7f02002a;
        public static int pull_down_background=0x7f02002b;
        public static int pulldown=0x7f02002c;
        public static int red_square=0x7f02002d;
        public static int search_icon=0x7f02002e;
        public static int search_icon_normal=0x7f02002f;
        public static int search_icon_selected=0x7f020030;
        public static int set_as_my_favourite=0x7f020031;
        public static int set_as_my_favourite_disabled=0x7f020032;
        public static int setnormal=0x7f020033;
        public static int setselected=0x7f020034;
        public static int settings_icon=0x7f020035;
        public static int settings_icon_normal=0x7f020036;
        public static int settings_icon_selected=0x7f020037;
        public static int show_on_map_icon=0x7f020038;
        public static int slnormal=0x7f020039;
        public static int slselected=0x7f02003a;
        public static int snormal=0x7f02003b;
        public static int sselected=0x7f02003c;
        public static int storelocator_icon=0x7f02003d;
        public static int storelocator_icon_normal=0x7f02003e;
        public static int storelocator_icon_selected=0x7f02003f;
        public static int stub=0x7f020040;
        public static int tab_focus=0x7f020041;
        public static int tab_home=0x7f020042;
        public static int tab_indicator=0x7f020043;
        public static int tab_press=0x7f020044;
        public static int tab_search=0x7f020045;
        public static int tab_selected=0x7f020046;
        public static int tab_settings=0x7f020047;
        public static int tab_store_locator=0x7f020048;
        public static int tab_unselected=0x7f020049;
        public static int tab_wishlist=0x7f02004a;
        public static int top_background=0x7f02004b;
        public static int topshop=0x7f02004c;
        public static int topshop1=0x7f02004d;
        public static int topshopold=0x7f02004e;
        public static int variants=0x7f02004f;
        public static int wheel_bg=0x7f020050;
        public static int wheel_val=0x7f020051;
        public static int wishlist_icon=0x7f020052;
        public static int wishlist_icon_listview=0x7f020053;
        public static int wishlist_icon_normal=0x7f020054;
        public static int wishlist_icon_selected=0x7f020055;
    }
    public static final class array {
        public static int menu=0x7f080001;
        public static int titles=0x7f080000;
    }
    public static final class color {
        public static int Black=0x7f050001;
        public static int DarkGrey=0x7f050003;
        public static int Green=0x7f050004;
        public static int Grey=0x7f050002;
        public static int TransparentGrey=0x7f050005;
        public static int White=0x7f050000;
        public static int tabDark=0x7f050007;
        public static int tabMedium=0x7f050006;
        public static int tabTransparent=0x7f050008;
        public static int white=0x7f050009;
    }
    public static final class dimen {
        public static int corner_radius=0x7f060000;
        public static int tab_space=0x7f060002;
        public static int tab_space_bottom_line=0x7f060004;
        public static int tab_space_plus1=0x7f060003;
        public static int tab_space_top=0x7f060001;
        public static int tab_space_unselected_top=0x7f060005;
    }
    public static final class id {
        public static int AccountNumberTextView=0x7f0a0094;
        public static int AccountOwnerTextView=0x7f0a0093;
        public static int AccountView=0x7f0a0000;
        public static int ButtonLayout=0x7f0a0011;
        public static int InstallmentSuperscriptView=0x7f0a0095;
        public static int InstallmentText=0x7f0a0008;
        public static int LinearLayout01=0x7f0a008d;
        public static int ScanTable=0x7f0a0023;
        public static int ThankUPointsTextView=0x7f0a0098;
        public static int ThankUValueSuperScript=0x7f0a0097;
        public static int ThankUlabel=0x7f0a0096;
        public static int accountGauge=0x7f0a0009;
        public static int availableCreditSuperScript=0x7f0a0099;
        public static int bigText=0x7f0a009a;
        public static int brandLocatorParent=0x7f0a0010;
        public static int brandSelector_Boardmans=0x7f0a0014;
        public static int brandSelector_Jaldelin=0x7f0a0012;
        public static int brandSelector_Jaldelin_Acitve=0x7f0a0013;
        public static int brandSelector_RedSquare=0x7f0a0015;
        public static int brandSelector_Topshop=0x7f0a0016;
        public static int btnCreateOrder=0x7f0a009d;
        public static int btnDecrease=0x7f0a001f;
        public static int btnFavoriteStore=0x7f0a0082;
        public static int btnIncrease=0x7f0a0021;
        public static int btnPlaceOrder=0x7f0a0028;
        public static int btnScan=0x7f0a0046;
        public static int button1=0x7f0a003a;
        public static int buttonBack=0x7f0a0089;
        public static int buttonFavStore=0x7f0a0061;
        public static int buttonFeedback=0x7f0a005c;
        public static int buttonHelp=0x7f0a005b;
        public static int buttonLogin=0x7f0a0066;
        public static int buttonLoginOut=0x7f0a005f;
        public static int buttonRefresh=0x7f0a0052;
        public static int buttonRegAccDetails=0x7f0a0060;
        public static int buttonRegister=0x7f0a0077;
        public static int buttonTable=0x7f0a007f;
        public static int buttonTandC=0x7f0a005d;
        public static int call_this_store=0x7f0a0080;
        public static int chkFavStore=0x7f0a004b;
        public static int chkMyLocation=0x7f0a004c;
        public static int city=0x7f0a007d;
        public static int city_name=0x7f0a0017;
        public static int creditAvailableText=0x7f0a000b;
        public static int creditLimitText=0x7f0a000d;
        public static int editText1=0x7f0a0039;
        public static int find_closest_store=0x7f0a0081;
        public static int getStartedImage=0x7f0a0048;
        public static int icon=0x7f0a008e;
        public static int image=0x7f0a0037;
        public static int imgBtnRefresh1=0x7f0a0035;
        public static int imgThankYouLogo=0x7f0a0033;
        public static int imgWhiteTopBackground=0x7f0a0032;
        public static int lblAccDetail=0x7f0a005e;
        public static int lblAccountNo=0x7f0a0003;
        public static int lblAccountNoText=0x7f0a0002;
        public static int lblBudget=0x7f0a000c;
        public static int lblCreditAvailable=0x7f0a000a;
        public static int lblInformation=0x7f0a005a;
        public static int lblInstallment=0x7f0a0007;
        public static int lblLoginMessage=0x7f0a0031;
        public static int lblPassword=0x7f0a0064;
        public static int lblRegAccNo=0x7f0a0073;
        public static int lblRegCellNo=0x7f0a006d;
        public static int lblRegFirstName=0x7f0a006f;
        public static int lblRegPassword=0x7f0a006b;
        public static int lblRegSurname=0x7f0a0071;
        public static int lblRegTitle=0x7f0a0075;
        public static int lblRegUserName=0x7f0a0069;
        public static int lblThankUPoints=0x7f0a002e;
        public static int lblThankURandValue=0x7f0a002d;
        public static int lblUserName=0x7f0a0062;
        public static int lblUserTitle=0x7f0a0001;
        public static int like_on_facebook=0x7f0a0084;
        public static int linearLayout1=0x7f0a0042;
        public static int list=0x7f0a0051;
        public static int lvCreateOrder=0x7f0a0024;
        public static int lvOrderTotals=0x7f0a0025;
        public static int lvRecentSearches=0x7f0a0049;
        public static int lvWishlistItems=0x7f0a009e;
        public static int lvproductTotals=0x7f0a001a;
        public static int mainLayout=0x7f0a002c;
        public static int mainTitle=0x7f0a002a;
        public static int mapviewStoreLocator=0x7f0a008b;
        public static int middleBottomLayout=0x7f0a0006;
        public static int middleLayout=0x7f0a0005;
        public static int middleTopLayout=0x7f0a0004;
        public static int nearbyStoreList=0x7f0a0043;
        public static int orderRulesText=0x7f0a009c;
        public static int pbBottom=0x7f0a0036;
        public static int pbMain=0x7f0a000f;
        public static int pullDownImage=0x7f0a000e;
        public static int region=0x7f0a007c;
        public static int scanLinearLayout=0x7f0a0044;
        public static int scroller=0x7f0a0022;
        public static int settingsLinearLayout=0x7f0a0068;
        public static int settingsScrollLayout=0x7f0a0067;
        public static int show_on_map_icon=0x7f0a0083;
        public static int smallText=0x7f0a009b;
        public static int store=0x7f0a007e;
        public static int storeLocatorParent=0x7f0a007a;
        public static int storeLocatorParentLayout=0x7f0a0088;
        public static int store_name=0x7f0a0079;
        public static int subTitle=0x7f0a002b;
        public static int supMonView1=0x7f0a003b;
        public static int tableLayout1=0x7f0a003c;
        public static int tableRow1=0x7f0a003d;
        public static int tableRow2=0x7f0a003f;
        public static int tableRow3=0x7f0a0040;
        public static int tboAmountToOrder=0x7f0a0020;
        public static int tboSearch=0x7f0a0045;
        public static int text=0x7f0a0038;
        public static int textDescription=0x7f0a008a;
        public static int textPassword=0x7f0a0065;
        public static int textRegAccNo=0x7f0a0074;
        public static int textRegCellNo=0x7f0a006e;
        public static int textRegFirstName=0x7f0a0070;
        public static int textRegPassword=0x7f0a006c;
        public static int textRegSurname=0x7f0a0072;
        public static int textRegTitle=0x7f0a0076;
        public static int textRegUsername=0x7f0a006a;
        public static int textStoreAddress=0x7f0a0087;
        public static int textStoreName=0x7f0a0085;
        public static int textStoreNumber=0x7f0a0086;
        public static int textThankUPoints=0x7f0a0057;
        public static int textUserName=0x7f0a0063;
        public static int textView1=0x7f0a004a;
        public static int textView2=0x7f0a0047;
        public static int textViewAccountNumber=0x7f0a0053;
        public static int textViewCreditAvailable=0x7f0a0056;
        public static int textViewCreditLimit=0x7f0a0054;
        public static int textViewCurrentBalance=0x7f0a0055;
        public static int textViewInstallmentAmount=0x7f0a0058;
        public static int textViewInstallmentDue=0x7f0a0059;
        public static int title=0x7f0a008f;
        public static int topLayout=0x7f0a002f;
        public static int topWheelLayout=0x7f0a007b;
        public static int txtDeliverTo=0x7f0a0029;
        public static int txtItemCount=0x7f0a004f;
        public static int txtItemDescription=0x7f0a004e;
        public static int txtItemName=0x7f0a004d;
        public static int txtNormalLabel=0x7f0a001d;
        public static int txtOrderProductName=0x7f0a0018;
        public static int txtOrderProductPrice=0x7f0a001c;
        public static int txtOrderProductPriceTotal=0x7f0a001e;
        public static int txtOrderTotal=0x7f0a0026;
        public static int txtOrderTotalRandAmount=0x7f0a0027;
        public static int txtPrice=0x7f0a0050;
        public static int txtProductName=0x7f0a003e;
        public static int txtProductPriceLabel=0x7f0a001b;
        public static int txtProductSizeColour=0x7f0a0019;
        public static int txtVariantsAmount=0x7f0a0091;
        public static int txtVariantsPrice=0x7f0a0092;
        public static int txtVariantsSizes=0x7f0a0090;
        public static int txtitemsAvailibility=0x7f0a0041;
        public static int webViewLayout=0x7f0a0030;
        public static int webViewMain=0x7f0a0034;
        public static int webViewSettings=0x7f0a0078;
        public static int wheel_text=0x7f0a008c;
        public static int wishlistLinearLayout=0x7f0a009f;
    }
    public static final class integer {
        public static int gpsTimeoutDelay=0x7f070006;
        public static int home_tab=0x7f070000;
        public static int search_tab=0x7f070001;
        public static int settings_tab=0x7f070004;
        public static int storeLocator_tab=0x7f070003;
        public static int webServiceTimeoutDelay=0x7f070005;
        public static int wishlist_tab=0x7f070002;
    }
    public static final class layout {
        public static int account_balance_view=0x7f030000;
        public static int branch_selector=0x7f030001;
        public static int city_layout=0x7f030002;
        public static int createorder=0x7f030003;
        public static int createorderlayout=0x7f030004;
        public static int customalerttitle=0x7f030005;
        public static int home_main=0x7f030006;
        public static int item=0x7f030007;
        public static int main=0x7f030008;
        public static int nearbystores=0x7f030009;
        public static int scan=0x7f03000a;
        public static int scanlayout=0x7f03000b;
        public static int searchresults=0x7f03000c;
        public static int setting_account_details=0x7f03000d;
        public static int settings_buttons_bottom=0x7f03000e;
        public static int settings_buttons_top=0x7f03000f;
        public static int settings_login=0x7f030010;
        public static int settings_main=0x7f030011;
        public static int settings_register=0x7f030012;
        public static int settings_web=0x7f030013;
        public static int store_layout=0x7f030014;
        public static int store_locator_initial=0x7f030015;
        public static int store_locator_main=0x7f030016;
        public static int store_locator_map=0x7f030017;
        public static int store_locator_wheel=0x7f030018;
        public static int tab=0x7f030019;
        public static int tab_indicator=0x7f03001a;
        public static int tabs1=0x7f03001b;
        public static int variantslist=0x7f03001c;
        public static int view_balance_detail=0x7f03001d;
        public static int view_gauge=0x7f03001e;
        public static int view_superscript_money=0x7f03001f;
        public static int wishlist=0x7f030020;
        public static int wishlistlayout=0x7f030021;
    }
    public static final class string {
        public static int Black=0x7f040031;
        public static int BugSenseAPI=0x7f040042;
        public static int CurrentLocationNotFound=0x7f040034;
        public static int FlurryApiKey=0x7f04004b;
        public static int GoogleMapsApiKey=0x7f040033;
        public static int ServiceNoDataReturned=0x7f040015;
        public static int SqlCreateScript=0x7f040017;
        public static int SqlDeleteWishListItem=0x7f040012;
        public static int SqlGetCities=0x7f040006;
        public static int SqlGetDbVersion=0x7f040047;
        public static int SqlGetDiscintCities=0x7f040008;
        public static int SqlGetDiscintProvinces=0x7f04000a;
        public static int SqlGetFavStoreCode=0x7f04000d;
        public static int SqlGetProvinces=0x7f040007;
        public static int SqlGetRecentSearchHistory=0x7f040013;
        public static int SqlGetStoreName=0x7f040005;
        public static int SqlGetStores=0x7f040003;
        public static int SqlGetStoresByBranchType=0x7f040004;
        public static int SqlGetUserDetails=0x7f040048;
        public static int SqlGetUserFavStore=0x7f040049;
        public static int SqlGetWishList=0x7f040011;
        public static int SqlInsertFavStoreCode=0x7f04000e;
        public static int SqlInsertLoginDetails=0x7f04000c;
        public static int SqlInsertRecentSearch=0x7f040014;
        public static int SqlInsertWishList=0x7f040010;
        public static int SqlRetrieveLoginDetails=0x7f040009;
        public static int SqlUpdateFavStoreCode=0x7f04000f;
        public static int SqlUpdateLoginDetails=0x7f04000b;
        public static int UrlEdconService=0x7f04002c;
        public static int UrlJaldelinFBPostLink=0x7f040035;
        public static int UrlJaldelinItemDetails=0x7f04002e;
        public static int UrlJaldelinLog=0x7f040030;
        public static int UrlJaldelinStoreLocator=0x7f04002d;
        public static int UrlFacebookNext=0x7f04002f;
        public static int UrlHome=0x7f04002a;
        public static int WheelUse=0x7f040032;
        public static int accountDetailsString=0x7f04003f;
        public static int app_name=0x7f040000;
        public static int bCrumbHome=0x7f04001a;
        public static int bCrumbSearch=0x7f04001b;
        public static int bCrumbSettings=0x7f040019;
        public static int bCrumbWishlist=0x7f04001d;
        public static int bCrumbstoreLocator=0x7f04001c;
        public static int brandSelector_Boardmans=0x7f040045;
        public static int brandSelector_Jaldelin=0x7f040043;
        public static int brandSelector_Jaldelin_Acitve=0x7f040044;
        public static int brandSelector_RedSquare=0x7f040046;
        public static int brandSelector_Topshop=0x7f04004a;
        public static int creditAvailableString=0x7f040001;
        public static int facebookApplicationId=0x7f040023;
        public static int facebookApplicationSecret=0x7f040024;
        public static int feedbackUri=0x7f040027;
        public static int hello=0x7f040002;
        public static int helpUri=0x7f040028;
        public static int homeScreenUrl=0x7f040036;
        public static int installmentsDetailsString=0x7f040040;
        public static int loginFailed=0x7f04001e;
        public static int noLoginException=0x7f040018;
        public static int phoneNumberMissing=0x7f040041;
        public static int registerFailed=0x7f040020;
        public static int registerSuccess=0x7f04001f;
        public static int registerUri=0x7f040029;
        public static int scanWarning=0x7f040025;
        public static int scan_Item_Added_To_Basket=0x7f040037;
        public static int scan_Item_Not_Added_To_Basket=0x7f040038;
        public static int scan_Set_Favourite_Store=0x7f040039;
        public static int serviceContractName=0x7f040022;
        public static int soapNamespace=0x7f040021;
        public static int soapNamespaceOrderItem=0x7f04002b;
        public static int stringSuccess=0x7f040016;
        public static int tAndCUri=0x7f040026;
        public static int wishlist_Add_Items=0x7f04003a;
        public static int wishlist_No_Items_Added=0x7f04003c;
        public static int wishlist_No_Items_To_Delete=0x7f04003e;
        public static int wishlist_Not_Logged_In=0x7f04003d;
        public static int wishlist_Some_Items_Removed=0x7f04003b;
    }
    public static final class style {
        public static int app_theme=0x7f090000;
    }
    public static final class styleable {
        /** Attributes that can be used with a SuperscriptMoneyView.
           @see #SuperscriptMoneyView_FontColor
           @see #SuperscriptMoneyView_MainFont
           @see #SuperscriptMoneyView_MainFontSize
         */
        public static final int[] SuperscriptMoneyView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          * <p>This symbol is the offset of the {@link com.dm.zbar.android.scanner.R.attr#FontColor}
          * attribute's value within the {@link #SuperscriptMoneyView} array.
          * @attr name com.dm.zbar.android.scanner:FontColor
          */
        public static int SuperscriptMoneyView_FontColor = 2;
        /**
          * <p>This symbol is the offset of the {@link com.dm.zbar.android.scanner.R.attr#MainFont}
          * attribute's value within the {@link #SuperscriptMoneyView} array.
          * @attr name com.dm.zbar.android.scanner:MainFont
          */
        public static int SuperscriptMoneyView_MainFont = 1;
        /**
          * <p>This symbol is the offset of the {@link com.dm.zbar.android.scanner.R.attr#MainFontSize}
          * attribute's value within the {@link #SuperscriptMoneyView} array.
          * @attr name com.dm.zbar.android.scanner:MainFontSize
          */
        public static int SuperscriptMoneyView_MainFontSize = 0;
    };
}
