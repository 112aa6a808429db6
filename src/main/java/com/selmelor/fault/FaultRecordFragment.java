/*
 * Shows the device's last three recorded fault codes in an expandable list, each with a
 * description, a numbered detail list and a numbered list under its code name. onCreateView
 * inflates the layout, installs a FaultHandler as BTClient.fileHandler and calls initViews, which
 * resets the shared fault state and queues read blocks on AppState.registerList when a device is
 * connected. loadFaultTexts maps each code to a "CODE, text" string. A language-specific parse
 * step then looks the code up in AppState.faultCodeList and fills the static name, text and detail
 * fields, and a new FaultAdapter is set. Most state is static or lives in AppState, so it is
 * shared by every instance of this fragment. onDestroyView removes the handler from BTClient
 * again.
 */
package com.selmelor.fault;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.selmelor.BaseFragment;
import com.selmelor.R;
import com.selmelor.bluetooth.BTClient;
import com.selmelor.archive.DataBlock;
import com.selmelor.state.AppState;

/**
 * Suppresses the lint warning about a Handler that can hold its outer fragment; FaultHandler is
 * given this fragment in onCreateView, and BTClient's static reference to it is dropped in
 * onDestroyView.
 */
@SuppressLint("HandlerLeak")
public class FaultRecordFragment extends BaseFragment {
	private View rootView;
	/**
	 * Static, so it is shared by all instances; each initViews call replaces it with the list from
	 * the newest inflated view, and loadFaultTexts always sets its adapter on that latest list.
	 */
	public static ExpandableListView faultList;
	public FaultAdapter faultAdapter;
	
	/**
	 * Raw codes for the three slots, copied from AppState.lastIndices[0..2] by loadFaultTexts; a
	 * value of 0x00 in slot A is the one case that leaves faultSummary empty.
	 */
	public static int faultCodeA;
	public static int faultCodeB;
	public static int faultCodeC;
	/**
	 * Each text first holds the whole "CODE, description" table string, then is replaced by the
	 * part after the comma, or by the table text from AppState.faultCodeList when the code is
	 * found there.
	 */
	public static String faultTextA;
	public static String faultTextB;
	public static String faultTextC;
	int[] groupClickCounts = new int[24];
	
	/**
	 * Built by loadFaultTexts as one "label + blankRow value + CRLF" line per monitor label, or
	 * left "" when slot A holds code 0x00.
	 */
	static String faultSummary;
	/**
	 * Numbered detail lines per slot, "" when the code has no comma or no match in
	 * AppState.faultCodeList.
	 */
	static String faultDetailA;
	static String faultDetailB;
	static String faultDetailC;
	/**
	 * Code name per slot (the text before the comma), followed by the numbered second list when a
	 * matching AppState.faultCodeList entry has items.
	 */
	static String faultCodeNameA;
	static String faultCodeNameB;
	static String faultCodeNameC;
	
	private Button emailButton;
	private Button phoneButton;
	int lastGroupIndex = -1;
	int lastChildIndex = -1;
	
	String supportPhone = "4000000000";
	/**
	 * Cleared on every onCreateView, so each new view starts with this flag false.
	 */
	boolean dialogShown = false;
	Handler faultHandler;
	
	/**
	 * A single listener object serves both the email and the phone button.
	 */
	private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	
	/**
	 * Binds the list and buttons. When a device is connected it also clears the last fault codes
	 * and the blank rows, and queues one read block per monitor parameter. While disconnected,
	 * nothing is reset or queued, and the list starts from whatever AppState already holds.
	 */
	private void initViews()
	{
		// Looked up in the view just inflated by onCreateView, so initViews must run after
		// rootView is set.
		faultList = (ExpandableListView) rootView.findViewById(R.id.list);
		// A null indicator removes the default expand and collapse arrow from each group row.
		faultList.setGroupIndicator(null);
		
		// Without a connection the shared indices, blank rows and summary keep their old values,
		// and no read blocks are queued.
		if (AppState.deviceConnected)
		{
			// All three slots are reset together, since loadFaultTexts reads exactly these three
			// indices.
			AppState.lastIndices[0] = -1;
			AppState.lastIndices[1] = -1;
			AppState.lastIndices[2] = -1;
		
			
			// Each row becomes a single space; loadFaultTexts reads blankRow[i] for every index of
			// monitorLabels, so blankRow must be at least as long as monitorLabels.
			for (int i=0; i<AppState.blankRow.length; i++)
			{
				AppState.blankRow[i] = " ";
			}
			
			faultSummary = "";
			// One block per entry of monitorParamCodes, indexed 0..length-1 and configured with
			// 'F' and 'r'. The blocks are appended to AppState.registerList, so each pass adds
			// another full set.
			for (int i=0; i<AppState.monitorParamCodes.length; i++)
			{
				DataBlock block = new DataBlock();
				block.configure(i, 'F', 'r');
				AppState.registerList.add(block);
			}
		}
		
		// This first adapter is not kept in faultAdapter, so that field holds null, or the adapter
		// from an earlier loadFaultTexts call, until loadFaultTexts runs.
		faultList.setAdapter(new FaultAdapter(this));
		
		// Both listeners receive this fragment, so they can reach its fields and methods when a
		// row is clicked.
		faultList.setOnGroupClickListener(new GroupClickListener(this));
		faultList.setOnChildClickListener(new ChildClickListener(this));
		
		// Both buttons get the same buttonClickListener instance.
		emailButton = (Button)rootView.findViewById(R.id.email);
		emailButton.setOnClickListener(buttonClickListener);

		phoneButton = (Button)rootView.findViewById(R.id.phone);
		phoneButton.setOnClickListener(buttonClickListener);

	}

	/**
	 * Turns the three codes in AppState.lastIndices into display texts, code names and numbered
	 * detail lists, builds the summary, and then swaps in a new adapter so the list shows them.
	 * The switch tables below must run before the parse step, because parsing reads the "CODE,
	 * text" strings they produce.
	 */
	public void loadFaultTexts()
	{
		// The three codes are copied from AppState.lastIndices. initViews sets those to -1 while
		// connected. A -1, or any code not in the tables, matches no case, so its text stays "".
		// The parse step then leaves its name and detail empty.
		faultCodeA = -1;
		faultCodeB = -1;
		faultCodeC = -1;
		// The copies are taken once per call, so later changes to AppState.lastIndices show only
		// after loadFaultTexts runs again.
		faultCodeA = AppState.lastIndices[0];
		faultCodeB = AppState.lastIndices[1];
		faultCodeC = AppState.lastIndices[2];
		
		// The fields are static, so clearing them here stops a code missing from the tables from
		// showing the text left by an earlier call.
		faultTextA="";
		faultTextB="";
		faultTextC="";
		
		// Each case holds "CODE, description". The part before the first comma is the key looked
		// up in AppState.faultCodeList, so a new entry must keep that form. Code 0x00 has no
		// comma and is shown as is.
		switch (faultCodeA)
		{
		case 0x00: faultTextA="No error"; break;		
		case 0x01: faultTextA="OC-1, overcurrent at constant speed"; break;
		case 0x02: faultTextA="OC-2, overcurrent during acceleration"; break;
		case 0x03: faultTextA="OC-3, overcurrent during decelearation"; break;
		case 0x04: faultTextA="OE-1, overvoltage at constant speed"; break;
		case 0x05: faultTextA="OE-2, overvoltage during acceleration"; break;
		case 0x06: faultTextA="OE-3, overvoltage during decelearation"; break;
		case 0x07: faultTextA="OE-4, overvoltage during stop"; break;
		case 0x08: faultTextA="UE-1, undervoltage during run"; break;
		case 0x09: faultTextA="SC, surge current or short circuit"; break;
		case 0x0A: faultTextA="IPH.L, input phase loss"; break;
		case 0x0B: faultTextA="OPH.L, output phase loss"; break;
		case 0x0C: faultTextA="ESS-, soft start error"; break;
		case 0x14: faultTextA="OL-1, converter overload"; break;
		case 0x15: faultTextA="OH, converter over temperature"; break;
		case 0x16: faultTextA="UH, converter under temperature"; break;
		case 0x17: faultTextA="FF, fan failure"; break;
		case 0x18: faultTextA="Pdr, Pump dry"; break;
		case 0x19: faultTextA="CoL-, Command value lost"; break;
		case 0x1A: faultTextA="StO-r, Safe torque off error"; break;
		case 0x1B: faultTextA="StO-E, Safe torque off hardware error"; break;
		case 0x1E: faultTextA="OL-2, motor overload"; break;
		case 0x1F: faultTextA="Ot, motor over temperature"; break;
		case 0x20: faultTextA="t-Er, motor parameter tuning error"; break;
		case 0x21: faultTextA="AdE-, Synchronous motor angle detection error"; break;
		case 0x26: faultTextA="AibE, analog input broken wire detection"; break;
		case 0x27: faultTextA="EPS-, DC_IN power supply low "; break;
		case 0x28: faultTextA="dir1, forward running lock error"; break;
		case 0x29: faultTextA="dir2, reverse running lock error"; break;
		case 0x2A: faultTextA="E-St, terminal error signal"; break;
		case 0x2B: faultTextA="FFE-, firmware version mismatch"; break;
		case 0x2C: faultTextA="rS-, Modbus communication error"; break;
		case 0x2D: faultTextA="E.Par, parameter setting invalid"; break;
		case 0x2E: faultTextA="U.Par, Unknown parameter restore error"; break;
		case 0x30: faultTextA="idA-, Internal communication error"; break;
		case 0x31: faultTextA="idP-, Internal parameter related error"; break;
		case 0x32: faultTextA="idE-, converter internal error"; break;
		case 0x33: faultTextA="OCd-, option card internal error"; break;
		case 0x34: faultTextA="OCc, Option card PDOs configuration error"; break;
		case 0x36: faultTextA="PcE-, Remote control communication error"; break;
		case 0x37: faultTextA="PbrE, parameter backup/restore error"; break;
		case 0x38: faultTextA="PrEF, parameter restore error after firmware update"; break;
		case 0x3C: faultTextA="APP-, Application firmware error"; break;
		case 0x3D: faultTextA="APE1, Application error 1"; break;
		case 0x3E: faultTextA="APE2, Application error 2"; break;
		case 0x3F: faultTextA="APE3, Application error 3"; break;
		case 0x40: faultTextA="APE4, Application error 4"; break;
		case 0x41: faultTextA="APE5, Application error 5"; break;
		case 0x385: faultTextA="FCd-, Host communication timed out"; break;
		case 0x386: faultTextA="FPC-, Fieldbus process data configuration erroneous"; break;
		case 0x387: faultTextA="FtL-, RPDO Telegram Loss"; break;
		case 0x388: faultTextA="FIn-, Communication platform initialization failed"; break;
		case 0x389: faultTextA="FnC-, Fieldbus network configuration invalid"; break;
		case 0x38A: faultTextA="FCE-, Communication platform critical error"; break;
		case 0x38C: faultTextA="Fdi-, Fieldbus Data Invalid"; break;
		}
		
		// Slot B uses its own copy of the table; a code added to or changed in one table affects
		// only that slot, so all three must be edited together.
		switch (faultCodeB)
		{
		case 0x00: faultTextB="No error"; break;		
		case 0x01: faultTextB="OC-1, overcurrent at constant speed"; break;
		case 0x02: faultTextB="OC-2, overcurrent during acceleration"; break;
		case 0x03: faultTextB="OC-3, overcurrent during decelearation"; break;
		case 0x04: faultTextB="OE-1, overvoltage at constant speed"; break;
		case 0x05: faultTextB="OE-2, overvoltage during acceleration"; break;
		case 0x06: faultTextB="OE-3, overvoltage during decelearation"; break;
		case 0x07: faultTextB="OE-4, overvoltage during stop"; break;
		case 0x08: faultTextB="UE-1, undervoltage during run"; break;
		case 0x09: faultTextB="SC, surge current or short circuit"; break;
		case 0x0A: faultTextB="IPH.L, input phase loss"; break;
		case 0x0B: faultTextB="OPH.L, output phase loss"; break;
		case 0x0C: faultTextB="ESS-, soft start error"; break;
		case 0x14: faultTextB="OL-1, converter overload"; break;
		case 0x15: faultTextB="OH, converter over temperature"; break;
		case 0x16: faultTextB="UH, converter under temperature"; break;
		case 0x17: faultTextB="FF, fan failure"; break;
		case 0x18: faultTextB="Pdr, Pump dry"; break;
		case 0x19: faultTextB="CoL-, Command value lost"; break;
		case 0x1A: faultTextB="StO-r, Safe torque off error"; break;
		case 0x1B: faultTextB="StO-E, Safe torque off hardware error"; break;
		case 0x1E: faultTextB="OL-2, motor overload"; break;
		case 0x1F: faultTextB="Ot, motor over temperature"; break;
		case 0x20: faultTextB="t-Er, motor parameter tuning error"; break;
		case 0x21: faultTextB="AdE-, Synchronous motor angle detection error"; break;
		case 0x26: faultTextB="AibE, analog input broken wire detection"; break;
		case 0x27: faultTextB="EPS-, DC_IN power supply low "; break;
		case 0x28: faultTextB="dir1, forward running lock error"; break;
		case 0x29: faultTextB="dir2, reverse running lock error"; break;
		case 0x2A: faultTextB="E-St, terminal error signal"; break;
		case 0x2B: faultTextB="FFE-, firmware version mismatch"; break;
		case 0x2C: faultTextB="rS-, Modbus communication error"; break;
		case 0x2D: faultTextB="E.Par, parameter setting invalid"; break;
		case 0x2E: faultTextB="U.Par, Unknown parameter restore error"; break;
		case 0x30: faultTextB="idA-, Internal communication error"; break;
		case 0x31: faultTextB="idP-, Internal parameter related error"; break;
		case 0x32: faultTextB="idE-, converter internal error"; break;
		case 0x33: faultTextB="OCd-, option card internal error"; break;
		case 0x34: faultTextB="OCc, Option card PDOs configuration error"; break;
		case 0x36: faultTextB="PcE-, Remote control communication error"; break;
		case 0x37: faultTextB="PbrE, parameter backup/restore error"; break;
		case 0x38: faultTextB="PrEF, parameter restore error after firmware update"; break;
		case 0x3C: faultTextB="APP-, Application firmware error"; break;
		case 0x3D: faultTextB="APE1, Application error 1"; break;
		case 0x3E: faultTextB="APE2, Application error 2"; break;
		case 0x3F: faultTextB="APE3, Application error 3"; break;
		case 0x40: faultTextB="APE4, Application error 4"; break;
		case 0x41: faultTextB="APE5, Application error 5"; break;
		case 0x385: faultTextB="FCd-, Host communication timed out"; break;
		case 0x386: faultTextB="FPC-, Fieldbus process data configuration erroneous"; break;
		case 0x387: faultTextB="FtL-, RPDO Telegram Loss"; break;
		case 0x388: faultTextB="FIn-, Communication platform initialization failed"; break;
		case 0x389: faultTextB="FnC-, Fieldbus network configuration invalid"; break;
		case 0x38A: faultTextB="FCE-, Communication platform critical error"; break;
		case 0x38C: faultTextB="Fdi-, Fieldbus Data Invalid"; break;
		}

		// Slot C repeats the same table, which must stay identical to those of A and B.
		switch (faultCodeC)
		{
		case 0x00: faultTextC="No error"; break;		
		case 0x01: faultTextC="OC-1, overcurrent at constant speed"; break;
		case 0x02: faultTextC="OC-2, overcurrent during acceleration"; break;
		case 0x03: faultTextC="OC-3, overcurrent during decelearation"; break;
		case 0x04: faultTextC="OE-1, overvoltage at constant speed"; break;
		case 0x05: faultTextC="OE-2, overvoltage during acceleration"; break;
		case 0x06: faultTextC="OE-3, overvoltage during decelearation"; break;
		case 0x07: faultTextC="OE-4, overvoltage during stop"; break;
		case 0x08: faultTextC="UE-1, undervoltage during run"; break;
		case 0x09: faultTextC="SC, surge current or short circuit"; break;
		case 0x0A: faultTextC="IPH.L, input phase loss"; break;
		case 0x0B: faultTextC="OPH.L, output phase loss"; break;
		case 0x0C: faultTextC="ESS-, soft start error"; break;
		case 0x14: faultTextC="OL-1, converter overload"; break;
		case 0x15: faultTextC="OH, converter over temperature"; break;
		case 0x16: faultTextC="UH, converter under temperature"; break;
		case 0x17: faultTextC="FF, fan failure"; break;
		case 0x18: faultTextC="Pdr, Pump dry"; break;
		case 0x19: faultTextC="CoL-, Command value lost"; break;
		case 0x1A: faultTextC="StO-r, Safe torque off error"; break;
		case 0x1B: faultTextC="StO-E, Safe torque off hardware error"; break;
		case 0x1E: faultTextC="OL-2, motor overload"; break;
		case 0x1F: faultTextC="Ot, motor over temperature"; break;
		case 0x20: faultTextC="t-Er, motor parameter tuning error"; break;
		case 0x21: faultTextC="AdE-, Synchronous motor angle detection error"; break;
		case 0x26: faultTextC="AibE, analog input broken wire detection"; break;
		case 0x27: faultTextC="EPS-, DC_IN power supply low "; break;
		case 0x28: faultTextC="dir1, forward running lock error"; break;
		case 0x29: faultTextC="dir2, reverse running lock error"; break;
		case 0x2A: faultTextC="E-St, terminal error signal"; break;
		case 0x2B: faultTextC="FFE-, firmware version mismatch"; break;
		case 0x2C: faultTextC="rS-, Modbus communication error"; break;
		case 0x2D: faultTextC="E.Par, parameter setting invalid"; break;
		case 0x2E: faultTextC="U.Par, Unknown parameter restore error"; break;
		case 0x30: faultTextC="idA-, Internal communication error"; break;
		case 0x31: faultTextC="idP-, Internal parameter related error"; break;
		case 0x32: faultTextC="idE-, converter internal error"; break;
		case 0x33: faultTextC="OCd-, option card internal error"; break;
		case 0x34: faultTextC="OCc, Option card PDOs configuration error"; break;
		case 0x36: faultTextC="PcE-, Remote control communication error"; break;
		case 0x37: faultTextC="PbrE, parameter backup/restore error"; break;
		case 0x38: faultTextC="PrEF, parameter restore error after firmware update"; break;
		case 0x3C: faultTextC="APP-, Application firmware error"; break;
		case 0x3D: faultTextC="APE1, Application error 1"; break;
		case 0x3E: faultTextC="APE2, Application error 2"; break;
		case 0x3F: faultTextC="APE3, Application error 3"; break;
		case 0x40: faultTextC="APE4, Application error 4"; break;
		case 0x41: faultTextC="APE5, Application error 5"; break;
		case 0x385: faultTextC="FCd-, Host communication timed out"; break;
		case 0x386: faultTextC="FPC-, Fieldbus process data configuration erroneous"; break;
		case 0x387: faultTextC="FtL-, RPDO Telegram Loss"; break;
		case 0x388: faultTextC="FIn-, Communication platform initialization failed"; break;
		case 0x389: faultTextC="FnC-, Fieldbus network configuration invalid"; break;
		case 0x38A: faultTextC="FCE-, Communication platform critical error"; break;
		case 0x38C: faultTextC="Fdi-, Fieldbus Data Invalid"; break;
		}
		
		// Any language other than exactly "zh" takes the English path; AppState.language must not
		// be null here, or equals throws.
		if (AppState.language.equals("zh"))
		{
			parseFaultTextsZh();
		}
		else
		{
			parseFaultTextsEn();
		}
		
		
		// Reset before rebuilding, since the summary is appended to with += below.
		faultSummary = "";
		// Only code 0x00 skips the summary; -1 and codes missing from the tables still build it.
		// With two labels "L1" and "L2" and blank rows of " ", the result is "L1 \r\nL2 \r\n".
		if (faultCodeA!=0x0)
		{
			for (int i=0; i<AppState.monitorLabels.length; i++) 
			{
				faultSummary += AppState.monitorLabels[i] + AppState.blankRow[i] + "\r\n";
			}
		}
		
		// A fresh adapter is created on each call, kept in faultAdapter, and set on the static
		// list.
		faultAdapter = new FaultAdapter(this);	
		faultList.setAdapter(faultAdapter);
	}
	
	// Splits each "CODE, text" entry and fills in the description and numbered lists from the fault code table
	void parseFaultTextsEn()
	{
		// For "OC-1, overcurrent at constant speed" the split gives "OC-1" and " overcurrent at
		// constant speed", with the leading space kept. "No error" and "" give a single part, so
		// name and detail stay "" and the text is left as it was.
		String parts[] = faultTextA.split(",");
		
		int i;
		faultCodeNameA = "";
		faultDetailA = "";
		// A text with more than one comma keeps only its second part.
		if (parts.length>1)
		{
			faultCodeNameA = parts[0];
			faultTextA = parts[1];
			// Linear search that compares names without regard to case; when nothing matches, the
			// text stays as the part after the comma and the name stays as the bare code.
			for (int k=0; k<AppState.faultCodeList.size(); k++)
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameA.toUpperCase()))
				{
					// In English mode the shown text comes from getVersion() of the matching
					// entry.
					faultTextA = AppState.faultCodeList.get(k).getVersion();
					// Each entry is numbered from 1 and joined with newlines. For example, two
					// entries give "\n1.a\n2.b", level with the code that heads the solutions
					// "CODE\n1.x\n2.y". The extra entries list is read with the same index,
					// so it must hold at least as many items as the entries list.
					for (i=0; i<AppState.faultCodeList.get(k).getEntries().size(); i++)
					{
						// The name already holds the code, so a newline goes before every item;
						// the detail gets the same newline, which keeps its lines level with the
						// name's lines.
						if (faultCodeNameA.length()>0)
						{
							faultCodeNameA += "\n";
							faultDetailA += "\n";
						}
						faultDetailA += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getEntries().get(i); 
						faultCodeNameA += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getExtraEntries().get(i); 
					}
					// Only the first matching entry is used, even if the list holds the same name
					// twice.
					break;
				}
			}
		}
		
		// Slot B repeats slot A's steps, with its own fields.
		parts = faultTextB.split(",");
		faultCodeNameB = "";
		faultDetailB = "";
		if (parts.length>1)
		{
			faultCodeNameB = parts[0];
			faultTextB = parts[1];
			
			for (int k=0; k<AppState.faultCodeList.size(); k++)
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameB.toUpperCase()))
				{
					faultTextB = AppState.faultCodeList.get(k).getVersion();
					for (i=0; i<AppState.faultCodeList.get(k).getEntries().size(); i++)
					{
						if (faultCodeNameB.length()>0)
						{
							faultCodeNameB += "\n";
							faultDetailB += "\n";
						}
						faultDetailB += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getEntries().get(i); 
						faultCodeNameB += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getExtraEntries().get(i); 
					}
					break;
				}
			}

		}

		// Slot C repeats the same steps; all three blocks must change together.
		parts = faultTextC.split(",");
		faultCodeNameC = "";
		faultDetailC = "";
		if (parts.length>1)
		{
			faultCodeNameC = parts[0];
			faultTextC = parts[1];
			
			for (int k=0; k<AppState.faultCodeList.size(); k++) 
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameC.toUpperCase()))
				{
					faultTextC = AppState.faultCodeList.get(k).getVersion();
					for (i=0; i<AppState.faultCodeList.get(k).getEntries().size(); i++)
					{
						if (faultCodeNameC.length()>0)
						{
							faultCodeNameC += "\n";
							faultDetailC += "\n";
						}
						faultDetailC += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getEntries().get(i); 
						faultCodeNameC += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getExtraEntries().get(i); 
					}
					break;
				}
			}

		}
	}
	
	/**
	 * Same steps as parseFaultTextsEn, but the text comes from getNote() and the two lists from
	 * getSubEntries() and getOtherEntries().
	 */
	void parseFaultTextsZh()		
	{
		// The split behaves as in the English path: a text with no comma leaves the name and
		// detail "" and keeps the text unchanged.
		String parts[] = faultTextA.split(",");
		
		int i;
		faultCodeNameA = "";
		faultDetailA = "";
		if (parts.length>1)
		{
			faultCodeNameA = parts[0];
			faultTextA = parts[1];
			for (int k=0; k<AppState.faultCodeList.size(); k++)
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameA.toUpperCase()))
				{
					// When reached from loadFaultTexts the language is already "zh", so the text
					// becomes getNote(); for any other language the part after the comma would
					// stay.
					if (AppState.language.equals("zh"))
					{
						faultTextA = AppState.faultCodeList.get(k).getNote();
					}
																
					// getOtherEntries() is read with the same index as getSubEntries(), so it must
					// hold at least as many items, or get(i) throws IndexOutOfBoundsException.
					for (i=0; i<AppState.faultCodeList.get(k).getSubEntries().size(); i++)
					{
						if (faultCodeNameA.length()>0)
						{
							faultCodeNameA += "\n";
							faultDetailA += "\n";
						}
						faultDetailA += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getSubEntries().get(i); 
						faultCodeNameA += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getOtherEntries().get(i); 
					}
					break;
				}
			}
		}
		
		// Slot B follows slot A's steps with the same note and list sources.
		parts = faultTextB.split(",");
		faultCodeNameB = "";
		faultDetailB = "";
		if (parts.length>1)
		{
			faultCodeNameB = parts[0];
			faultTextB = parts[1];
			
			for (int k=0; k<AppState.faultCodeList.size(); k++)
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameB.toUpperCase()))
				{
					if (AppState.language.equals("zh"))
					{
						faultTextB = AppState.faultCodeList.get(k).getNote();
					}
															
					for (i=0; i<AppState.faultCodeList.get(k).getSubEntries().size(); i++)
					{
						if (faultCodeNameB.length()>0)
						{
							faultCodeNameB += "\n";
							faultDetailB += "\n";
						}
						faultDetailB += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getSubEntries().get(i); 
						faultCodeNameB += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getOtherEntries().get(i); 
					}
					break;
				}
			}

		}

		// Slot C follows the same steps; a change to one slot's block should be made in all three.
		parts = faultTextC.split(",");
		faultCodeNameC = "";
		faultDetailC = "";
		if (parts.length>1)
		{
			faultCodeNameC = parts[0];
			faultTextC = parts[1];
			
			for (int k=0; k<AppState.faultCodeList.size(); k++) 
			{
				if (AppState.faultCodeList.get(k).getName().toUpperCase().equals(faultCodeNameC.toUpperCase()))
				{
					if (AppState.language.equals("zh"))
					{
						faultTextC = AppState.faultCodeList.get(k).getNote();
					}
															
					for (i=0; i<AppState.faultCodeList.get(k).getSubEntries().size(); i++)
					{
						if (faultCodeNameC.length()>0)
						{
							faultCodeNameC += "\n";
							faultDetailC += "\n";
						}
						faultDetailC += Integer.toString(i+1) + "."
								+ AppState.faultCodeList.get(k).getSubEntries().get(i); 
						faultCodeNameC += Integer.toString(i+1) + "."
							+ AppState.faultCodeList.get(k).getOtherEntries().get(i); 
					}
					break;
				}
			}

		}		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.faultrecordlayout, container, false);
			
		dialogShown = false;
		// A new FaultHandler is made for each view. BTClient.fileHandler is a single static field,
		// so only the most recently created fragment view's handler is installed.
		faultHandler = new FaultHandler(this);
		BTClient.fileHandler = 	faultHandler;
		
		// The handler is already in BTClient when initViews queues its read blocks on
		// AppState.registerList.
		initViews();
		
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Clearing the static reference before the view is torn down stops BTClient from holding
		// this fragment's handler after the view is gone.
		BTClient.fileHandler = null;
		super.onDestroyView();
	}

}
