/*
 * Holds the payment library's integer resource ids, with one nested static class per resource
 * kind, so callers write references such as BwPayR.layout.bwpay_main. Every field is a public
 * static int set from a hex literal, and none is final. Each one is therefore a mutable variable
 * rather than a compile-time constant: any code can reassign it, and later reads see the new
 * value. Nothing here computes, loads or checks an id. The numbers are fixed literals that have to
 * be edited by hand if the packaged resources are ever renumbered.
 */
package com.bw.bwpay.activity;

/**
 * 此类为bwsdk类库中的资源id类。
 *
 */
public class BwPayR {
	
	/**
	 * Style ids all share the 0x7f0a prefix and differ only in the low part. A new style needs a
	 * low part that no other field in this class uses, because two fields with one value would
	 * refer to the same style.
	 */
	public static class style{
		/**
		 * These fields are not final, so they are not constant expressions. Java therefore rejects
		 * them as switch case labels, and comparisons against them have to use if/else. The
		 * compiler also does not inline them, so callers read whatever value the field holds at
		 * run time.
		 */
		public static int bwpay_titleTxStyle = 0x7f0a0000;
		/**
		 * Source order does not follow numeric order here: this entry is 0x7f0a0002 and the next
		 * is 0x7f0a0001. Never infer a value from a field's position.
		 */
		public static int bwpay_contentBlueTxStyle = 0x7f0a0002;
		public static int bwpay_contentTxStyle = 0x7f0a0001;
		public static int bwpay_top_modeListTxStyle = 0x7f0a0003;
		public static int bwpay_center_modeListTxStyle = 0x7f0a0004;
		public static int bwpay_bottom_modeListTxStyle = 0x7f0a0005;
		public static int bwpay_record_TxStyle = 0x7f0a0006;
		public static int bwpay_blueTitleTxStyle = 0x7f0a0007;
		public static int bwpay_blueBtStyle = 0x7f0a0008;
		public static int bwpay_bottomTxStyle = 0x7f0a0009;
		public static int bwpay_tipsTxStyle = 0x7f0a000a;
		public static int bwpay_payProgressDialog = 0x7f0a000b;
		public static int bwpay_PayEditStyle = 0x7f0a000c;
		public static int camera_help = 0x7f0a000d;
		public static int bwpay_select_titleTx = 0x7f0a000e;
		/**
		 * This is the only style without the bwpay_ or camera_ prefix, yet it still takes the next
		 * value in the same run, 0x7f0a000f, just after bwpay_select_titleTx at 0x7f0a000e.
		 */
		public static int AppTheme = 0x7f0a000f;
		
	}
	
	/**
	 * Raw resource ids. The single entry is only a number to pass wherever a raw resource id is
	 * expected; nothing in this class opens or reads the resource.
	 */
	public static class raw{
		public static int bwpay_eng = 0x7f050000;
	}
	
	
	/**
	 * 布局中控件的id
	 */
	public static class id{
		/**
		 * This class holds both layout view ids and entries named after camera, download,
		 * preference and activity states, all in the one 0x7f07 range. A new value must be unique
		 * across the whole class, not just within its blank-line group, because code comparing an
		 * id against these fields cannot tell two equal values apart.
		 */
		public static int mezzofanti_preview_view = 0x7f070032;
		public static int bwpay_camerahelp_is = 0x7f070031;
		public static int bwpay_progress =  0x7f070030;
		public static int bwpay_bottomText = 0x7f07002f;
		public static int bwpay_bottomLayout = 0x7f07002e;
		public static int bwpay_contentLayout = 0x7f07002d;
		public static int bwpay_titleText =  0x7f07002b;
		public static int bwpay_titleRightBt =  0x7f07002c;
		public static int bwpay_titleBackBt =  0x7f07002a;
		public static int bwpay_titleLayout = 0x7f070029;
		/**
		 * From the top of this group the values count down from 0x7f070032 to 0x7f070028 here. The
		 * title text (0x2b) and right button (0x2c) swap places along the way.
		 */
		public static int bwpay_baseLayout =  0x7f070028;
		
		/**
		 * The test-button group starts at 0x7f070042. The values between 0x7f070033 and 0x7f070041
		 * are declared further down, with the camera and card fields. Blank lines group entries by
		 * screen, not by number.
		 */
		public static int bwpay_test_initParamBt  = 0x7f070042;
		public static int bwpay_test_doChargeBt =  0x7f070043;
		public static int bwpay_test_doChargeNoqueryBt =  0x7f070044;
		/**
		 * This entry is numbered one above the next line (0x46 against 0x45), so the two query and
		 * list buttons are out of numeric order.
		 */
		public static int bwpay_test_queryStatusBt =  0x7f070046;
		public static int bwpay_test_ShowPaymentListBt =  0x7f070045;
		public static int bwpay_test_queryChargePoint  = 0x7f070047;
		public static int bwpay_test_doConsume = 0x7f070048;
		public static int bwpay_ModeGridImg =  0x7f070049;
		public static int bwpay_ModeBestIcon =  0x7f07004a;
		public static int bwpay_ModeGridTx =  0x7f07004b;
		
		/**
		 * The four pay-finish ids rise by one per line, from 0x7f07004c to 0x7f07004f, and the
		 * info-panel run below continues straight on from 0x7f070050.
		 */
		public static int bwpay_payFinishTitle =  0x7f07004c;
		public static int bwpay_payFinishNoticeCMTX = 0x7f07004d;
		public static int bwpay_payFinishNoticeTx =  0x7f07004e;
		public static int bwpay_payload_back2app =  0x7f07004f;
		
		/**
		 * From bwpay_helpNoticeTx to bwpay_payLayout the values rise by exactly one per line, from
		 * 0x7f070050 to 0x7f07005d. An entry inserted into this run would need a value outside it.
		 */
		public static int bwpay_helpNoticeTx =  0x7f070050;
		public static int bwpay_infoShowLayout =  0x7f070051;
		public static int bwpay_infoGoodsTx = 0x7f070052;
		public static int bwpay_infoGoods =  0x7f070053;
		public static int bwpay_infoSumTx = 0x7f070054;
		public static int bwpay_infoSum =  0x7f070055;
		public static int bwpay_infoShowImg = 0x7f070056;
		public static int bwpay_infoHideLayout = 0x7f070057;
		public static int bwpay_infoOrderNumTx = 0x7f070058;
		public static int bwpay_infoOrderNum = 0x7f070059;
		public static int bwpay_infoFromTx = 0x7f07005a;
		public static int bwpay_infoFrom =  0x7f07005b;
		public static int bwpay_payInfoView = 0x7f07005c;
		public static int bwpay_payLayout = 0x7f07005d;
		
		public static int bwpay_modePreTx = 0x7f07005e;
		public static int bwpay_modeAgainBt =  0x7f07005f;
		/**
		 * The payment-mode entries start at 0x7f070061, one above bwpay_modeAgainBt (0x5f). The
		 * value between them, 0x60, belongs to bwpay_modeList, which is declared further down.
		 */
		public static int bwpay_zhifubao =  0x7f070061;
		public static int bwpay_caifutong =  0x7f070062;
		public static int bwpay_chuxuka =  0x7f070063;
		public static int bwpay_xinyongka =  0x7f070064;
		public static int bwpay_chongzhika =  0x7f070066;
		/**
		 * This entry is listed after bwpay_chongzhika but numbered one lower (0x65 against 0x66).
		 */
		public static int bwpay_duanxin =  0x7f070065;
		
		/**
		 * The grid and pay-record entries are swapped as well: bwpay_modeGrid is 0x68 and
		 * bwpay_modePayRecord is 0x67.
		 */
		public static int bwpay_modeGrid =  0x7f070068;
		public static int bwpay_modePayRecord =  0x7f070067;
		
		/**
		 * This takes 0x7f070060, the gap between bwpay_modeAgainBt and bwpay_zhifubao above, even
		 * though it is declared here beside the row fields that run from 0x69 to 0x6b.
		 */
		public static int bwpay_modeList =  0x7f070060;
		public static int bwpay_payTime =  0x7f07006a;
		public static int bwpay_payName =  0x7f070069;
		public static int bwpay_paySum =  0x7f07006b;
		
		/**
		 * In this order-detail group the declared order is 0x6e, 0x6c, 0x6d, 0x70, 0x6f, 0x71.
		 * Together the six fields fill 0x7f07006c to 0x7f070071 with no value skipped.
		 */
		public static int bwpay_payOrderNum =  0x7f07006e;
		public static int bwpay_payStatus =  0x7f07006c;
		public static int bwpay_payOrderLayout =  0x7f07006d;
		public static int bwpay_payPlatformNum =  0x7f070070;
		public static int bwpay_payPlatform = 0x7f07006f;
		public static int bwpay_payCustomText = 0x7f070071;
		
		public static int bwpay_payRecord_ExpandTx =  0x7f070073;
		public static int bwpay_PayRecord_ExpandImg = 0x7f070074;
		public static int bwpay_expandList =  0x7f070072;
		
		/**
		 * The list and item fields from here to bwpay_payItemStatus run strictly upward, from
		 * 0x7f070075 to 0x7f07007b.
		 */
		public static int bwpay_payRecordList =  0x7f070075;
		public static int bwpay_payItemName =  0x7f070076;
		public static int bwpay_payItemOrderId =  0x7f070077;
		public static int bwpay_payItemTime =  0x7f070078;
		
		public static int bwpay_payItemPayMode =  0x7f070079;
		public static int bwpay_payItemAmount =  0x7f07007a;
		public static int bwpay_payItemStatus =  0x7f07007b;
		
		/**
		 * The card-entry fields fill 0x7f070037 to 0x7f070041 but are declared in mixed order. For
		 * example, bwpay_cardNumEdit (0x39) comes before bwpay_cardNumTx (0x38), and
		 * bwpay_cardPswEdit (0x3d) comes after the two password buttons.
		 */
		public static int bwpay_cardValueTx =  0x7f070037;
		public static int bwpay_cardNumEdit =  0x7f070039;
		
		public static int bwpay_cardNumTx =  0x7f070038;
		
		public static int bwpay_cardNumCameraBt =  0x7f07003b;
		public static int bwpay_cardNumVoiceBt =  0x7f07003a;
		public static int bwpay_cardPswTx =  0x7f07003c;
		public static int bwpay_cardPswCameraBt =  0x7f07003f;
		public static int bwpay_cardPswVoiceBt =  0x7f07003e;
		
		public static int bwpay_cardPswEdit =  0x7f07003d;
		public static int bwpay_cardConfirmPayBt =  0x7f070040;
		
		public static int bwpay_cardValueItemTx =  0x7f070041;
		
		/**
		 * The state-named entries from here to the progress group occupy the low end, 0x7f070000
		 * to 0x7f070027, below bwpay_baseLayout at 0x28. The only exception is the camera view ids
		 * declared among them, which use 0x7f070033 to 0x7f070036.
		 */
		public static int assetsmanager_installingdone = 0x7f070000;
		public static int assetsmanager_installingcorrupted = 0x7f070001;

		public static int bwpay_camera_shutter = 0x7f070034;
		public static int bwpay_camera_cancel = 0x7f070035;
		public static int bwpay_camera_help = 0x7f070033;
		
		public static int mezzofanti_capturelayout_view = 0x7f070036;
		
		/**
		 * These three take 0x7f070002 to 0x7f070004, directly after the two assetsmanager_ entries
		 * at 0x00 and 0x01.
		 */
		public static int cameramanager_requestpicture = 0x7f070002;
		public static int cameramanager_focus_succeded = 0x7f070003;
		public static int cameramanager_focus_failed = 0x7f070004;
		
		public static int downloadmanager_downloadFinishedError = 0x7f070005;
		public static int downloadmanager_downloadFinishedOK = 0x7f070006;
		public static int downloadmanager_unziping = 0x7f070007;
		public static int downloadmanager_downloadFinishedErrorSdcard = 0x7f070008;
		
		public static int preferences_MinWordConfidence = 0x7f070009; 
		public static int preferences_MinOverallConfidence = 0x7f07000a;
		public static int preferences_selectedLang2Download = 0x7f07000b;
		
		/**
		 * This group runs from 0x7f07000c to 0x7f070015 in source order.
		 */
		public static int mezzofanti_ocrFinished = 0x7f07000c;
		public static int mezzofanti_clickEditText = 0x7f07000d;
		public static int mezzofanti_clickSelectText = 0x7f07000e;
		
		public static int mezzofanti_statusTranslateAll = 0x7f07000f;
		public static int mezzofanti_statusWord = 0x7f070010;
		public static int mezzofanti_statusSelection = 0x7f070011;
		public static int mezzofanti_statusEdit = 0x7f070012;
		public static int mezzofanti_invalidateView = 0x7f070013;
		public static int mezzofanti_startCamera = 0x7f070014;
		public static int mezzofanti_restartCaptureMode = 0x7f070015;
		
		public static int translateactivity_finished = 0x7f070016;
		public static int translateactivity_createEditTextLayout = 0x7f070017;
		public static int translateactivity_dialogid = 0x7f070018;
		public static int translateactivity_finishedintern = 0x7f070019;
		
		public static int installactivity_killApp = 0x7f07001a;
		
		/**
		 * The resultsactivity_ entries repeat the names of the group above, from clickEditText
		 * through restartCaptureMode, but with their own values (0x7f07001b to 0x7f070023) plus
		 * displayWarning at 0x24. Code that matches one set of values will not match the other.
		 */
		public static int resultsactivity_clickEditText = 0x7f07001b;
		public static int resultsactivity_clickSelectText = 0x7f07001c;
		
		public static int resultsactivity_statusTranslateAll = 0x7f07001d;
		public static int resultsactivity_statusWord = 0x7f07001e;
		public static int resultsactivity_statusSelection = 0x7f07001f;
		public static int resultsactivity_statusEdit = 0x7f070020;
		public static int resultsactivity_invalidateView = 0x7f070021;
		public static int resultsactivity_startCamera = 0x7f070022;
		public static int resultsactivity_restartCaptureMode = 0x7f070023;
		public static int resultsactivity_displayWarning = 0x7f070024;
		
		/**
		 * These three progress ids take 0x7f070025 to 0x7f070027, which closes the low block just
		 * below bwpay_baseLayout.
		 */
		public static int progress = 0x7f070025;
		public static int progress_percent = 0x7f070026;
		public static int progress_number = 0x7f070027;
		
		/**
		 * The numbering picks up again after bwpay_payItemStatus (0x7b) and rises by one per line
		 * to testBtn at the end of the class. Its 0x7f070088 is the highest value in this class.
		 */
		public static int body = 0x7f07007c;
		public static int message = 0x7f07007d;
		
		public static int selectlayout_sv = 0x7f07007e;
		public static int selectlayout_view = 0x7f07007f;

		public static int bwpay_select_cancel = 0x7f070080;
		public static int bwpay_select_ok = 0x7f070081;
		
		public static int bwpay_msgConfirmNoticeTx = 0x7f070082;
		public static int bwpay_msgconfirm_conBtn = 0x7f070083;
		public static int bwpay_msgNoticeTx = 0x7f070084;
		public static int bwpay_msgpay_nextBtn = 0x7f070085;

		public static int iv = 0x7f070086;
		public static int tv = 0x7f070087;
		public static int testBtn = 0x7f070088;
	}
	
	/**
	 * The single field is a resource id, not the integer value it names. That value has to be
	 * looked up through the id.
	 */
	public static class integer{
		public static int bwpay_camera_animTime = 0x7f090000;
	}
	
	/**
	 * Layout ids run from 0x7f030000 to 0x7f030017 with no value skipped, so the next free one is
	 * 0x7f030018.
	 */
	public static class layout{
		public static int bwpay_alert_dialog_progress = 0x7f030000;
		public static int bwpay_baselayout = 0x7f030001;
		public static int bwpay_camerahelp = 0x7f030002;
		public static int bwpay_cameralayout = 0x7f030003;
		public static int bwpay_cardspay_frament = 0x7f030004;
		public static int bwpay_cardvalue_item = 0x7f030005;
		public static int bwpay_main = 0x7f030006;
		public static int bwpay_modegriditem = 0x7f030007;
		/**
		 * This is declared before bwpay_payfinish_fragment but numbered after it (0x09 against
		 * 0x08).
		 */
		public static int bwpay_payhelp = 0x7f030009;
		public static int bwpay_payfinish_fragment = 0x7f030008;
		public static int bwpay_payinfo = 0x7f03000a;
		public static int bwpay_paymode = 0x7f03000b;
		public static int bwpay_paymode_fragment = 0x7f03000c;
		public static int bwpay_paymode_grid_fragment = 0x7f03000d;
		public static int bwpay_payrecord = 0x7f03000e;
		public static int bwpay_payrecord_expandlist = 0x7f03000f;
		public static int bwpay_payrecord_expandlist_item = 0x7f030010;
		public static int bwpay_payrecordlist = 0x7f030011;
		public static int bwpay_payrecordlistitem = 0x7f030012;
		public static int bwpay_progress_dialog = 0x7f030013;
		public static int bwpay_selectlayout = 0x7f030014;
		public static int bwpay_smsconfirm_fragment = 0x7f030015;
		public static int bwpay_smsgpay_fragment = 0x7f030016;
		public static int bwpay_tessract_main = 0x7f030017;
	}
	
	/**
	 * String ids cover 0x7f080000 to 0x7f08005a with no value skipped. The highest, app_name, is
	 * declared first and the lowest, bwpay_cancel, sits ninth, so neither source order nor
	 * alphabetical order tells a string's value.
	 */
	public static class string{
		public static int app_name = 0x7f08005a;
		public static int bottomCardPayLeft = 0x7f080050;
		public static int bottomCardPayRight = 0x7f080051;
		public static int bottomSorry1 = 0x7f080052;
		public static int bottomSorry2 = 0x7f080053;
		public static int bottomSorry3 = 0x7f080054;
		public static int bottomChoiceOtherMode = 0x7f080055;
		public static int bottomLoginLeft = 0x7f080056;
		/**
		 * This sits numerically just below bottomCardPayLeft (0x4f against 0x50), although it is
		 * declared after bottomLoginLeft (0x56).
		 */
		public static int bottomContinuePay = 0x7f08004f;
		public static int bwpay_cancel = 0x7f080000;
		public static int bwpay_help = 0x7f080001;
		public static int bwpay_helpTitle = 0x7f080002;
		public static int bwpay_helpTip1 = 0x7f080003;
		public static int bwpay_helpTip2 = 0x7f080004;
		public static int bwpay_helpTip3 = 0x7f080005;
		public static int bwpay_helpNoticetitle = 0x7f080006;
		public static int bwpay_helpContact = 0x7f080007;
		public static int bwpay_cameraTitle = 0x7f080008;
		public static int mezzofanti_capturelayout_takingpicture = 0x7f080009;
		public static int bwpay_selectTitle1 = 0x7f08000a;
		public static int bwpay_selectTitle2 = 0x7f08000b;
		public static int bwpay_selectTitle3 = 0x7f08000c;
		public static int bwpay_selectTitle4 = 0x7f08000d;
		public static int bwpay_title_back = 0x7f08000e;
		public static int bwpay_title_right = 0x7f08000f;
		public static int bwpay_modePre = 0x7f080010;
		public static int bwpay_modeAgain = 0x7f080011;
		public static int bwpay_modeZhifubao = 0x7f080012;
		public static int bwpay_modeCaifutong = 0x7f080013;
		public static int bwpay_modeChuxuka = 0x7f080014;
		public static int bwpay_modeXinyongka = 0x7f080015;
		public static int bwpay_modeChongzhika = 0x7f080016;
		public static int bwpay_modeDuanxin = 0x7f080017;
		public static int bwpay_modePayRecord = 0x7f080018;
		public static int bwpay_cardInfo = 0x7f080019;
		public static int bwpay_cardType = 0x7f08001a;
		public static int bwpay_cardValue = 0x7f08001b;
		public static int bwpay_cardNum = 0x7f08001c;
		public static int bwpay_cardPass = 0x7f08001d;
		public static int bwpay_cardTips = 0x7f08001e;
		public static int bwpay_cardTips1 = 0x7f08001f;
		public static int bwpay_cardNumEditHint = 0x7f080020;
		public static int bwpay_cardPswEditHint = 0x7f080021;
		public static int bwpay_cardTips2 = 0x7f080022;
		public static int bwpay_cardConfirmPay = 0x7f080023;
		public static int bwpay_recordOrderId = 0x7f080024;
		public static int bwpay_recordDateTime = 0x7f080025;
		public static int bwpay_recordAmount = 0x7f080026;
		public static int bwpay_recordStatus = 0x7f080027;
		public static int bwpay_recordPayMode = 0x7f080028;
		public static int bwpay_paycustom = 0x7f080029;
		public static int bwpay_payFinishCMNotice = 0x7f08002b;
		public static int bwpay_payFinishSMSTip = 0x7f08002c;
		public static int bwpay_payFinishCardTip = 0x7f08002d;
		public static int bwpay_payFinishSMSTitle = 0x7f08002e;
		public static int bwpay_payAutojump = 0x7f08002f;
		public static int bwpay_msgNoticetitle = 0x7f080030;
		public static int bwpay_msgNextstep = 0x7f080031;
		public static int bwpay_msgPaynotice = 0x7f080032;
		public static int bwpay_msgCustomPhone = 0x7f080033;
		public static int bwpay_infoGoods = 0x7f080037;
		public static int bwpay_infoSum = 0x7f080038;
		public static int bwpay_infoOrderNum = 0x7f080039;
		public static int bwpay_infoFrom = 0x7f08003a;
		public static int recordTitle = 0x7f08003b;
		public static int recordListTitle = 0x7f08003c;
		public static int payModeTitle = 0x7f08003d;
		public static int cardPayTitle = 0x7f08003e;
		public static int payFinishTitle = 0x7f08003f;
		public static int webPayTitle = 0x7f080040;
		public static int smsPayTitle = 0x7f080042;
		public static int smsConfirmTitle = 0x7f080041;
		public static int bwpay_confiremBtn = 0x7f080036;
		public static int bwpay_confirmTitle = 0x7f080034;
		public static int bwpay_confirmNotice = 0x7f080035;
		public static int checkCardValue = 0x7f080043;
		public static int cardNONotNull = 0x7f080044;
		public static int checkCardNO = 0x7f080046;
		public static int cardPassNotNull = 0x7f080045;
		public static int checkCardPass = 0x7f080047;
		public static int choicePayMode = 0x7f080048;
		public static int progressDialogMsg = 0x7f080049;
		public static int recognizeFail = 0x7f08004a;
		public static int voiceDeviceNotUse = 0x7f08004b;
		public static int voiceStart = 0x7f08004c;
		public static int voiceAgain = 0x7f08004d;
		public static int voiceDeviceNotFind = 0x7f08004e;
		public static int payInfoAccountUnit = 0x7f080058;
		public static int hello = 0x7f080059;
		public static int webPayFail = 0x7f080057;
		/**
		 * This is declared last, yet it fills 0x7f08002a, between bwpay_paycustom (0x29) and
		 * bwpay_payFinishCMNotice (0x2b).
		 */
		public static int bwpay_back2App = 0x7f08002a;
	}
	
	/**
	 * Color ids are declared in value order, from 0x7f060000 up by one per line to 0x7f06001a.
	 */
	public static class color{
		public static int bwpay_white = 0x7f060000;
		public static int bwpay_black = 0x7f060001;
		public static int bwpay_red = 0x7f060002;
		public static int bwpay_green = 0x7f060003;
		public static int bwpay_yellow = 0x7f060004;
		public static int bwpay_blue = 0x7f060005;
		public static int bwpay_transparent = 0x7f060006;
		public static int bwpay_darkgray = 0x7f060007;
		public static int bwpay_background = 0x7f060008;
		public static int bwpay_titletxbg = 0x7f060009;
		public static int bwpay_bottomtxbg = 0x7f06000a;
		public static int bwpay_bottomlinktxbg = 0x7f06000b;
		public static int bwpay_contenttxbg = 0x7f06000c;
		public static int bwpay_contentbluetxbg = 0x7f06000d;
		public static int bwpay_tipstxbg = 0x7f06000e;
		public static int bwpay_edittxbg = 0x7f06000f;
		public static int bwpay_spinnertxbg = 0x7f060010;

		/**
		 * The blank line does not break the numbering: this continues at 0x11, and the later
		 * entries without the bwpay_ prefix stay in the same range.
		 */
		public static int bwpay_gradient_start = 0x7f060011;
		public static int bwpay_gradient_end = 0x7f060012;
		public static int bwpay_film = 0x7f060013;
		public static int status_view = 0x7f060014;
		public static int status_text = 0x7f060015;
		public static int transparent = 0x7f060016;
		public static int ocr_res_transparent = 0x7f060017;
		public static int ocr_res_text_color = 0x7f060018;
		public static int capturelayout_frame = 0x7f060019;
		public static int capturelayout_mask = 0x7f06001a;
	}
	
	/**
	 * This class declares no ids, so any reference to a member of BwPayR.attr fails to compile
	 * until a field is added here.
	 */
	public static class attr{}
	
	/**
	 * The four animation ids run in order from 0x7f040000 to 0x7f040003.
	 */
	public static class anim{
		public static int bwpay_camera_helpbottomin = 0x7f040000;
		public static int bwpay_camera_helpbottomout = 0x7f040001;
		public static int bwpay_camera_helptopin = 0x7f040002;
		public static int bwpay_camera_helptopout = 0x7f040003;
	}
	
	/**
	 * Drawable ids span 0x7f020000 to 0x7f020057 but are declared in no numeric order. The icon
	 * field holds the highest value even though it is listed first.
	 */
	public static class drawable{
		public static int icon = 0x7f020057;
		public static int bwpay_bluetitle = 0x7f020002;
		public static int bwpay_bluebt = 0x7f020000;
		public static int bwpay_bluebtbg = 0x7f020001;
		public static int bwpay_icon_cards = 0x7f020029;
		public static int bwpay_downbt = 0x7f020025;
		public static int bwpay_upbt = 0x7f020052;
		public static int bwpay_editbg = 0x7f020026;
		public static int bwpay_bottombg = 0x7f020006;
		public static int bwpay_spinnerbg = 0x7f02004c;
		public static int bwpay_spinnersbg = 0x7f02004d;
		public static int bwpay_shape = 0x7f020048;
		public static int bwpay_shape_bg = 0x7f020049;
		public static int bwpay_shape_click = 0x7f02004a;
		public static int bwpay_rightbt = 0x7f020045;
		public static int bwpay_spinner_first_shape = 0x7f02004b;
		public static int bwpay_bt1 = 0x7f020007;
		public static int bwpay_camera_shutter = 0x7f02000d;
		public static int bwpay_bt1bg = 0x7f020008;
		public static int bwpay_bt2 = 0x7f020009;
		public static int bwpay_warn = 0x7f020055;
		public static int bwpay_warn_shape = 0x7f020056;
		public static int bwpay_bt2bg = 0x7f02000a;
		public static int bwpay_voicebt = 0x7f020054;
		public static int bwpay_camerahelpis1 = 0x7f020016;
		public static int bwpay_camerahelpis2 = 0x7f020017;
		public static int bwpay_ceditbg = 0x7f02001e;
		public static int bwpay_titlebg = 0x7f02004e;
		public static int bwpay_camera_barshape = 0x7f02000b;
		public static int bwpay_camera_titleshape = 0x7f02000e;
		public static int bwpay_camerabg = 0x7f02000f;
		public static int bwpay_camerabt = 0x7f020010;
		public static int bwpay_camerashutter = 0x7f020018;
		public static int bwpay_editsbg = 0x7f020027;
		public static int bwpay_voicebg = 0x7f020053;
		public static int bwpay_cspinnerbg = 0x7f020023;
		public static int bwpay_select_okbt = 0x7f020047;
		public static int bwpay_cbluebt = 0x7f020019;
		public static int bwpay_cameracross = 0x7f020015;
		public static int bwpay_ccamerabt = 0x7f02001c;
		public static int bwpay_cameracorner1 = 0x7f020011;
		public static int bwpay_cameracorner2 = 0x7f020012;
		public static int bwpay_ccamerashutter = 0x7f02001d;
		public static int bwpay_cameracorner3 = 0x7f020013;
		public static int bwpay_cselect_okbt = 0x7f020022;
		public static int bwpay_cameracorner4 = 0x7f020014;
		public static int bwpay_cbt1 = 0x7f02001a;
		public static int bwpay_bottom_modelist_shape = 0x7f020003;
		public static int bwpay_cbt2 = 0x7f02001b;
		public static int bwpay_bottom_modelist_shape_click = 0x7f020004;
		public static int bwpay_cvoicebt = 0x7f020024;
		public static int bwpay_bottom_modelisttxbg = 0x7f020005;
		public static int bwpay_select_ok = 0x7f020046;
		public static int bwpay_center_modelist_shape = 0x7f02001f;
		public static int bwpay_camera_experience = 0x7f02000c;
		public static int bwpay_center_modelist_shape_click = 0x7f020020;
		
		public static int bwpay_top_modelist_shape = 0x7f02004f;
		public static int bwpay_center_modelisttxbg = 0x7f020021;
		public static int bwpay_top_modelist_shape_click = 0x7f020050;
		public static int bwpay_top_modelisttxbg = 0x7f020051;
		
		public static int bwpay_record_shape = 0x7f020043;
		public static int bwpay_record_shape_click = 0x7f020044;
		public static int bwpay_record_bg = 0x7f020042;
		public static int bwpay_payinfo_shape = 0x7f020040;
		public static int bwpay_payinfo_shape_click = 0x7f020041;
		public static int bwpay_payinfo_bg = 0x7f02003f;
		
		/**
		 * This group uses 0x7f02003a to 0x7f02003e in mixed order. bwpay_icon_bg, at the end of
		 * the group, is 0x28, one below bwpay_icon_cards.
		 */
		public static int bwpay_icon_sdk = 0x7f02003b;
		public static int bwpay_icon_cft = 0x7f02003a;
		public static int bwpay_icon_zfb = 0x7f02003e;
		public static int bwpay_icon_topright = 0x7f02003d;
		public static int bwpay_icon_sms = 0x7f02003c;
		public static int bwpay_icon_bg = 0x7f020028;
		
		/**
		 * The card icons fill 0x7f02002a to 0x7f020039, starting right after bwpay_icon_cards
		 * (0x29), which is declared near the top of the class. Their values rise with the
		 * alphabetical order of the name suffixes, not with the order declared here.
		 */
		public static int bwpay_icon_cards_sohu = 0x7f020033;
		public static int bwpay_icon_cards_yp = 0x7f020037;
		public static int bwpay_icon_cards_wanmei = 0x7f020036;
		
		public static int bwpay_icon_cards_zhengtu = 0x7f020038;
		
		public static int bwpay_icon_cards_zongyou = 0x7f020039;
		
		public static int bwpay_icon_cards_snda = 0x7f020032;
		
		public static int bwpay_icon_cards_netease = 0x7f020030;
		public static int bwpay_icon_cards_jiuyou = 0x7f02002e;
		
		public static int bwpay_icon_cards_jcard = 0x7f02002d;
		
		public static int bwpay_icon_cards_cu = 0x7f02002c;
		
		public static int bwpay_icon_cards_cm = 0x7f02002a;
		public static int bwpay_icon_cards_ct = 0x7f02002b;
		public static int bwpay_icon_cards_tianhong = 0x7f020034;
		public static int bwpay_icon_cards_tianxia = 0x7f020035;
		public static int bwpay_icon_cards_qq = 0x7f020031;
		public static int bwpay_icon_cards_more = 0x7f02002f;
	}
}
