package com.jaldelin.apps;

public final class R {
    public static final class array {
        public static final int menu=0x7f080001;
        public static final int titles=0x7f080000;
    }
    public static final class attr {
        /**  The font colour to be used. 
         */
        public static final int FontColor=0x7f010002;
        /**  The font to be used. 
         */
        public static final int MainFont=0x7f010001;
        /**  The font size to be used. 
         */
        public static final int MainFontSize=0x7f010000;
    }
    public static final class color {
        public static final int Black=0x7f050001;
        public static final int DarkGrey=0x7f050003;
        public static final int Green=0x7f050004;
        public static final int Grey=0x7f050002;
        public static final int TransparentGrey=0x7f050005;
        public static final int White=0x7f050000;
        public static final int tabDark=0x7f050007;
        public static final int tabMedium=0x7f050006;
        public static final int tabTransparent=0x7f050008;
        public static final int white=0x7f050009;
    }
    public static final class dimen {
        /**  For rounded rectangles 
         */
        public static final int corner_radius=0x7f060000;
        /**  Tab properties 
         */
        public static final int tab_space=0x7f060002;
        public static final int tab_space_bottom_line=0x7f060004;
        public static final int tab_space_plus1=0x7f060003;
        public static final int tab_space_top=0x7f060001;
        public static final int tab_space_unselected_top=0x7f060005;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int b_facebook_icon=0x7f020001;
        public static final int back_ground_down=0x7f020002;
        public static final int back_ground_down2=0x7f020003;
        public static final int back_ground_down_old=0x7f020004;
        public static final int back_ground_up=0x7f020005;
        public static final int back_ground_up2=0x7f020006;
        public static final int back_ground_up_old=0x7f020007;
        public static final int bar1=0x7f020008;
        public static final int barcode_icon=0x7f020009;
        public static final int bd_balance=0x7f02000a;
        public static final int bd_empty=0x7f02000b;
        public static final int bd_full=0x7f02000c;
        public static final int bd_logo=0x7f02000d;
        public static final int bnormal=0x7f02000e;
        public static final int boardmans=0x7f02000f;
        public static final int brushon=0x7f020010;
        public static final int bselected=0x7f020011;
        public static final int btn_refresh=0x7f020012;
        public static final int call_this_store=0x7f020013;
        public static final int call_this_store_disabled=0x7f020014;
        public static final int jaldelin=0x7f020015;
        public static final int jaldelin_active=0x7f020016;
        public static final int empty_circle_with_indicator=0x7f020017;
        public static final int facebook=0x7f020018;
        public static final int find_closest_store=0x7f020019;
        public static final int full_circle=0x7f02001a;
        public static final int getstarted=0x7f02001b;
        public static final int hnormal=0x7f02001c;
        public static final int home_icon=0x7f02001d;
        public static final int home_icon_normal=0x7f02001e;
        public static final int home_icon_selected=0x7f02001f;
        public static final int hselected=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int launcher_icon=0x7f020023;
        public static final int like_on_facebook=0x7f020024;
        public static final int like_this_on_facebook=0x7f020025;
        public static final int logo=0x7f020026;
        public static final int map_icon=0x7f020027;
        public static final int map_pin=0x7f020028;
        public static final int price_tag=0x7f020029;
        public static final int price_tag_android=0x7f02002a;
        public static final int pull_down_background=0x7f02002b;
        public static final int pulldown=0x7f02002c;
        public static final int red_square=0x7f02002d;
        public static final int search_icon=0x7f02002e;
        public static final int search_icon_normal=0x7f02002f;
        public static final int search_icon_selected=0x7f020030;
        public static final int set_as_my_favourite=0x7f020031;
        public static final int set_as_my_favourite_disabled=0x7f020032;
        public static final int setnormal=0x7f020033;
        public static final int setselected=0x7f020034;
        public static final int settings_icon=0x7f020035;
        public static final int settings_icon_normal=0x7f020036;
        public static final int settings_icon_selected=0x7f020037;
        public static final int show_on_map_icon=0x7f020038;
        public static final int slnormal=0x7f020039;
        public static final int slselected=0x7f02003a;
        public static final int snormal=0x7f02003b;
        public static final int sselected=0x7f02003c;
        public static final int storelocator_icon=0x7f02003d;
        public static final int storelocator_icon_normal=0x7f02003e;
        public static final int storelocator_icon_selected=0x7f02003f;
        public static final int stub=0x7f020040;
        public static final int tab_focus=0x7f020041;
        public static final int tab_home=0x7f020042;
        public static final int tab_indicator=0x7f020043;
        public static final int tab_press=0x7f020044;
        public static final int tab_search=0x7f020045;
        public static final int tab_selected=0x7f020046;
        public static final int tab_settings=0x7f020047;
        public static final int tab_store_locator=0x7f020048;
        public static final int tab_unselected=0x7f020049;
        public static final int tab_wishlist=0x7f02004a;
        public static final int top_background=0x7f02004b;
        public static final int topshop=0x7f02004c;
        public static final int topshop1=0x7f02004d;
        public static final int topshopold=0x7f02004e;
        public static final int variants=0x7f02004f;
        public static final int wheel_bg=0x7f020050;
        public static final int wheel_val=0x7f020051;
        public static final int wishlist_icon=0x7f020052;
        public static final int wishlist_icon_listview=0x7f020053;
        public static final int wishlist_icon_normal=0x7f020054;
        public static final int wishlist_icon_selected=0x7f020055;
    }
    public static final class id {
        public static final int AccountNumberTextView=0x7f0a0094;
        public static final int AccountOwnerTextView=0x7f0a0093;
        public static final int AccountView=0x7f0a0000;
        public static final int ButtonLayout=0x7f0a0011;
        public static final int InstallmentSuperscriptView=0x7f0a0095;
        public static final int InstallmentText=0x7f0a0008;
        public static final int LinearLayout01=0x7f0a008d;
        public static final int ScanTable=0x7f0a0023;
        public static final int ThankUPointsTextView=0x7f0a0098;
        public static final int ThankUValueSuperScript=0x7f0a0097;
        public static final int ThankUlabel=0x7f0a0096;
        public static final int accountGauge=0x7f0a0009;
        public static final int availableCreditSuperScript=0x7f0a0099;
        public static final int bigText=0x7f0a009a;
        public static final int brandLocatorParent=0x7f0a0010;
        public static final int brandSelector_Boardmans=0x7f0a0014;
        public static final int brandSelector_Jaldelin=0x7f0a0012;
        public static final int brandSelector_Jaldelin_Acitve=0x7f0a0013;
        public static final int brandSelector_RedSquare=0x7f0a0015;
        public static final int brandSelector_Topshop=0x7f0a0016;
        public static final int btnCreateOrder=0x7f0a009d;
        public static final int btnDecrease=0x7f0a001f;
        public static final int btnFavoriteStore=0x7f0a0082;
        public static final int btnIncrease=0x7f0a0021;
        public static final int btnPlaceOrder=0x7f0a0028;
        public static final int btnScan=0x7f0a0046;
        public static final int button1=0x7f0a003a;
        public static final int buttonBack=0x7f0a0089;
        public static final int buttonFavStore=0x7f0a0061;
        public static final int buttonFeedback=0x7f0a005c;
        public static final int buttonHelp=0x7f0a005b;
        public static final int buttonLogin=0x7f0a0066;
        public static final int buttonLoginOut=0x7f0a005f;
        public static final int buttonRefresh=0x7f0a0052;
        public static final int buttonRegAccDetails=0x7f0a0060;
        public static final int buttonRegister=0x7f0a0077;
        public static final int buttonTable=0x7f0a007f;
        public static final int buttonTandC=0x7f0a005d;
        public static final int call_this_store=0x7f0a0080;
        public static final int chkFavStore=0x7f0a004b;
        public static final int chkMyLocation=0x7f0a004c;
        public static final int city=0x7f0a007d;
        public static final int city_name=0x7f0a0017;
        public static final int creditAvailableText=0x7f0a000b;
        public static final int creditLimitText=0x7f0a000d;
        public static final int editText1=0x7f0a0039;
        public static final int find_closest_store=0x7f0a0081;
        public static final int getStartedImage=0x7f0a0048;
        public static final int icon=0x7f0a008e;
        public static final int image=0x7f0a0037;
        public static final int imgBtnRefresh1=0x7f0a0035;
        public static final int imgThankYouLogo=0x7f0a0033;
        public static final int imgWhiteTopBackground=0x7f0a0032;
        public static final int lblAccDetail=0x7f0a005e;
        public static final int lblAccountNo=0x7f0a0003;
        public static final int lblAccountNoText=0x7f0a0002;
        public static final int lblBudget=0x7f0a000c;
        public static final int lblCreditAvailable=0x7f0a000a;
        public static final int lblInformation=0x7f0a005a;
        public static final int lblInstallment=0x7f0a0007;
        public static final int lblLoginMessage=0x7f0a0031;
        public static final int lblPassword=0x7f0a0064;
        public static final int lblRegAccNo=0x7f0a0073;
        public static final int lblRegCellNo=0x7f0a006d;
        public static final int lblRegFirstName=0x7f0a006f;
        public static final int lblRegPassword=0x7f0a006b;
        public static final int lblRegSurname=0x7f0a0071;
        public static final int lblRegTitle=0x7f0a0075;
        public static final int lblRegUserName=0x7f0a0069;
        public static final int lblThankUPoints=0x7f0a002e;
        public static final int lblThankURandValue=0x7f0a002d;
        public static final int lblUserName=0x7f0a0062;
        public static final int lblUserTitle=0x7f0a0001;
        public static final int like_on_facebook=0x7f0a0084;
        public static final int linearLayout1=0x7f0a0042;
        public static final int list=0x7f0a0051;
        public static final int lvCreateOrder=0x7f0a0024;
        public static final int lvOrderTotals=0x7f0a0025;
        public static final int lvRecentSearches=0x7f0a0049;
        public static final int lvWishlistItems=0x7f0a009e;
        public static final int lvproductTotals=0x7f0a001a;
        public static final int mainLayout=0x7f0a002c;
        public static final int mainTitle=0x7f0a002a;
        public static final int mapviewStoreLocator=0x7f0a008b;
        public static final int middleBottomLayout=0x7f0a0006;
        public static final int middleLayout=0x7f0a0005;
        public static final int middleTopLayout=0x7f0a0004;
        public static final int nearbyStoreList=0x7f0a0043;
        public static final int orderRulesText=0x7f0a009c;
        public static final int pbBottom=0x7f0a0036;
        public static final int pbMain=0x7f0a000f;
        public static final int pullDownImage=0x7f0a000e;
        public static final int region=0x7f0a007c;
        public static final int scanLinearLayout=0x7f0a0044;
        public static final int scroller=0x7f0a0022;
        public static final int settingsLinearLayout=0x7f0a0068;
        public static final int settingsScrollLayout=0x7f0a0067;
        public static final int show_on_map_icon=0x7f0a0083;
        public static final int smallText=0x7f0a009b;
        public static final int store=0x7f0a007e;
        public static final int storeLocatorParent=0x7f0a007a;
        public static final int storeLocatorParentLayout=0x7f0a0088;
        public static final int store_name=0x7f0a0079;
        public static final int subTitle=0x7f0a002b;
        public static final int supMonView1=0x7f0a003b;
        public static final int tableLayout1=0x7f0a003c;
        public static final int tableRow1=0x7f0a003d;
        public static final int tableRow2=0x7f0a003f;
        public static final int tableRow3=0x7f0a0040;
        public static final int tboAmountToOrder=0x7f0a0020;
        public static final int tboSearch=0x7f0a0045;
        public static final int text=0x7f0a0038;
        public static final int textDescription=0x7f0a008a;
        public static final int textPassword=0x7f0a0065;
        public static final int textRegAccNo=0x7f0a0074;
        public static final int textRegCellNo=0x7f0a006e;
        public static final int textRegFirstName=0x7f0a0070;
        public static final int textRegPassword=0x7f0a006c;
        public static final int textRegSurname=0x7f0a0072;
        public static final int textRegTitle=0x7f0a0076;
        public static final int textRegUsername=0x7f0a006a;
        public static final int textStoreAddress=0x7f0a0087;
        public static final int textStoreName=0x7f0a0085;
        public static final int textStoreNumber=0x7f0a0086;
        public static final int textThankUPoints=0x7f0a0057;
        public static final int textUserName=0x7f0a0063;
        public static final int textView1=0x7f0a004a;
        public static final int textView2=0x7f0a0047;
        public static final int textViewAccountNumber=0x7f0a0053;
        public static final int textViewCreditAvailable=0x7f0a0056;
        public static final int textViewCreditLimit=0x7f0a0054;
        public static final int textViewCurrentBalance=0x7f0a0055;
        public static final int textViewInstallmentAmount=0x7f0a0058;
        public static final int textViewInstallmentDue=0x7f0a0059;
        public static final int title=0x7f0a008f;
        public static final int topLayout=0x7f0a002f;
        public static final int topWheelLayout=0x7f0a007b;
        public static final int txtDeliverTo=0x7f0a0029;
        public static final int txtItemCount=0x7f0a004f;
        public static final int txtItemDescription=0x7f0a004e;
        public static final int txtItemName=0x7f0a004d;
        public static final int txtNormalLabel=0x7f0a001d;
        public static final int txtOrderProductName=0x7f0a0018;
        public static final int txtOrderProductPrice=0x7f0a001c;
        public static final int txtOrderProductPriceTotal=0x7f0a001e;
        public static final int txtOrderTotal=0x7f0a0026;
        public static final int txtOrderTotalRandAmount=0x7f0a0027;
        public static final int txtPrice=0x7f0a0050;
        public static final int txtProductName=0x7f0a003e;
        public static final int txtProductPriceLabel=0x7f0a001b;
        public static final int txtProductSizeColour=0x7f0a0019;
        public static final int txtVariantsAmount=0x7f0a0091;
        public static final int txtVariantsPrice=0x7f0a0092;
        public static final int txtVariantsSizes=0x7f0a0090;
        public static final int txtitemsAvailibility=0x7f0a0041;
        public static final int webViewLayout=0x7f0a0030;
        public static final int webViewMain=0x7f0a0034;
        public static final int webViewSettings=0x7f0a0078;
        public static final int wheel_text=0x7f0a008c;
        public static final int wishlistLinearLayout=0x7f0a009f;
    }
    public static final class integer {
        public static final int gpsTimeoutDelay=0x7f070006;
        public static final int home_tab=0x7f070000;
        public static final int search_tab=0x7f070001;
        public static final int settings_tab=0x7f070004;
        public static final int storeLocator_tab=0x7f070003;
        public static final int webServiceTimeoutDelay=0x7f070005;
        public static final int wishlist_tab=0x7f070002;
    }
    public static final class layout {
        public static final int account_balance_view=0x7f030000;
        public static final int branch_selector=0x7f030001;
        public static final int city_layout=0x7f030002;
        public static final int createorder=0x7f030003;
        public static final int createorderlayout=0x7f030004;
        public static final int customalerttitle=0x7f030005;
        public static final int home_main=0x7f030006;
        public static final int item=0x7f030007;
        public static final int main=0x7f030008;
        public static final int nearbystores=0x7f030009;
        public static final int scan=0x7f03000a;
        public static final int scanlayout=0x7f03000b;
        public static final int searchresults=0x7f03000c;
        public static final int setting_account_details=0x7f03000d;
        public static final int settings_buttons_bottom=0x7f03000e;
        public static final int settings_buttons_top=0x7f03000f;
        public static final int settings_login=0x7f030010;
        public static final int settings_main=0x7f030011;
        public static final int settings_register=0x7f030012;
        public static final int settings_web=0x7f030013;
        public static final int store_layout=0x7f030014;
        public static final int store_locator_initial=0x7f030015;
        public static final int store_locator_main=0x7f030016;
        public static final int store_locator_map=0x7f030017;
        public static final int store_locator_wheel=0x7f030018;
        public static final int tab=0x7f030019;
        public static final int tab_indicator=0x7f03001a;
        public static final int tabs1=0x7f03001b;
        public static final int variantslist=0x7f03001c;
        public static final int view_balance_detail=0x7f03001d;
        public static final int view_gauge=0x7f03001e;
        public static final int view_superscript_money=0x7f03001f;
        public static final int wishlist=0x7f030020;
        public static final int wishlistlayout=0x7f030021;
    }
    public static final class string {
        public static final int Black=0x7f040031;
        public static final int BugSenseAPI=0x7f040042;
        public static final int CurrentLocationNotFound=0x7f040034;
        public static final int FlurryApiKey=0x7f04004b;
        public static final int GoogleMapsApiKey=0x7f040033;
        public static final int ServiceNoDataReturned=0x7f040015;
        public static final int SqlCreateScript=0x7f040017;
        public static final int SqlDeleteWishListItem=0x7f040012;
        public static final int SqlGetCities=0x7f040006;
        public static final int SqlGetDbVersion=0x7f040047;
        public static final int SqlGetDiscintCities=0x7f040008;
        public static final int SqlGetDiscintProvinces=0x7f04000a;
        public static final int SqlGetFavStoreCode=0x7f04000d;
        public static final int SqlGetProvinces=0x7f040007;
        public static final int SqlGetRecentSearchHistory=0x7f040013;
        public static final int SqlGetStoreName=0x7f040005;
        public static final int SqlGetStores=0x7f040003;
        public static final int SqlGetStoresByBranchType=0x7f040004;
        public static final int SqlGetUserDetails=0x7f040048;
        public static final int SqlGetUserFavStore=0x7f040049;
        public static final int SqlGetWishList=0x7f040011;
        public static final int SqlInsertFavStoreCode=0x7f04000e;
        public static final int SqlInsertLoginDetails=0x7f04000c;
        public static final int SqlInsertRecentSearch=0x7f040014;
        public static final int SqlInsertWishList=0x7f040010;
        public static final int SqlRetrieveLoginDetails=0x7f040009;
        public static final int SqlUpdateFavStoreCode=0x7f04000f;
        public static final int SqlUpdateLoginDetails=0x7f04000b;
        public static final int UrlEdconService=0x7f04002c;
        public static final int UrlJaldelinFBPostLink=0x7f040035;
        public static final int UrlJaldelinItemDetails=0x7f04002e;
        public static final int UrlJaldelinLog=0x7f040030;
        public static final int UrlJaldelinStoreLocator=0x7f04002d;
        public static final int UrlFacebookNext=0x7f04002f;
        public static final int UrlHome=0x7f04002a;
        public static final int WheelUse=0x7f040032;
        public static final int accountDetailsString=0x7f04003f;
        public static final int app_name=0x7f040000;
        public static final int bCrumbHome=0x7f04001a;
        public static final int bCrumbSearch=0x7f04001b;
        public static final int bCrumbSettings=0x7f040019;
        public static final int bCrumbWishlist=0x7f04001d;
        public static final int bCrumbstoreLocator=0x7f04001c;
        public static final int brandSelector_Boardmans=0x7f040045;
        public static final int brandSelector_Jaldelin=0x7f040043;
        public static final int brandSelector_Jaldelin_Acitve=0x7f040044;
        public static final int brandSelector_RedSquare=0x7f040046;
        public static final int brandSelector_Topshop=0x7f04004a;
        public static final int creditAvailableString=0x7f040001;
        public static final int facebookApplicationId=0x7f040023;
        public static final int facebookApplicationSecret=0x7f040024;
        public static final int feedbackUri=0x7f040027;
        public static final int hello=0x7f040002;
        public static final int helpUri=0x7f040028;
        public static final int homeScreenUrl=0x7f040036;
        public static final int installmentsDetailsString=0x7f040040;
        public static final int loginFailed=0x7f04001e;
        public static final int noLoginException=0x7f040018;
        public static final int phoneNumberMissing=0x7f040041;
        public static final int registerFailed=0x7f040020;
        public static final int registerSuccess=0x7f04001f;
        public static final int registerUri=0x7f040029;
        public static final int scanWarning=0x7f040025;
        public static final int scan_Item_Added_To_Basket=0x7f040037;
        public static final int scan_Item_Not_Added_To_Basket=0x7f040038;
        public static final int scan_Set_Favourite_Store=0x7f040039;
        public static final int serviceContractName=0x7f040022;
        public static final int soapNamespace=0x7f040021;
        public static final int soapNamespaceOrderItem=0x7f04002b;
        public static final int stringSuccess=0x7f040016;
        public static final int tAndCUri=0x7f040026;
        public static final int wishlist_Add_Items=0x7f04003a;
        public static final int wishlist_No_Items_Added=0x7f04003c;
        public static final int wishlist_No_Items_To_Delete=0x7f04003e;
        public static final int wishlist_Not_Logged_In=0x7f04003d;
        public static final int wishlist_Some_Items_Removed=0x7f04003b;
    }
    public static final class style {
        public static final int app_theme=0x7f090000;
    }
    public static final class styleable {
        /** Attributes that can be used with a SuperscriptMoneyView:
           MainFontSize, MainFont and FontColor, in that order.
           @see #SuperscriptMoneyView_FontColor
           @see #SuperscriptMoneyView_MainFont
           @see #SuperscriptMoneyView_MainFontSize
         */
        public static final int[] SuperscriptMoneyView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.jaldelin.apps.R.attr#FontColor}
          attribute's value can be found in the {@link #SuperscriptMoneyView} array.
         */
        public static final int SuperscriptMoneyView_FontColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.jaldelin.apps.R.attr#MainFont}
          attribute's value can be found in the {@link #SuperscriptMoneyView} array.
         */
        public static final int SuperscriptMoneyView_MainFont = 1;
        /**
          <p>This symbol is the offset where the {@link com.jaldelin.apps.R.attr#MainFontSize}
          attribute's value can be found in the {@link #SuperscriptMoneyView} array.
         */
        public static final int SuperscriptMoneyView_MainFontSize = 0;
    };
}
