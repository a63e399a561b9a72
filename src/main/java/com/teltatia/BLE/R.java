package com.teltatia.BLE;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131099648;
        public static final int whitegrey = 2131099649;
    }

    public static final class drawable {
        public static final int bg0 = 2130837504;
        public static final int bg1 = 2130837505;
        public static final int bg2 = 2130837506;
        public static final int buy_online = 2130837507;
        public static final int device_close = 2130837508;
        public static final int device_close1 = 2130837509;
        public static final int device_manager_bg = 2130837510;
        public static final int device_manager_rightbar = 2130837511;
        public static final int device_manager_topbar = 2130837512;
        public static final int device_manager_topbar_button = 2130837513;
        public static final int device_open = 2130837514;
        public static final int device_open1 = 2130837515;
        public static final int disselect = 2130837516;
        public static final int dlg_top = 2130837517;
        public static final int edittext = 2130837518;
        public static final int filter_button = 2130837519;
        public static final int filter_progress = 2130837520;
        public static final int func_button1 = 2130837521;
        public static final int func_button1_enable = 2130837522;
        public static final int func_button2 = 2130837523;
        public static final int func_button2_enable = 2130837524;
        public static final int func_button3 = 2130837525;
        public static final int func_button3_enable = 2130837526;
        public static final int func_button4 = 2130837527;
        public static final int func_button4_enable = 2130837528;
        public static final int func_button5 = 2130837529;
        public static final int func_button5_enable = 2130837530;
        public static final int func_button6 = 2130837531;
        public static final int func_button6_enable = 2130837532;
        public static final int ic_launcher = 2130837533;
        public static final int main = 2130837534;
        public static final int main_bad_bg = 2130837535;
        public static final int main_good_bg = 2130837536;
        public static final int main_medium_bg = 2130837537;
        public static final int ok_cancel_bg = 2130837538;
        public static final int pairing_bg = 2130837539;
        public static final int quit = 2130837540;
        public static final int quit_button = 2130837541;
        public static final int searching_bg = 2130837542;
        public static final int select = 2130837543;
        public static final int select_device_bg = 2130837544;
        public static final int setup = 2130837545;
    }

    public static final class id {
        public static final int BatteryLevel = 2131165219;
        public static final int FirmwareRevision = 2131165214;
        public static final int HardwareRevision = 2131165215;
        public static final int ManufactureId = 2131165210;
        public static final int ManufactureName = 2131165217;
        public static final int ModelNumber = 2131165212;
        public static final int OrgId = 2131165211;
        public static final int RegCertDataList = 2131165218;
        public static final int SerialNumber = 2131165213;
        public static final int SoftwareRevision = 2131165216;
        public static final int SystemId = 2131165209;
        public static final int about = 2131165190;
        public static final int address = 2131165187;
        public static final int btn_cancel = 2131165193;
        public static final int btn_ok = 2131165240;
        public static final int btn_rename = 2131165205;
        public static final int btn_save = 2131165199;
        public static final int btn_set_hours = 2131165208;
        public static final int btn_shutdown = 2131165207;
        public static final int btn_switch = 2131165204;
        public static final int device_desc = 2131165188;
        public static final int empty = 2131165192;
        public static final int func_button1 = 2131165233;
        public static final int func_button2 = 2131165234;
        public static final int func_button3 = 2131165235;
        public static final int func_button4 = 2131165236;
        public static final int func_button5 = 2131165237;
        public static final int func_button6 = 2131165238;
        public static final int imgButOnline = 2131165220;
        public static final int imgCancel = 2131165223;
        public static final int imgFilterProgress = 2131165221;
        public static final int imgMainForm = 2131165201;
        public static final int imgResetFilter = 2131165224;
        public static final int imgSetShutdownHours = 2131165243;
        public static final int imgSetup = 2131165227;
        public static final int imgStartShutdown = 2131165242;
        public static final int imtQuit = 2131165229;
        public static final int listDevices = 2131165194;
        public static final int listHours = 2131165241;
        public static final int main_bg = 2131165226;
        public static final int message_text = 2131165239;
        public static final int name = 2131165186;
        public static final int new_devices = 2131165191;
        public static final int paired = 2131165184;
        public static final int rightbar = 2131165200;
        public static final int rssi = 2131165185;
        public static final int tag_imgRight = 2131165206;
        public static final int textview = 2131165203;
        public static final int title_devices = 2131165189;
        public static final int topbar = 2131165202;
        public static final int txtHours = 2131165225;
        public static final int txtModel = 2131165196;
        public static final int txtModifyName = 2131165198;
        public static final int txtName = 2131165197;
        public static final int txtPM = 2131165232;
        public static final int txtProgress = 2131165222;
        public static final int txtShutdownHours = 2131165230;
        public static final int txtSpeed = 2131165231;
        public static final int txtTital = 2131165228;
        public static final int txtTitle = 2131165195;
    }

    public static final class layout {
        public static final int device_element = 2130903040;
        public static final int device_item = 2130903041;
        public static final int device_list = 2130903042;
        public static final int device_listview = 2130903043;
        public static final int device_manager = 2130903044;
        public static final int device_manager_button = 2130903045;
        public static final int device_manager_item = 2130903046;
        public static final int device_manager_listview = 2130903047;
        public static final int device_shutdown_layout = 2130903048;
        public static final int dis_values = 2130903049;
        public static final int filter_layout = 2130903050;
        public static final int footer = 2130903051;
        public static final int hours_list_item = 2130903052;
        public static final int main = 2130903053;
        public static final int message_detail = 2130903054;
        public static final int reset_filter_button = 2130903055;
        public static final int set_hours_shutdown = 2130903056;
        public static final int shutdown_button = 2130903057;
        public static final int start_layout = 2130903058;
        public static final int title_bar = 2130903059;
    }

    public static final class string {
        public static final int BatteryLevel = 2130968604;
        public static final int FirmwareRevision = 2130968598;
        public static final int HardwareRevision = 2130968599;
        public static final int ManufactureId = 2130968603;
        public static final int ManufactureName = 2130968601;
        public static final int ModelNumber = 2130968596;
        public static final int Noupdate = 2130968607;
        public static final int OrgId = 2130968605;
        public static final int RadioButton1 = 2130968592;
        public static final int RadioButton2 = 2130968593;
        public static final int RadioButton3 = 2130968594;
        public static final int ReadTxPower = 2130968608;
        public static final int Readdummy = 2130968613;
        public static final int RegCertDataList = 2130968602;
        public static final int SerialNumber = 2130968597;
        public static final int SoftwareRevision = 2130968600;
        public static final int SystemId = 2130968595;
        public static final int Txpower = 2130968606;
        public static final int app_name = 2130968576;
        public static final int ble_not_supported = 2130968620;
        public static final int cancel = 2130968622;
        public static final int connect = 2130968589;
        public static final int connected = 2130968585;
        public static final int device = 2130968577;
        public static final int disconnect = 2130968588;
        public static final int disconnected = 2130968586;
        public static final int high_alert = 2130968609;
        public static final int iasWrite = 2130968582;
        public static final int llsWrite = 2130968581;
        public static final int low_alert = 2130968610;
        public static final int no_ble_devices = 2130968584;
        public static final int no_device = 2130968578;
        public static final int pair = 2130968591;
        public static final int paired = 2130968615;
        public static final int popup_message = 2130968617;
        public static final int popup_no = 2130968619;
        public static final int popup_title = 2130968616;
        public static final int popup_yes = 2130968618;
        public static final int readRssi = 2130968612;
        public static final int ready = 2130968587;
        public static final int removeBond = 2130968614;
        public static final int scan = 2130968621;
        public static final int scanning = 2130968583;
        public static final int select_device = 2130968579;
        public static final int status = 2130968580;
        public static final int unpair = 2130968590;
        public static final int writeTxnoti = 2130968611;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
        public static final int DialogLight = 2131034114;
        public static final int channel_type_style = 2131034116;
        public static final int dialog = 2131034115;
        public static final int dialog_dim = 2131034117;
    }
}
