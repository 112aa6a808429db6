/*
 * Process-wide state kept in public static fields, which activities and fragments read and assign
 * directly. The menu fragments build their pages from currentParam, faultInfo, paramRange and the
 * case names. HelpPdf reads deviceConnected and productCode, and language steers the text and
 * locale choices. Values last as long as the process and start from the defaults written here.
 * isFreeSlot is the only method, and it works from registerList alone.
 */
package com.selmelor.state;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.selmelor.archive.DataBlock;
import com.selmelor.archive.DeviceSettings;
import com.selmelor.archive.FileInfo;
import com.selmelor.archive.Measurement;
import com.selmelor.archive.ModbusFrame;
import com.selmelor.archive.NameValue;
import com.selmelor.archive.ParamGroup;
import com.selmelor.archive.ParamRecord;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AppState {

    /**
     * Most flags start false; enabled, visible, initialized, dataReady, keepBluetoothOn,
     * firstLaunch, verbose, useDefaultLanguage and forward start true.
     */
    public static boolean enabled = true;
    
    public static boolean paused = false;
    
    public static boolean connecting = false;
    
    public static boolean visible = true;
    
    public static boolean dirty = false;
    
    public static List<NameValue> itemList = new ArrayList<NameValue>();
    
    /**
     * This is the digit character '0', unlike accessLevel and pageMode, which start at char value
     * 0.
     */
    public static char unitCode = '0';
    
    public static int selectedIndex = 0;
    
    /**
     * HelpPdf uses a fixed fallback brochure path when this is false and scans the vfd folder for
     * a name prefix when it is true.
     */
    public static boolean deviceConnected = false;
    
    public static int pollCount = 0;
    
    public static int retryCount = 0;
    
    public static String firmwareVersion = "";
    
    /**
     * While connected, HelpPdf takes substring(0, 3) of this and compares it ignoring case with
     * EFC and VFC, so it must then have at least three characters.
     */
    public static String productCode = "";
    
    public static String runState = "";
    
    public static String warningText = "";
    
    public static String outputFrequency = "";
    
    public static String outputCurrent = "";
    
    public static String dcBusVoltage = "";
    
    public static String paramMin = "";
    
    public static String paramMax = "";
    
    public static String paramDefault = "";
    
    public static String paramDescription = "";
    
    public static int selectedParam = 0;
    
    public static char accessLevel = 0;
    
    public static int paramTabIndex = 0;
    
    /**
     * This and the group lists below start empty and are shared by reference, so clearing or
     * replacing one affects every reader.
     */
    public static List<ParamRecord> paramList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupBList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupCList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupDList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupEList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupFList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupHList = new ArrayList<ParamRecord>();
    
    public static List<ParamRecord> groupUList = new ArrayList<ParamRecord>();
    
    public static List<NameValue> responseList = new ArrayList<NameValue>();
    
    public static List<DataBlock> registerList = new ArrayList<DataBlock>();
    
    public static List<Measurement> profileList = new ArrayList<Measurement>();
    
    public static List<Integer> deviceIdList = new ArrayList<Integer>();
    
    public static String pickedIbfPath = "";
    
    public static int[] lastIndices = new int[] { -1, -1, -1 };
    
    /**
     * Six entries, each a single space.
     */
    public static final String[] blankRow = new String[] { " ", " ", " ", " ", " ", " " };
    
    public static final String[] monitorLabels = new String[] { 
        "Output frequency:", "Setting frequency:", "Output current:",
        "Output voltage:", "DC bus voltage:", "Power module temperature:"
    };
    
    public static final String[] monitorParamCodes = new String[] {
        "P-0-1078.0.105", "P-0-1078.0.106", "P-0-1078.0.107",
        "P-0-1078.0.110", "P-0-1078.0.111", "P-0-1078.0.112",
        "P-0-1078.0.113", "P-0-1078.0.114", "P-0-1078.0.115"
    };
    
    /**
     * Seven machine state parameter codes; callers index into this fixed order.
     */
    public static final String[] stateParamCodes = new String[] {
        "P-0-1054.0.10", "P-0-1054.0.1", "P-0-1053.0.194",
        "P-0-1053.0.92", "P-0-1058.0.0", "P-0-1058.0.11", "P-0-1058.0.13"
    };
    
    public static boolean initialized = true;
    
    public static String replyText = "";
    
    public static String deviceModel = "";
    
    public static boolean loggedIn = false;
    
    public static boolean updating = false;
    
    public static boolean paramsLoaded = false;
    
    public static boolean dataReady = true;
    
    public static List<ParamRecord> groupParamList = new ArrayList<ParamRecord>();
    
    public static boolean keepBluetoothOn = true;
    
    public static int disconnectCount = 0;
    
    public static boolean firstLaunch = true;
    
    public static boolean sending = false;
    
    public static boolean verbose = true;
    
    public static String scanResult = "";
    
    /**
     * ParErrorFragment reads this once when it is created: the code, name, min and max values,
     * result, unit, Chinese name and frequency.
     */
    public static ParamRecord currentParam = new ParamRecord();
    
    public static boolean reconnecting = false;
   
    public static boolean assetsLoaded = false;
    
    public static List<DeviceSettings> recentList = new ArrayList<DeviceSettings>();
    
    public static ModbusFrame deviceInfo = new ModbusFrame();
    
    public static ParamRecord paramDetail = new ParamRecord();
    
    public static boolean locked = false;
    
    public static List<Integer> groupBEditedRows = new ArrayList<Integer>();
    
    public static List<Integer> groupCEditedRows = new ArrayList<Integer>();

    public static List<Integer> groupDEditedRows = new ArrayList<Integer>();

    public static List<Integer> groupEEditedRows = new ArrayList<Integer>();
    
    public static List<Integer> groupFEditedRows = new ArrayList<Integer>();
    
    public static List<Integer> groupHEditedRows = new ArrayList<Integer>();
    
    public static List<Integer> groupUEditedRows = new ArrayList<Integer>();
    
    public static List<Integer> groupListEditedRows = new ArrayList<Integer>();
    
    public static String lastUpdate = "";
    
    public static String lastSavedPath = "";
    
    public static List<DeviceSettings> firstCompareList = new ArrayList<DeviceSettings>();
    
    public static List<DeviceSettings> secondCompareList = new ArrayList<DeviceSettings>();
    
    public static List<ParamGroup> compareRowList = new ArrayList<ParamGroup>();
    
    /**
     * ParameterCompareFragment shows its name and its first and second min, max and value pairs
     * when the name is non-empty.
     */
    public static ParamGroup paramRange = new ParamGroup();
    
    public static boolean hasRangeData = false;
    
    /**
     * These are used as the two column headings in ParameterCompareFragment.
     */
    public static String case1Name = "";
    
    public static String case2Name = "";
    
    public static String caseNote = "";
    
    public static boolean remoteMode = false;
    
    public static boolean fullScreen = false;
    
    public static String connectionStatus = "Offline";
    
    public static List<FileInfo> faultCodeList = new ArrayList<FileInfo>();

    /**
     * FaultSearchFragment fills its page from this only when its name is non-empty.
     */
    public static FileInfo faultInfo = new FileInfo();
    
    public static boolean paramChanged = false;
    
    public static boolean faultChanged = false;
    
    /**
     * MenuActivity sets this from the optional "count" intent extra.
     */
    public static String countValue = "";
    
    public static boolean hasCount = false;
    
    /**
     * The default is "zh". The detail fragments branch on "zh" and "en", and HelpPdf passes any
     * non-empty value to setLanguage, where every value but "en" selects simplified Chinese.
     */
    public static String language = "zh";
    
    public static List<Integer> parameterList = new ArrayList<Integer>();
    
    public static boolean useDefaultLanguage = true;
    
    public static boolean groupMode = false;

    public static boolean readingData = false;

    public static boolean forward = true;

    public static char pageMode = 0;
    
    public static boolean startSelected = false;
    
    public static boolean stopSelected = false;
    
    public static boolean resetSelected = false;
    
    public static String localModeText = "";

    public static String remoteModeText = "";
    
    public static Drawable buttonBackground = null;
    
    public static Drawable selectedButtonBackground = null;
    
    // true when registerList holds no 'r' entry of this type at this address
    public static boolean isFreeSlot(char type, int address) {
    boolean isFreeSlot = true;
    
    // This is a linear scan that stops at the first hit, and an empty list gives true. For
    // example, with one entry of type 'x', mode 'r' and offset 5, isFreeSlot('x', 5) is false and
    // isFreeSlot('x', 6) is true. An entry whose mode is not 'r' never blocks a slot.
    for (int i = 0; i < registerList.size(); ++i) {
	DataBlock block = registerList.get(i);
	if ((block.getType() == type) && (block.getMode() == 'r') && (block.getOffset() == address)) {
	    isFreeSlot = false;
	    break;
	}
    }
    return isFreeSlot;
    }
}
